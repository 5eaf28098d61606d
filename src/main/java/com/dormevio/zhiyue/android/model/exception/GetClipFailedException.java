package com.dormevio.zhiyue.android.model.exception;

/**
 * A clip's items could not be had.
 */
public class GetClipFailedException extends Exception {
}
