/*
 * A read-only record of one system message, with getters only. Category and tag are plain strings,
 * and the article, contrib, coupon and order targets are each a Ref holding only an id, while
 * user, subject info and friend article update are small nested types. Any target field that was
 * never set is null, so a reader checks the one its category calls for.
 */
package com.dormevio.zhiyue.android.model.meta.message;

/**
 * One system message: its category picks the row that shows it, and what it names (an article,
 * a user, an order, ...) is what the row opens.
 */
public class Message {
    private String id;
    private String type;
    private String category;
    private String tag;
    private String text;
    private Ref article;
    private String tabloidItemId;
    private User user;
    private Ref contrib;
    private Ref coupon;
    private Ref order;
    private String itemId;
    private SubjectInfo subjectInfo;
    private FriendArticleUpdate friendArticleUpdate;

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public Ref getArticle() {
        return article;
    }

    public String getTabloidItemId() {
        return tabloidItemId;
    }

    public User getUser() {
        return user;
    }

    public Ref getContrib() {
        return contrib;
    }

    public Ref getCoupon() {
        return coupon;
    }

    public Ref getOrder() {
        return order;
    }

    public String getItemId() {
        return itemId;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public FriendArticleUpdate getFriendArticleUpdate() {
        return friendArticleUpdate;
    }

    /** What a message names by its id. */
    public static class Ref {
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * A user's id and display name.
     */
    public static class User {
        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The subject's id together with the clip it sits in.
     */
    public static class SubjectInfo {
        private String subjectId;
        private String clipId;

        public String getSubjectId() {
            return subjectId;
        }

        public String getClipId() {
            return clipId;
        }
    }

    /**
     * The update date is kept as a string and is not parsed here.
     */
    public static class FriendArticleUpdate {
        private String updateDate;

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
