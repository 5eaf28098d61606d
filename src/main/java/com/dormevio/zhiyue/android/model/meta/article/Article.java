/*
 * Serializable, read-only article data: id, title, body, owning clip and int switches. There are
 * no setters or constructor arguments, so the fields hold whatever deserialization puts in them.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * An article as held by a card.
 */
public class Article implements Serializable {
    private String id;
    private String title;
    private ArticleContent content;
    private String clipId;
    /** Switches of the article screen: 1 is on. */
    private int likeAble;
    /**
     * Further int flags, each returned unchanged by its getter.
     */
    private int share;
    private int href;
    private int cmtAble;
    private int action;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArticleContent getContent() {
        return content;
    }



    public String getClipId() {
        return clipId;
    }

    public int getLikeAble() {
        return likeAble;
    }

    public int getShare() {
        return share;
    }

    public int getHref() {
        return href;
    }

    public int getCmtAble() {
        return cmtAble;
    }

    public int getAction() {
        return action;
    }
}
