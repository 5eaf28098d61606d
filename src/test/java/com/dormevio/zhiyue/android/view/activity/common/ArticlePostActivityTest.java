/*
 * Robolectric tests for the post editor. The first test feeds a fake gallery through
 * ImagePicker.setGallery and checks the grid's limit of nine images, the count label and the add
 * button's visibility. The second test signs in, loads the server's clips and publishes at once;
 * it checks that the images are uploaded and referenced in the stored text, with no upload service
 * queued. It ends by calling ImageDraftUploader directly in its joined form and in a failing form.
 */
package com.dormevio.zhiyue.android.view.activity.common;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.service.draft.DraftUploadServiceTest;
import com.dormevio.zhiyue.android.service.draft.ImageDraftUploader;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.ImagePicker;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticlePostActivityTest {

    @Test
    public void theImageGridTakesGalleryImagesUpToTheLimit() {
        List<String> gallery = new ArrayList<String>();
        // Eleven images is two more than the limit, so one pick fills the grid and leaves two
        // behind.
        for (int i = 0; i < 11; i++) {
            gallery.add("/gallery/" + i + ".jpg");
        }
        ImagePicker.setGallery(gallery);
        ArticlePostActivity post = Robolectric.setupActivity(ArticlePostActivity.class);
        View add = post.findViewById(R.id.post_add_image);
        TextView count = (TextView) post.findViewById(R.id.post_image_count);
        // One tap picks nine of the eleven images. The grid holds its thumbnails in row groups,
        // three rows of three here. The add button turns invisible, but performClick still reaches
        // it and raises the limit toast.
        add.performClick();
        assertEquals("Images: 9 of 9", count.getText().toString());
        ViewGroup grid = (ViewGroup) post.findViewById(R.id.post_images);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.INVISIBLE, add.getVisibility());
        add.performClick();
        assertEquals("图片不能大于9张", ShadowToast.getTextOfLatestToast());

        // A tapped thumbnail leaves; the next pick takes the first gallery image not picked: that one.
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("Images: 8 of 9", count.getText().toString());
        assertEquals(View.VISIBLE, add.getVisibility());
        // After the first thumbnail is removed, the remaining eight sit at indices 0 to 7, so the
        // new pick is appended at index 8.
        add.performClick();
        assertEquals("/gallery/0.jpg", post.grid.selectedImages.get(8).getPath());
    }

    @Test
    public void aPublisherPostsAtOnceWithTheImagesUploadedFirst() throws Exception {
        TestServer.start();
        VipLoginActivityTest.signIn(new Intent(), "555-0101");
        ZhiyueApplication.getInstance().getAppData().setAppClips(new ClipMetaList(
                new JsonHelper().parseClipMetas(ZhiyueApi.getInstance().requestClipList()), false, false));
        ImagePicker.setGallery(Collections.singletonList(DraftUploadServiceTest.image(30)));
        ArticlePostActivity post = Robolectric.buildActivity(ArticlePostActivity.class,
                new Intent().putExtra(ArticlePostActivity.EXTRA_PUBLISH, true)).setup().get();
        ((EditText) post.findViewById(R.id.post_title)).setText("Choir tonight");
        // With only the title filled in, sending is refused with a toast and the screen stays
        // open.
        post.findViewById(R.id.post_send).performClick();
        assertEquals("Write a title and some text first", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.post_text)).setText("At seven in the hall");
        post.findViewById(R.id.post_add_image).performClick();
        // The publish extra makes sending post directly: the screen finishes with its toast and no
        // upload service is started.
        post.findViewById(R.id.post_send).performClick();
        idleUntil(post::isFinishing);
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(post.getApplication()).getNextStartedService());
        String feed = ZhiyueApi.getInstance().requestClipItems("c1", null, null, null);
        // Reduces the feed to the id of the item titled like the new post. (?s) lets the match
        // span lines, and the lazy prefix stops at the first id that is directly followed by that
        // title. The whole string is then replaced by the captured id.
        String id = feed.replaceAll("(?s).*?\"id\":\"([^\"]+)\",\"title\":\"Choir tonight\".*", "$1");
        // The stored text is the typed text followed by an image marker, so the image was uploaded
        // before the post was sent.
        assertTrue(ZhiyueApi.getInstance().requestArticle("articleId", id).contains("At seven in the hall[image=img"));

        // The joined form gives the ids with ";"; an image that cannot be read stops the batch.
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        ImageDraftUploader joined = new ImageDraftUploader();
        ImageDraftImpl good = new ImageDraftImpl(DraftUploadServiceTest.image(30));
        // uploadImagesJoined returns null on success, and uploading the same draft twice gives two
        // separate ids.
        assertNull(joined.uploadImagesJoined(model, Arrays.asList(good, good)));
        assertTrue(joined.imageText, joined.imageText.matches("img[0-9]+;img[0-9]+"));
        ImageDraftUploader stopped = new ImageDraftUploader();
        // The first image cannot be read, so uploadImages returns code -1 and imageText stays
        // empty; the readable second image is never added.
        assertEquals(-1, stopped.uploadImages(model, Arrays.asList(new ImageDraftImpl("/missing.png"), good)).getCode());
        assertEquals("", stopped.imageText);
    }
}
