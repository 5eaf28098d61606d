/*
 * Uploads an audio comment draft through the model and returns the created ArticleComment. The
 * call passes the audio file, comment type, duration, article id, comment id and text.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.utils.Log;

import org.apache.http.HttpException;

/**
 * 语音评论草稿上传操作
 * 
 */
public class AudioCommentAction implements DraftAction {
	private final ZhiyueModel zhiyueModel;

	public AudioCommentAction(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	public ArticleComment uploadAudioComment(Draft draft) {
		AudioCommentDraft audioDraft = (AudioCommentDraft)draft;
		try {
			return zhiyueModel.uploadAudio(audioDraft.getAudioFile(), audioDraft.getCommentType(), audioDraft.getDuration(),
					audioDraft.getArticleId(), audioDraft.getCommentId(), audioDraft.getPostText());
		} catch (HttpException e) {
			Log.error("AudioCommentActionImpl", "上传audio出错", e);
		} catch (DataParserException e) {
			Log.error("AudioCommentActionImpl", "上传audio出错", e);
		}
		// HTTP and data-parsing failures are logged and reported as null; other exceptions are not
		// caught.
		return null;
	}

	@Override
	public Object upload(Draft draft) {
		// Returns the ArticleComment as an Object to fit the DraftAction contract.
		return uploadAudioComment(draft);
	}
}
