/*
 * A read-only holder of the card fields decoded from a message's extra JSON; it has getters and no
 * setters.
 */
package com.dormevio.zhiyue.android.utils.im;

/**
 * The article card of a CustomizeMessage: the article's id, title and image address.
 */
public class CustomizeMessageExtraMeta {
    private String id;
    private String title;
    private String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
