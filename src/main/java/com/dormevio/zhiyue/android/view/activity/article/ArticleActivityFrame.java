/*
 * Lists the other articles of the article's clip. The constructor at once starts an ApiTask that
 * fetches the related article cards for the id in the background, and its callback inflates one
 * row per card into the given list. A tap on a row hands that row's card to the
 * ArticleFrameCallback. The object keeps no state of its own, since everything lives in the task
 * and its callback.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

/**
 * The part of the article screen that lists the other articles of the article's clip, from the
 * server; a tap on one hands its card to the callback.
 */
public class ArticleActivityFrame {

    public interface ArticleFrameCallback {
        void onArticleAtom(CardMetaAtom atom);
    }

    public ArticleActivityFrame(final Activity activity, final ViewGroup list, final String articleId,
            final ArticleFrameCallback callback) {
        new ApiTask<List<CardMetaAtom>>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                result.result = ZhiyueApplication.getInstance().getZhiyueModel().getRelatedArticles(articleId);
            }
        }.setCallback(new ApiTask.ApiCallback<List<CardMetaAtom>>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, List<CardMetaAtom> atoms, int flags) {
                // A failed or empty answer adds nothing: the error is never read, and the loop
                // stops at once when atoms is null.
                for (int i = 0; atoms != null && i < atoms.size(); i++) {
                    // final, so each click lambda captures its own row's card.
                    final CardMetaAtom atom = atoms.get(i);
                    // Inflated with the list as parent so the row gets the list's layout params,
                    // but not attached, so addView below attaches it only once.
                    TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.article_related_item, list, false);
                    row.setText(atom.getArticle().getTitle());
                    row.setOnClickListener(v -> callback.onArticleAtom(atom));
                    list.addView(row);
                }
            }
        }).execute();
    }
}
