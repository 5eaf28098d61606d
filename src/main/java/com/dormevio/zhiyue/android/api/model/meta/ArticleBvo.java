/*
 * Serializable list article with read-only getters. Its fields are only ever filled from outside
 * and are never set in this class.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * An article of a list: its id, title, tag, price and summary, whether it is pinned (pin above 0)
 * and where it came from (an ActionLogBuilder.Source name).
 */
public class ArticleBvo implements Serializable {
    private String id;
    private String title;
    private String tag;
    private String price;
    private String summary;
    /**
     * This is a primitive, so an absent pin reads as 0 and the article counts as not pinned.
     */
    private int pin;
    /**
     * Holds the name as text rather than the enum constant itself.
     */
    private String source;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getPrice() {
        return price;
    }

    public String getSummary() {
        return summary;
    }

    public int getPin() {
        return pin;
    }

    public String getSource() {
        return source;
    }
}
