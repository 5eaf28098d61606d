/*
 * Chooses the notification target by push type. ARTICLE gets an ArticleActivity intent with the
 * push's aid and the push flag set to true; every other type gets the package's launch intent.
 * Both get FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
 * non-activity context.
 */
package com.dormevio.zhiyue.android.view.activity.launch;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.PushServiceType;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

/**
 * The intent that a push's notification opens: an article push's article, reached from a push;
 * any other push opens the app.
 */
public final class PushIntentBuilder {
    private PushIntentBuilder() {
    }

    public static Intent create(Context context, PushVO pushVO, PushServiceType serviceType, int id) {
        Intent intent = serviceType == PushServiceType.ARTICLE
                ? new Intent(context, ArticleActivity.class).putExtra(ArticleActivity.EXTRA_ARTICLE_ID, pushVO.getAid())
                        .putExtra(ArticleLauncher.EXTRA_PUSH, true)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
