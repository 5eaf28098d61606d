package com.dormevio.zhiyue.android.utils.tracking;

/**
 * The draft upload service's tracker of its uploads; the service only keeps one.
 */
public class UploadTracker {
}
