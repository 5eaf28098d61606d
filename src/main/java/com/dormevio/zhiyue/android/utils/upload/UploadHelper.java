/*
 * Wraps ZhiyueModel's image upload so that any exception becomes an ActionMessage with code -1 and
 * the exception's message, which may be null.
 */
package com.dormevio.zhiyue.android.utils.upload;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.io.File;

/**
 * Sends files to the app's server; a failed call is an error message, not an exception.
 */
public class UploadHelper {
    private final ZhiyueModel zhiyueModel;

    public UploadHelper(ZhiyueModel zhiyueModel) {
        this.zhiyueModel = zhiyueModel;
    }

    /** The answer's message is the stored image's id. */
    public ActionMessage uploadImage(File image) {
        try {
            return zhiyueModel.uploadImage(image);
        } catch (Exception e) {
            // Callers test the code instead of catching; -1 marks the failures made here.
            return new ActionMessage(-1, e.getMessage());
        }
    }
}
