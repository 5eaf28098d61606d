/*
 * Checked exception for a request that could not be sent, which can be caught as the broader
 * ApiException.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * A request could not be written to the server.
 */
public class ApiWriteException extends ApiException {
    public ApiWriteException(String message) {
        super(message);
    }

    public ApiWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
