/*
 * Builds a post from the title, the text and the images picked in an ImageDraftGridView, then
 * handles it one of three ways. Save stores an ArticleDraft through the draft manager. Send hands
 * it to DraftUploadService. In publish mode, Send runs the image upload and the post itself
 * through ArticleActivity.run and reports the result on screen. Every action reads and checks the
 * form through draft().
 */
package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.service.draft.ArticlePoster;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.service.draft.ImageDraftGridView;
import com.dormevio.zhiyue.android.service.draft.ImageDraftUploader;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

import java.util.ArrayList;

/**
 * The compose screen of a post to the app's first article clip: a title, the text and up to
 * MAX_IMAGES images from the gallery. Send queues the post for upload in the background; a
 * publisher's post (EXTRA_PUBLISH) goes out at once, its images first. Save keeps it in the
 * draft box.
 */
public class ArticlePostActivity extends ZhiyueActivity {
    static final String EXTRA_PUBLISH = "publish";
    /**
     * The grid's cap, and the denominator of the image count label.
     */
    static final int MAX_IMAGES = 9;
    ImageDraftGridView grid;

    public static void start(Activity activity, boolean publish) {
        activity.startActivity(new Intent(activity, ArticlePostActivity.class).putExtra(EXTRA_PUBLISH, publish));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_post);
        initHeader();
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        TextView count = (TextView) findViewById(R.id.post_image_count);
        // Each time the grid reports a count num, the label is filled with num and MAX_IMAGES; for
        // example, 4 picked fills it with 4 and 9.
        grid = new ImageDraftGridView(this, app.getSystemManagers(), new BitmapLoader(),
                (LinearLayout) findViewById(R.id.post_images), findViewById(R.id.post_add_image), 3, 3, true,
                MAX_IMAGES, num -> count.setText(getString(R.string.post_image_count, num, MAX_IMAGES)));
        grid.refresh();
        findViewById(R.id.post_save).setOnClickListener(v -> {
            // A null draft means draft() has already shown its toast, so the screen stays open.
            ArticleDraft draft = draft();
            if (draft != null) {
                app.getDraftManager().saveDraft(draft);
                // Flushes right after saving, before the screen closes.
                app.getDraftManager().flush();
                finish();
            }
        });
        findViewById(R.id.post_send).setOnClickListener(v -> {
            ArticleDraft draft = draft();
            if (draft == null) {
                return;
            }
            // Without the publish flag the post is queued. DraftListActivity passes true here
            // instead when resending a stored draft.
            if (!getIntent().getBooleanExtra(EXTRA_PUBLISH, false)) {
                DraftUploadService.enqueue(this, draft, false);
                finish();
                return;
            }
            // Disabled so a second tap cannot start a second upload; the result callback enables
            // it again.
            v.setEnabled(false);
            ZhiyueModel model = app.getZhiyueModel();
            ArticleActivity.run(() -> {
                ImageDraftUploader images = new ImageDraftUploader();
                // A non-null message from the image upload ends the task with that failure, and
                // the post is never made.
                ActionMessage failed = images.uploadImages(model, draft.getImages());
                // Otherwise the post carries the uploaded image ids, and its text has
                // images.imageText appended.
                return failed != null ? failed : new ArticlePoster(model).post(images.imageId,
                        draft.getPostText() + images.imageText, draft.getClipId(), draft.getTitle(), null, null,
                        null, null, null);
            }, ArticleActivity.shown(this, message -> {
                v.setEnabled(true);
                // Code 0 means published: a success toast, then the screen closes. Any other code
                // shows the message's own text and keeps the form for another try.
                noticeText(message.getCode() == 0 ? getString(R.string.post_published) : message.getMessage());
                if (message.getCode() == 0) {
                    finish();
                }
            }));
        });
    }

    /** The post as written, or null (with a toast) while its title or text is blank. */
    private ArticleDraft draft() {
        // Trimmed, so a field holding only spaces counts as blank.
        String title = ((EditText) findViewById(R.id.post_title)).getText().toString().trim();
        String text = ((EditText) findViewById(R.id.post_text)).getText().toString().trim();
        if (title.isEmpty() || text.isEmpty()) {
            notice(R.string.post_blank);
            return null;
        }
        String clipId = null;
        ClipMetaList clips = ZhiyueApplication.getInstance().getAppData().getAppClips();
        // A null clip list is treated as empty, which leaves clipId null.
        for (ClipMeta clip : clips == null ? new ClipMetaList() : clips) {
            // The null check keeps the first article clip even though the loop runs to the end;
            // with no article clip, clipId stays null.
            if (clipId == null && clip.getColumnType() == ClipMeta.ColumnType.article) {
                clipId = clip.getId();
            }
        }
        // A copy, so later changes to the grid's selection leave the draft's list unchanged.
        return new ArticleDraft(clipId, title, text, new ArrayList<ImageDraftImpl>(grid.selectedImages));
    }
}
