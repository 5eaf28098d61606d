/*
 * Serializable article body; only the length is exposed, and the text field has no getter.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * Body of an article: its text and length.
 */
public class ArticleContent implements Serializable {
    private String text;
    private int length;

    public int getLength() {
        return length;
    }
}
