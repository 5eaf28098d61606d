/*
 * Wraps the model's article post so callers always get an ActionMessage back.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Posts an article to a clip; a failed call is an error message, not an exception.
 */
public class ArticlePoster {
    private final ZhiyueModel zhiyueModel;

    public ArticlePoster(ZhiyueModel zhiyueModel) {
        this.zhiyueModel = zhiyueModel;
    }

    /** The answer's message is the new article's id. */
    public ActionMessage post(String imageId, String text, String clipId, String title, String note, String loc,
            String target, String tagId, String entry) {
        try {
            return zhiyueModel.postArticle(imageId, text, clipId, title, note, loc, target, tagId, entry);
        } catch (Exception e) {
            // Any exception becomes code -1 with the exception's message, which may be null;
            // callers check the code instead of catching.
            return new ActionMessage(-1, e.getMessage());
        }
    }
}
