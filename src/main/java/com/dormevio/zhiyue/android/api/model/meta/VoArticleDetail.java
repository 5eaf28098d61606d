/*
 * Serializable article carried by feed items, with an id, title and text plus an optional tabloid,
 * vote options and poster. The nested Option holds the id and text of one selectable choice. All
 * fields are read-only through getters.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

/**
 * An article as carried by feed items.
 */
public class VoArticleDetail implements Serializable {
    private String id;
    private String title;
    private String text;
    /** The tabloid the article was printed in; null when none. */
    private String tabloidId;
    /** The options a reader can pick (a vote); null when none. */
    private List<Option> options;
    /** The user who posted it, for a contribution; null for the app's own articles. */
    private String userId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTabloidId() {
        return tabloidId;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by a caller show in this article.
     * Null means the article is not a vote.
     */
    public List<Option> getOptions() {
        return options;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Option implements Serializable too because Java serialization of the article also writes
     * each element of its options list.
     */
    public static class Option implements Serializable {
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

}
