/*
 * Result of an action call, holding a numeric code and a message. A default-constructed instance
 * has code 0, which counts as success, and a null message.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * Result of an action call: code 0 means success, message says more.
 */
public class ActionMessage {
    private int code;
    private String message;

    public ActionMessage() {
    }

    public ActionMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
