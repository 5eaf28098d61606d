/*
 * Wraps a list of Message; getItems returns that list itself, which is null if never set.
 */
package com.dormevio.zhiyue.android.model.meta.message;

import java.util.List;

/**
 * System messages of one user and type.
 */
public class Messages {
    private List<Message> items;

    public List<Message> getItems() {
        return items;
    }
}
