/*
 * Shows a title-less input dialog for one order. Tapping send locks the input, posts the trimmed
 * text through ItemsLoader.postOrderComment and handles the answer in the ApiCallback. A post
 * counts as made only when there is no error and the message's code is 0. Then the input is
 * cleared and the dialog closes; otherwise a toast shows the error's or the message's text. The
 * listener hears every answer either way.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

/**
 * A dialog that posts a comment on an order; the listener is told of each answer.
 */
public class CommentDialog extends Dialog {
    /** Told of a post's answer (null on an error); requestRefresh is true when it was posted. */
    public interface OnActionResultListener {
        void onActionResult(ActionMessage message, boolean requestRefresh);
    }

    private final EditText input;

    public CommentDialog(Activity activity, String orderId, OnActionResultListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        // Kept in a field so that both the send handler and setSubmitting can reach it.
        input = (EditText) findViewById(R.id.comment_input);
        findViewById(R.id.comment_send).setOnClickListener(v -> {
            setSubmitting(true);
            new ItemsLoader(((ZhiyueApplication) activity.getApplication()).getAppModel()).postOrderComment(orderId,
                    input.getText().toString().trim(), new ApiTask.ApiCallback<ActionMessage>() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void handle(Exception error, ActionMessage message, int flags) {
                            // message is read only when error is null; code 0 is the one value
                            // treated as success.
                            boolean posted = error == null && message.getCode() == 0;
                            if (posted) {
                                input.setText("");
                                dismiss();
                            } else {
                                ToastUtils.showToast(activity, error != null ? error.getMessage() : message.getMessage());
                            }
                            // Also called on failure, with posted false, so the caller can tell
                            // that no refresh is needed.
                            listener.onActionResult(message, posted);
                        }
                    });
        });
    }

    /**
     * true locks both the input and the send button against a second post; false unlocks them.
     */
    public void setSubmitting(boolean submitting) {
        input.setEnabled(!submitting);
        findViewById(R.id.comment_send).setEnabled(!submitting);
    }
}
