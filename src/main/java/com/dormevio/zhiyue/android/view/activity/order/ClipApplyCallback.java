/*
 * API callback owned by a confirm-button listener, which reaches the screen through
 * holder.activity. It shows the header progress bar when the request begins. On reply it hides the
 * bar and re-enables confirm before acting on the result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * Handles the reply to applying clips: the confirm button works again; on success the screen
 * tells so and closes, else it shows the failure.
 */
class ClipApplyCallback implements ApiTask.ApiCallback<ActionMessage> {
    final ClipConfirmClickListener holder;

    ClipApplyCallback(ClipConfirmClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onBegin() {
        holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception ex, ActionMessage result, int flags) {
        ShopProductApplyClipActivity activity = holder.activity;
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        activity.findViewById(R.id.btn_confirm).setEnabled(true);
        // Success needs both no exception and a result code of 0; any other code counts as a
        // failure.
        if (ex == null && result.getCode() == 0) {
            activity.notice(R.string.product_apply_clip_success);
            activity.finish();
        } else {
            // The failure text is the generic failure string followed by the exception's message,
            // or by the server's message when there was no exception.
            activity.noticeText(activity.getString(R.string.action_fail) + (ex != null ? ex.getMessage() : result.getMessage()));
        }
    }
}
