/*
 * Turns an article card atom from the article frame into a launch of the article screen. It reads
 * the article's permission flags, whether the hosting activity's intent carries the push extra,
 * and a part id, then passes them all to ArticleLauncher with the held activity.
 */
package com.dormevio.zhiyue.android.view.navigation.helper;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launch.ArticleLauncher;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;

public class ArticleNavigationListener implements ArticleActivityFrame.ArticleFrameCallback {

    private final Activity activity;

    public ArticleNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onArticleAtom(CardMetaAtom atom) {
        // Href, comment and like each need the exact value 1, while sharing is on for any nonzero
        // value, so a share of 2 still enables it.
        boolean hrefEnabled = atom.getArticle().getHref() == 1;
        boolean shareEnabled = atom.getArticle().getShare() != 0;
        boolean cmtEnabled = atom.getArticle().getCmtAble() == 1;
        boolean likeEnabled = atom.getArticle().getLikeAble() == 1;
        int action = atom.getArticle().getAction();
        boolean isPush = ArticleLauncher.hasPushExtra(activity.getIntent());
        String partId = atom.getArticle().getClipId();
        // fall back to the clip's own id when the article carries none
        if (StringUtils.isBlank(partId)
                && atom.getClip() != null
                && atom.getClip().getMeta() != null)
            partId = atom.getClip().getMeta().getId();
        ArticleLauncher.launch(activity, "", atom, likeEnabled, shareEnabled,
                hrefEnabled, cmtEnabled, isPush, partId,action);
    }

}
