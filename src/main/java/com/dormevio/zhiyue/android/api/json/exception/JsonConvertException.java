/*
 * Exception for an object that could not be converted to or from JSON, carrying a message and
 * optionally the cause.
 */
package com.dormevio.zhiyue.android.api.json.exception;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;

/**
 * An object could not be converted to or from JSON.
 */
public class JsonConvertException extends ApiException {
    public JsonConvertException(String message) {
        super(message);
    }

    public JsonConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
