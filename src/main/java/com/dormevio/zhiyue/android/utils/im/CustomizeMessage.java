/*
 * Holds the text and extra strings of an article-card message as read-only fields; extra stays raw
 * JSON, not a parsed card.
 */
package com.dormevio.zhiyue.android.utils.im;

import io.rong.imlib.model.MessageContent;

/**
 * The article-card chat message: its text, and in extra the article's card as JSON
 * (CustomizeMessageExtraMeta: id, title, img).
 */
public class CustomizeMessage extends MessageContent {
    private String content;
    private String extra;

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
