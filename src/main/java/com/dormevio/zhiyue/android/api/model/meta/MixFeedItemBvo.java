/*
 * Item of a mixed feed that can be one of several kinds. The kind is named by the raw type string,
 * and each kind keeps its payload in its own nullable field. typeSwitch reads type and passes the
 * matching fields to exactly one callback of an ITypeSwitchHandle, so display code handles each
 * kind without inspecting the fields itself. The Linkable methods take the link type and ID from
 * link when it is set, and fall back to article or subject otherwise. Item and payload are
 * Serializable, so items can be passed between screens as a whole.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.UserDynamic;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidFeedBvo;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.commen.LinkDefs.LinkType;
import com.dormevio.zhiyue.android.view.commen.LinkDefs.Linkable;

import java.io.Serializable;
import java.util.Map;

/**
 * 聚合频道的Bvo
 */
public class MixFeedItemBvo implements Linkable, Serializable {

    /**
     * Each constant's value equals its own name, and isTypeValid depends on that. setValue changes
     * the constant for the whole process, which would change isType and isTypeValid for every
     * item.
     */
    public enum Type {
        article("article"), // 文章
        comment("comment"), // 评论
        agree("agree"), // 点赞
        agreeComment("agreeComment"), // 给评论点赞
        subject("subject"), // 话题
        subjectArticle("subjectArticle"), // 话题下发文章
        ad("ad"), // 广告
        headline("headline"), // 头条
        any("any"), //任意内容
        multiUser("multiUser"), //多用户样式
        multiArticle("multiArticle"), //文章聚合
        multiSubject("multiSubject"), //话题聚合
        userDynamic("userDynamic"), //用户动态
        tabloid("tabloid")  //小报
        ;
        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * Stays "other" until setFrom replaces it.
     */
    String from = "other";
    boolean showComment; //显示评论
    /**
     * Kept as a raw string and compared with Type values, never turned into the enum. Unknown or
     * null values therefore survive deserialization and reach invalidTypeHandle.
     */
    String type;
    public boolean isFromTopicMainDing;
    VoArticleDetail article;
    LinkBvo link;
    ShowBvo show;
    MultiUserBvo multiUser; //多用户
    MultiArticleBvo multiArticle; //多文章
    MultiSubjectBvo multiSubject; //多话题

    CommentBvo comment;
    FeedAdMeta ad;
    RefArticle refArticle; // 被评论的文章
    ClipInfo clip; // 评论/点赞 的clipInfo
    /**
     * Passed to the handler only for article items.
     */
    ClipMeta clipMeta; //客户端展示使用的clipmeta
    TopicListBean subject;
    Agree agree; // 点赞
    TabloidFeedBvo tabloidBvo; // 小报

    // 用户动态实体
    UserDynamic userDynamicBvo;

    /** 默认第一层item的info */
    FeedInfoBvo feedInfo;
    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    int postion;

    /**
     * A set link always wins. Without one, only an article item gets a type (LinkType.article's
     * value); every other kind returns null. Example: type "comment" with no link gives null.
     */
    @Override
    public String getLinkType() {
        return link != null ? link.getLinkType() : (StringUtils.equals(type, Type.article
                .getValue()) ? LinkType.article.getValue() : null);
    }

    /**
     * Checks link, then article, then subject, whatever the item's type. Example: a subject item
     * whose article field happens to be set returns the article ID. All three null gives null.
     */
    @Override
    public String getLinkId() {
        return link != null ? link.getLinkId() : (article != null ? article.getId()
                : (subject != null ? subject.getSubjectId() : null));
    }

    /**
     * Only a subject supplies a clip ID; the link's clip ID is not consulted here.
     */
    @Override
    public String getClipId() {
        if (null != subject) {
            return subject.getClipId();
        }
        return null;
    }

    /**
     * Always false for the item itself, even when its link's type would need sign-in under
     * LinkBvo.needLoginIn.
     */
    @Override
    public boolean needLoginIn() {
        return false;
    }

    public Map<String, String> getLinkData() {
        return link != null ? link.getLinkData() : null;
    }

    /**
     * Exact string match against the enum's value; the argument must not be null, since getValue
     * is called on it.
     */
    public boolean isType(Type type) {
        return StringUtils.equals(this.type, type.getValue());
    }

    /**
     * switch type to run special handle
     *
     */
    public void typeSwitch(ITypeSwitchHandle handle) {
        if (isType(Type.article)) {
            handle.articleHandle(article, clipMeta, feedInfo);
        } else if (isType(Type.comment)) {
            handle.commentHandle(comment, refArticle, clip, feedInfo);
        } else if (isType(Type.agree)) {
            handle.agreeHandle(agree, clip, refArticle, feedInfo);
        } else if (isType(Type.agreeComment)) {
            handle.agreeCommentHandle(agree, clip, comment, refArticle, feedInfo);
        } else if (isType(Type.subject)) {
            handle.subjectHandle(subject, feedInfo);
        } else if (isType(Type.subjectArticle)) {
            handle.subjectArticleHandle(subject, feedInfo);
        } else if (isType(Type.ad)) {
            handle.adHandle(ad, feedInfo);
        } else if (isType(Type.headline)) {
            handle.headlineHandle(show, link, feedInfo);
        } else if (isType(Type.any)) {
            handle.anyHandle(show, link, feedInfo);
        } else if (isType(Type.multiUser)) { // 多用户视图
            handle.multiUserHandle(multiUser, feedInfo);
        } else if (isType(Type.multiArticle)) { // 多文章视图
            handle.multiArticleHandle(multiArticle, feedInfo);
        } else if (isType(Type.multiSubject)) { // 多话题视图
            handle.multiSubjectHandle(multiSubject, feedInfo);
        } else if (isType(Type.userDynamic)) {// 用户动态视图
            handle.userDynamic(userDynamicBvo);
        } else if (isType(Type.tabloid)) { // 小报
            handle.tabloid(tabloidBvo);
        } else {
            // Reached for a null type or any string that matches no Type value.
            handle.invalidTypeHandle();
        }
    }

    /**
     * One method per branch of typeSwitch plus invalidTypeHandle; implementers must supply every
     * method.
     */
    public static interface ITypeSwitchHandle {
        void commentHandle(CommentBvo comment, RefArticle refArticle, ClipInfo clip, FeedInfoBvo feedInfo);

        void tabloid(TabloidFeedBvo tabloidBvo);

        void userDynamic(UserDynamic userDynamicBvo);

        void adHandle(FeedAdMeta ad, FeedInfoBvo feedInfo);

        void articleHandle(VoArticleDetail article, ClipMeta clipMeta, FeedInfoBvo feedInfo);

        void agreeHandle(Agree agree, ClipInfo clip, RefArticle refArticle, FeedInfoBvo feedInfo);

        void agreeCommentHandle(Agree agree, ClipInfo clip, CommentBvo comment, RefArticle refArticle, FeedInfoBvo feedInfo);

        void subjectHandle(TopicListBean subject, FeedInfoBvo feedInfo);

        void subjectArticleHandle(TopicListBean subject, FeedInfoBvo feedInfo);

        void headlineHandle(ShowBvo show, LinkBvo link, FeedInfoBvo feedInfo);

        void anyHandle(ShowBvo show, LinkBvo link, FeedInfoBvo feedInfo);

        void multiUserHandle(MultiUserBvo multiUser, FeedInfoBvo feedInfo);

        void multiArticleHandle(MultiArticleBvo multiArticle, FeedInfoBvo feedInfo);

        void multiSubjectHandle(MultiSubjectBvo multiSubject, FeedInfoBvo feedInfo);

        void multiPostsHandle();

        void invalidTypeHandle();
    }

    public TabloidFeedBvo getTabloidBvo() {
        return tabloidBvo;
    }

    public void setTabloidBvo(TabloidFeedBvo tabloidBvo) {
        this.tabloidBvo = tabloidBvo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VoArticleDetail getArticle() {
        return article;
    }

    public void setArticle(VoArticleDetail article) {
        this.article = article;
    }

    public MultiUserBvo getMultiUser() {
        return multiUser;
    }

    public void setMultiUser(MultiUserBvo multiUser) {
        this.multiUser = multiUser;
    }

    public MultiArticleBvo getMultiArticle() {
        return multiArticle;
    }

    public void setMultiArticle(MultiArticleBvo multiArticle) {
        this.multiArticle = multiArticle;
    }

    public MultiSubjectBvo getMultiSubject() {
        return multiSubject;
    }

    public void setMultiSubject(MultiSubjectBvo multiSubject) {
        this.multiSubject = multiSubject;
    }

    public CommentBvo getComment() {
        return comment;
    }

    public void setComment(CommentBvo comment) {
        this.comment = comment;
    }

    public FeedAdMeta getAd() {
        return ad;
    }

    public void setAd(FeedAdMeta ad) {
        this.ad = ad;
    }

    public RefArticle getRefArticle() {
        return refArticle;
    }

    public void setRefArticle(RefArticle refArticle) {
        this.refArticle = refArticle;
    }

    public ClipInfo getClip() {
        return clip;
    }

    public void setClip(ClipInfo clip) {
        this.clip = clip;
    }

    public TopicListBean getSubject() {
        return subject;
    }

    public void setSubject(TopicListBean subject) {
        this.subject = subject;
    }

    public Agree getAgree() {
        return agree;
    }

    public void setAgree(Agree agree) {
        this.agree = agree;
    }

    /**
     * Enum.valueOf looks the string up by constant name. An unknown name throws
     * IllegalArgumentException and a null one throws NullPointerException; both are caught and
     * leave false. Since each value equals its name, any declared name gives true. Example:
     * "headline" gives true, "Headline" throws and gives false.
     */
    public boolean isTypeValid() {
        boolean ret = false;
        try {
            ret = StringUtils.equals(type, Enum.valueOf(Type.class, type).getValue());
        } catch (Exception ex) {
        }
        return ret;
    }

    public ShowBvo getShow() {
        return show;
    }

    public void setShow(ShowBvo show) {
        this.show = show;
    }

    public LinkBvo getLink() {
        return link;
    }

    public void setLink(LinkBvo link) {
        this.link = link;
    }

    public UserDynamic getUserDynamicBvo() {
        return userDynamicBvo;
    }

    public void setUserDynamicBvo(UserDynamic userDynamicBvo) {
        this.userDynamicBvo = userDynamicBvo;
    }

    public FeedInfoBvo getFeedInfo() {
        return feedInfo;
    }

    public void setFeedInfo(FeedInfoBvo feedInfo) {
        this.feedInfo = feedInfo;
    }

    public ClipMeta getClipMeta() {
        return clipMeta;
    }

    public void setClipMeta(ClipMeta clipMeta) {
        this.clipMeta = clipMeta;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Record of a like, handed to agreeHandle and agreeCommentHandle together with the item's clip
     * and referenced article.
     */
    public static class Agree implements Serializable {

        private String appId;

        private String articleId;

        private String categoryId;

        private long createTime;

        private int entityType;

        private int likeType;

        private String refId;

        private String userId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getEntityType() {
            return entityType;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public int getLikeType() {
            return likeType;
        }

        public void setLikeType(int likeType) {
            this.likeType = likeType;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * The article that a comment or like points at; deleted tells display code it no longer
     * exists.
     */
    public static class RefArticle implements Serializable {
        private int action;
        private String id;
        private String imageId;
        private String itemId;
        private String title;

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        private boolean deleted;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }
}
