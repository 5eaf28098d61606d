/*
 * Wraps one ActionMessage, fixed at construction; a caller reads its code and message through
 * getActionMessage to learn the image id or the error.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * The answer to an image's upload: code 0 and the image's id as the message, or the error.
 */
public class ImagePostResult {
    private final ActionMessage actionMessage;

    public ImagePostResult(ActionMessage actionMessage) {
        this.actionMessage = actionMessage;
    }

    public ActionMessage getActionMessage() {
        return actionMessage;
    }
}
