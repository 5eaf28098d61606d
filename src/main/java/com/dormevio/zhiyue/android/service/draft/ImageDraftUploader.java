/*
 * Uploads a list of draft images one at a time and gathers the server's answers in imageText and
 * imageId, which callers read after the call. uploadImages builds inline "[image=...]" markup,
 * while uploadImagesJoined builds a semicolon-separated id list. Both return the first failing
 * ActionMessage, or null when every upload succeeds.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostResult;
import com.dormevio.zhiyue.android.utils.upload.UploadHelper;

import java.util.List;

/**
 * 图片上传操作
 * 
 * 
 */
public class ImageDraftUploader {
	/**
	 * These fields persist across calls on the same instance, so a second call appends to the
	 * first call's text.
	 */
	public String imageId = null;
	public String imageText = "";

	public ActionMessage uploadImages(ZhiyueModel model, List<ImageDraftImpl> images) {
		if (images != null) {
			ImageUploader imageUploader = new ImageUploader(model.getSystemManagers().getCacheDir().getAbsolutePath(),
					new UploadHelper(model));
			ActionMessage am = null;
			for (ImageDraftImpl image : images) {
				if (image.getPath() != null) {
					ImagePostResult result = imageUploader.upload(image).postResult;
					am = result.getActionMessage();
					// A non-zero code stops at that image, and the images before it stay in
					// imageText.
					if (am.getCode() != 0)
						return am;
					imageText += "[image=" + result.getActionMessage().getMessage() + "]\n";
					imageId = imageId == null ? result.getActionMessage().getMessage() : imageId;
				}
			}
		}
		return null;
	}

	public ActionMessage uploadImagesJoined(ZhiyueModel model, List<ImageDraftImpl> images) {
		if (images != null) {
			ImageUploader imageUploader = new ImageUploader(model.getSystemManagers().getCacheDir().getAbsolutePath(),
					new UploadHelper(model));
			ActionMessage am = null;
			for (ImageDraftImpl image : images) {
				if (image.getPath() != null) {
					ImagePostResult result = imageUploader.upload(image).postResult;
					am = result.getActionMessage();
					if (am.getCode() != 0)
						return am;
					imageText += result.getActionMessage().getMessage() + ";";
					imageId = imageId == null ? result.getActionMessage().getMessage() : imageId;
				}
			}
		}
		// Ids a and b build "a;b;", which is trimmed here to "a;b".
		if (imageText.endsWith(";")) {
			imageText = imageText.substring(0, imageText.length() - 1);
		}
		return null;
	}

}
