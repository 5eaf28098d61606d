/*
 * Checks that DraftManager keeps drafts newest first and collapses repeated saves of the same
 * draft. It also checks that only drafts marked failed are counted and that a draft is dropped
 * once its upload succeeds. All of this goes to storage that a new DraftManager over the same
 * model reads back.
 */
package com.dormevio.zhiyue.android.service.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {

    @Test
    public void draftsAreKeptNewestFirstWithTheirFailedCountThroughStorage() throws Exception {
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        DraftManager drafts = ZhiyueApplication.getInstance().getDraftManager();
        ArticleDraft article = new ArticleDraft("c1", "Older", "text", Arrays.asList(new ImageDraftImpl("/a.png")));
        // The pause separates the two drafts' creation, so the newest-first order below cannot
        // tie.
        Thread.sleep(5);
        AudioCommentDraft voice = new AudioCommentDraft("/v.amr", 0, 3, "art1", null, null);
        drafts.saveDraft(article);
        drafts.saveDraft(voice);
        // Saving the same draft again leaves one entry, so the list stays two long.
        drafts.saveDraft(voice);
        assertEquals(Arrays.<Draft>asList(voice, article), drafts.getAllDrafts());
        // A draft that has not been uploaded carries 新草稿 as its reason.
        assertEquals("新草稿", article.getReason());

        // Failing twice counts once; the count is the failed drafts', not all drafts'.
        drafts.updateUploadStat(article, UploadStat.UPLOAD_FAILED);
        drafts.updateUploadStat(article, UploadStat.UPLOAD_FAILED);
        drafts.updateUploadStat(voice, UploadStat.UPLOAD_FAILED);
        assertEquals(2, drafts.getDraftCount());
        // Success removes the draft from the list as well as from the failed count.
        drafts.updateUploadStat(voice, UploadStat.UPLOAD_SUCCESS);
        assertEquals(1, drafts.getDraftCount());
        assertEquals(Collections.<Draft>singletonList(article), drafts.getAllDrafts());

        // A new manager reads the stored drafts back with their types, images and failed count.
        DraftManager reloaded = new DraftManager(model);
        List<Draft> stored = reloaded.getAllDrafts();
        assertEquals(Collections.<Draft>singletonList(article), stored);
        assertEquals("/a.png", ((ArticleDraft) stored.get(0)).getImages().get(0).getPath());
        assertEquals(1, reloaded.getDraftCount());
        // Removing through the reloaded manager also updates storage, since a third manager then
        // finds nothing.
        reloaded.removeDrafts(stored);
        assertEquals(0, reloaded.getDraftCount());
        assertTrue(new DraftManager(model).getAllDrafts().isEmpty());
    }
}
