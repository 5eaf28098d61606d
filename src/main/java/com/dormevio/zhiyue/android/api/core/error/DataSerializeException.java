/*
 * Exception raised when data meant for the local store cannot be turned into JSON; SquareAdStore
 * catches it and rethrows it as IOException.
 */
package com.dormevio.zhiyue.android.api.core.error;

import com.dormevio.zhiyue.android.api.client.exception.SerializeException;

/**
 * Data could not be written as JSON for the local store.
 */
public class DataSerializeException extends SerializeException {
    public DataSerializeException(String message) {
        super(message);
    }

    public DataSerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
