/*
 * A single upload method lets each draft type supply its own upload.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.model.meta.draft.Draft;

/**
 * Uploads one kind of draft; the answer is the server's, or null when the upload failed.
 */
public interface DraftAction {
    Object upload(Draft draft);
}
