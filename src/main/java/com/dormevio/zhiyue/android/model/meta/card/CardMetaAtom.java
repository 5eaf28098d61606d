package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.model.meta.article.Article;

import java.io.Serializable;

/**
 * One card of a clip page, holding the article it shows.
 */
public class CardMetaAtom implements Serializable {
    private Article article;

    public CardMetaAtom(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
