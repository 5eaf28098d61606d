/*
 * Builds the ArticleActivity intent from a card atom's article id and the caller's flags. It also
 * reads back the push flag, which this launcher and PushIntentBuilder both write under EXTRA_PUSH.
 */
package com.dormevio.zhiyue.android.view.activity.launch;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

/**
 * Opens a card's article in the article screen, with the screen's switches (like, share, share
 * as link, comment), whether it was reached from a push, its clip and its action.
 */
public final class ArticleLauncher {
    /**
     * Package-private so that PushIntentBuilder writes the same key that hasPushExtra reads.
     */
    static final String EXTRA_PUSH = "push";

    private ArticleLauncher() {
    }

    /**
     * atom and its article must be non-null. Apart from the article id and push, every extra is
     * written under a literal key name, and action is stored as an int.
     */
    public static void launch(Activity activity, String settings, CardMetaAtom atom, boolean like, boolean share,
            boolean href, boolean cmt, boolean push, String clipId, int action) {
        activity.startActivity(new Intent(activity, ArticleActivity.class)
                .putExtra(ArticleActivity.EXTRA_ARTICLE_ID, atom.getArticle().getId())
                .putExtra("settings", settings).putExtra("like", like).putExtra("share", share)
                .putExtra("href", href).putExtra("cmt", cmt).putExtra(EXTRA_PUSH, push)
                .putExtra("clipId", clipId).putExtra("action", action));
    }

    /** Whether the screen of the intent was reached from a push. */
    public static boolean hasPushExtra(Intent intent) {
        // Returns false when the extra is absent, so an intent built without this flag reads as
        // not from a push.
        return intent.getBooleanExtra(EXTRA_PUSH, false);
    }
}
