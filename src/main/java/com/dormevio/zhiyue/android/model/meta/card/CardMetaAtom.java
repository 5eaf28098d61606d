/*
 * A serializable card wrapper. The constructor sets only the article, so the cards that
 * CardMetaBuilder builds carry an article with a null mixed feed item and a null clip.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.io.Serializable;

/**
 * One card of a clip page, holding the article it shows, or a mixed feed item, and its clip.
 */
public class CardMetaAtom implements Serializable {
    private Article article;
    private MixFeedItemBvo mixFeedItemBvo;
    private CardClip clip;

    public CardMetaAtom(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }

    public MixFeedItemBvo getMixFeedItemBvo() {
        return mixFeedItemBvo;
    }

    public CardClip getClip() {
        return clip;
    }

    /** The clip a card belongs to. */
    public static class CardClip implements Serializable {
        /**
         * Read-only; the clip's metadata is exposed through getMeta.
         */
        private ClipMeta meta;

        public ClipMeta getMeta() {
            return meta;
        }
    }
}
