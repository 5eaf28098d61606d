/*
 * Turns the withdraw response into dialog updates and callback calls. The OK button is re-enabled
 * first. An exception or a missing result fails, code "5" shows the wrong-password hint and leaves
 * the dialog open, code "0" succeeds, and any other code fails with the result's message.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class SubmitResultCallback implements ApiTask.ApiCallback {
    final SubmitPasswordClickListener submitter;

    SubmitResultCallback(SubmitPasswordClickListener submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void handle(Exception e, Object accountInfoMeta, int statusCode) {
        handleResult(e, (AccountInfoMeta) accountInfoMeta, statusCode);
    }

    public void handleResult(Exception e, AccountInfoMeta accountInfoMeta, int statusCode) {
        // Re-enabled before any branch, so even a wrong password leaves the button usable for
        // another try.
        submitter.container.findViewById(R.id.btn_ok).setEnabled(true);

        // Exception and null-result failures pass an empty message to the callback and show their
        // own toast instead.
        if (e != null) {
            if (submitter.callback != null) {
                submitter.callback.onWithdrawFailure("");
            }
            ToastUtils.showTextToast(submitter.owner.context,
                    submitter.owner.context.getString(R.string.action_fail)
                            + ":" + e.getMessage());
            submitter.owner.dialog.dismiss();
        } else {
            if (accountInfoMeta == null) {
                if (submitter.callback != null) {
                    submitter.callback.onWithdrawFailure("");
                }
                ToastUtils.showToast(submitter.owner.context,
                        R.string.action_fail);
                submitter.owner.dialog.dismiss();
            } else if (StringUtils.equals(
                    accountInfoMeta.getCode(), "5")) {
                // The dialog stays open here so the user can retype; the forget-password link is
                // hidden while the warning shows.
                submitter.container.findViewById(R.id.text_wrong_password)
                        .setVisibility(View.VISIBLE);
                submitter.container.findViewById(
                        R.id.text_forget_password).setVisibility(
                        View.GONE);
            } else if (StringUtils.equals(
                    accountInfoMeta.getCode(), "0")) {
                // Clearing the listener stops a second submission through this dialog view after
                // success.
                submitter.container.findViewById(R.id.btn_ok)
                        .setOnClickListener(null);
                submitter.owner.dialog.dismiss();
                if (submitter.callback != null) {
                    submitter.callback.onWithdrawSuccess(
                            accountInfoMeta, submitter.amount);
                }
            } else {
                // For example, code "3" with message "limit" calls onWithdrawFailure("limit") and
                // closes the dialog without a toast.
                if (submitter.callback != null) {
                    submitter.callback.onWithdrawFailure(accountInfoMeta
                            .getMessage());
                }
                submitter.owner.dialog.dismiss();
            }
        }
    }

}
