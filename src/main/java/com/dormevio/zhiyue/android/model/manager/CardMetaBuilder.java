/*
 * Turns a parsed clip page into a new CardLink: each article becomes a card in page order, and the
 * page's headlines, tags, subject and cursor are copied across as they are.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.card.TagInfo;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

import java.util.List;

/**
 * Builds a CardLink from a page of a clip: one card per article, with the page's headlines, tags,
 * subject and next cursor.
 */
public class CardMetaBuilder {

    /** A page of a clip as the server answers it. */
    static class Page {
        Clip clip;
        List<Article> items;
        List<HeadLine> headLines;
        List<TagInfo> tagInfos;
        TopicListBean subject;
        /**
         * Cursor for the following page, stored on the link; ClipItemManager treats null as no
         * further page.
         */
        String next;
    }

    CardLink build(String clipId, Page page) {
        CardLink link = new CardLink(clipId);
        // A page with no item list gives an empty link that still carries its headlines, tags,
        // subject and cursor.
        if (page.items != null) {
            for (Article article : page.items) {
                link.append(new CardMetaAtom(article));
            }
        }
        link.setHeadLines(page.headLines);
        link.setTagInfos(page.tagInfos);
        link.setSubject(page.subject);
        link.setNext(page.next);
        return link;
    }
}
