/*
 * Publishes an article draft. Each draft image that has a local path is uploaded in list order,
 * and the ids the server returns become inline image markup appended to the post text. The method
 * then posts the article and returns that result. A failed image upload stops the process before
 * anything is posted.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostResult;
import com.dormevio.zhiyue.android.utils.upload.UploadHelper;

import java.util.List;

/**
 * 帖子草稿上传操作
 * 
 */
public class ArticleDraftAction implements DraftAction {
	ZhiyueModel zhiyueModel;
	ImageUploader imageUploader;
	ArticlePoster articlePoster;

	public ArticleDraftAction(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
		imageUploader = new ImageUploader(zhiyueModel.getSystemManagers()
				.getCacheDir().getAbsolutePath(), new UploadHelper(zhiyueModel));
		articlePoster = new ArticlePoster(zhiyueModel);
	}

	public ActionMessage uploadArticle(Draft draft) {
		ArticleDraft articleDraft = (ArticleDraft)draft;
		String imageText = "";
		String imageId = null;
		List<ImageDraftImpl> images = articleDraft.getImages();
		if (images != null) {
			for (ImageDraftImpl image : images) {
				if (image.getPath() != null) {
					ImagePostResult result = imageUploader.upload(image).postResult;
					// Returns null when the upload produced no result, otherwise the failing
					// ActionMessage; later images are not tried.
					if (result == null || result.getActionMessage().getCode() != 0)
						return result == null ? null : result.getActionMessage();
					imageText += "[image=" + result.getActionMessage().getMessage() + "]\n";
					// Two images answered with ids a and b give imageText "[image=a]\n[image=b]\n"
					// and imageId "a".
					imageId = imageId == null ? result.getActionMessage().getMessage() : imageId;
				}
			}
		}
		String postText = articleDraft.getPostText();
		// With no uploaded images, imageId stays null and the post text is sent unchanged.
		return articlePoster.post(imageId,
				postText + imageText, articleDraft.getClipId(), articleDraft.getTitle(), articleDraft.getNote(),
				articleDraft.getLoc(), articleDraft.getTarget(), articleDraft.getTagId(), articleDraft.getEntry());
	}

	@Override
	public Object upload(Draft draft) {
		return uploadArticle(draft);
	}
}
