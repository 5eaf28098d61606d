/*
 * Checked exception for a server answer that could not be read, which can be caught as an
 * ApiException.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * An answer of the server could not be read.
 */
public class ApiReadException extends ApiException {
    public ApiReadException(String message) {
        super(message);
    }

    public ApiReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
