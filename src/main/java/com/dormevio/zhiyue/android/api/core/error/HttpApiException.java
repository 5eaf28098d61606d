/*
 * Exception for a failed HTTP exchange with the server; ArticleApi wraps each HttpException in it,
 * keeping the message and the cause.
 */
package com.dormevio.zhiyue.android.api.core.error;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;

/**
 * The server's HTTP answer reported an error.
 */
public class HttpApiException extends ApiException {
    public HttpApiException(String message) {
        super(message);
    }

    public HttpApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
