/*
 * Only static factories are available, since the constructor is private. Each returns an ActionLog
 * whose action name is a fixed string and whose fields are the arguments in call order. Enums are
 * stored as constants and ints are boxed, and toString prints them through Arrays.toString. For
 * example, buildArticleLog("a9", 2) prints "article [a9, 2]".
 */
package com.dormevio.zhiyue.android.view.async;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;

import com.dormevio.zhiyue.android.model.meta.article.Article;

import java.util.Arrays;

/**
 * Builds the records of the user's actions that ActionLogSender logs: each factory names the
 * action and gives its fields.
 */
public final class ActionLogBuilder {

    private ActionLogBuilder() {
    }

    /** What was done with an sp item. */
    public enum ActionType {
        UNKNOW
    }

    /** An sp item of category catId was acted on. */
    public static ActionLog build(String catId, String itemId, ActionType type) {
        // Fields are catId, itemId and type, in that order, under "sp_item".
        return new ActionLog("sp_item", catId, itemId, type);
    }

    /** Where a clicked article came from. */
    public enum Source {
        UNKNOW, USER, EDITOR
    }

    /** The article's source, UNKNOW when it names none that is known. */
    public static Source sourceOf(ArticleBvo article) {
        // Matches the source string against the constant names exactly, with case counting.
        // "EDITOR" gives EDITOR, while "editor" or a null source gives UNKNOW.
        for (Source source : Source.values()) {
            if (source.name().equals(article.getSource())) {
                return source;
            }
        }
        return Source.UNKNOW;
    }

    /** A click on a pinned article of a clip's list, at its 1-based position. */
    public static ActionLog pinnedArticleClick(String clipId, String articleId, int position, Source source, String statTag) {
        // The three article-click factories share the field order clipId, articleId, position,
        // source, statTag. Only the action name differs between them.
        return new ActionLog("pinned_article_click", clipId, articleId, position, source, statTag);
    }

    /** A click on an article of a clip's search results. */
    public static ActionLog searchArticleClick(String clipId, String articleId, int position, Source source, String statTag) {
        return new ActionLog("search_article_click", clipId, articleId, position, source, statTag);
    }

    /** A click on an article of a clip's list. */
    public static ActionLog listArticleClick(String clipId, String articleId, int position, Source source, String statTag) {
        return new ActionLog("list_article_click", clipId, articleId, position, source, statTag);
    }

    /** The page an action happened on. */
    public enum Page {
        HOME_PAGE
    }

    /** What kind of content an action opened. */
    public enum ContentType {
        UNKNOW, ARTICLE
    }

    /** A tap on the item id at the 1-based position pos of a page. */
    public static ActionLog build(Page page, String id, int pos, ContentType type) {
        // Fields are page, id, pos and type under "click". This overload is chosen by its Page
        // first argument.
        return new ActionLog("click", page, id, pos, type);
    }

    public static ContentType typeOf(Article article) {
        // A null article gives UNKNOW. Any other article gives ARTICLE, whatever it holds.
        return article == null ? ContentType.UNKNOW : ContentType.ARTICLE;
    }

    /** An action (such as "1", a tap) on the item at position of the feed feedId, linking to linkId. */
    public static ActionLog buildFeedLog(String feedId, int position, String source, String linkId, String action) {
        // Fields are feedId, position, source, linkId and action. The action argument is stored as
        // a field, while the record's own action is always "feed".
        return new ActionLog("feed", feedId, position, source, linkId, action);
    }

    /** The article articleId was opened from the place from. */
    public static ActionLog buildArticleLog(String articleId, int from) {
        return new ActionLog("article", articleId, from);
    }

    /**
     * One logged action: its name and its fields, in order.
     */
    public static class ActionLog {
        private final String action;
        /**
         * The varargs array is stored as given, without a copy.
         */
        private final Object[] fields;

        ActionLog(String action, Object... fields) {
            this.action = action;
            this.fields = fields;
        }

        public String getAction() {
            return action;
        }

        @Override
        public String toString() {
            // For example, action "click" with fields HOME_PAGE, "x", 1 and ARTICLE gives "click
            // [HOME_PAGE, x, 1, ARTICLE]".
            return action + " " + Arrays.toString(fields);
        }
    }
}
