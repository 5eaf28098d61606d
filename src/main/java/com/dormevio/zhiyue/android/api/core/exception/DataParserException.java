/*
 * Exception for a server answer that could not be parsed into data classes; CachedFetcher also
 * wraps any unexpected hook failure in it.
 */
package com.dormevio.zhiyue.android.api.core.exception;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;

/**
 * A JSON answer could not be turned into the app's data classes.
 */
public class DataParserException extends ApiException {
    public DataParserException(String message) {
        super(message);
    }

    public DataParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
