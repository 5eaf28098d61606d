package com.dormevio.zhiyue.android.api.client.exception;

import com.dormevio.zhiyue.android.api.b.b.a_2;

/**
 * A request to the app's server, or the handling of its answer, failed.
 */
public class ApiException extends a_2 {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
