/*
 * Generic, read-only carrier that pairs an answer's numeric code with one record of type T,
 * exposed through getters only.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * The server's answer for one record: its code (0 is success) and the record.
 */
public class RespMeta<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
