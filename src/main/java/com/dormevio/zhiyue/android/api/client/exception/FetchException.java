/*
 * Checked exception for content that could not be fetched from the server or read locally, which
 * can be caught as an ApiException.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * Content could not be fetched from the server or read from the local store.
 */
public class FetchException extends ApiException {
    public FetchException(String message) {
        super(message);
    }

    public FetchException(String message, Throwable cause) {
        super(message, cause);
    }
}
