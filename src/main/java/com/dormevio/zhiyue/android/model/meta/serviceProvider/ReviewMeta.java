/*
 * Read-only review record holding the review's id, its author's id and display name, the review
 * text and an integer score, each exposed only through a getter.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A user's review of a product.
 */
public class ReviewMeta {
    private String id;
    private String userId;
    private String userName;
    private String text;
    private int score;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public int getScore() {
        return score;
    }
}
