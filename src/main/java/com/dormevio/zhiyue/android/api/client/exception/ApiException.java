/*
 * Checked base exception for the API client; the read, write, response and fetch exceptions all
 * extend it.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * A request to the app's server, or the handling of its answer, failed.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
