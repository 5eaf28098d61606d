/*
 * Exception for an object that could not be written as JSON, carrying a message and optionally the
 * cause.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * An object could not be written as JSON.
 */
public class SerializeException extends ApiException {
    public SerializeException(String message) {
        super(message);
    }

    public SerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
