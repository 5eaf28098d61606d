/*
 * Lists the draft manager's stored drafts and rebuilds the list on every resume, so drafts saved
 * from the compose screen show on return. Each draft gets two rows: one resends it through
 * DraftUploadService, the other removes it and redraws. The buttons at the top open
 * ArticlePostActivity, in publish mode only from the admin button.
 */
package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.util.Collections;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivity.addRow;

/**
 * The draft box, where a post starts: New post (and Publish, for the app's admin) opens the
 * compose screen. Under the count of failed uploads, the stored drafts show newest first with why
 * they are here; a tap sends one again through the upload queue, and Delete drops it.
 */
public class DraftListActivity extends FrameActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DraftListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);
        initHeader();
        findViewById(R.id.draft_new).setOnClickListener(v -> ArticlePostActivity.start(this, false));
        View publish = findViewById(R.id.draft_publish);
        // Shown only when the app reports an admin.
        publish.setVisibility(ZhiyueApplication.getInstance().isAdmin() ? View.VISIBLE : View.GONE);
        publish.setOnClickListener(v -> ArticlePostActivity.start(this, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDrafts();
    }

    /**
     * Clears the list first, so calling it again never doubles the rows.
     */
    void showDrafts() {
        DraftManager drafts = ZhiyueApplication.getInstance().getDraftManager();
        LinearLayout list = (LinearLayout) findViewById(R.id.draft_list);
        list.removeAllViews();
        // The header row, formatted with getDraftCount() and given no listener.
        addRow(list, getString(R.string.draft_failed_count, drafts.getDraftCount()), null);
        for (Draft draft : drafts.getAllDrafts()) {
            // Any draft that is not an ArticleDraft is read as an AudioCommentDraft and labelled
            // with its duration.
            String what = draft instanceof ArticleDraft ? ((ArticleDraft) draft).getTitle()
                    : getString(R.string.draft_voice, ((AudioCommentDraft) draft).getDuration());
            addRow(list, getString(R.string.draft_row, what, draft.getReason()),
                    v -> DraftUploadService.enqueue(this, draft, true));
            addRow(list, getString(R.string.history_delete), v -> {
                // Removes just this draft, then redraws so its rows disappear.
                drafts.removeDrafts(Collections.singletonList(draft));
                showDrafts();
            });
        }
    }
}
