/*
 * Checked exception for an error answer from the server, which can be caught as the broader
 * ApiException.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * The server answered a request with an error.
 */
public class ApiResponseException extends ApiException {
    public ApiResponseException(String message) {
        super(message);
    }

    public ApiResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
