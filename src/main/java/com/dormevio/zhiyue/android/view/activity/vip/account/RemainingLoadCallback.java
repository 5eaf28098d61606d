/*
 * Reports the account-info request to the remaining-balance screen: it shows a loading indicator
 * on start, then either the loaded info or a failure message.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class RemainingLoadCallback implements ApiTask.ApiCallback {
    final MyRemainingActivity activity;

    RemainingLoadCallback(MyRemainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.showLoading(R.string.loading);
    }

    @Override
    public void handle(Exception e, Object accountInfoMeta, int statusCode) {
        handleResult(e, (AccountInfoMeta) accountInfoMeta, statusCode);
    }

    public void handleResult(Exception e, AccountInfoMeta accountInfoMeta, int statusCode) {
        // Success needs all three conditions: no exception, a result, and code "0"; any other code
        // goes to the failure branch.
        if (e == null && accountInfoMeta != null && StringUtils.equals(accountInfoMeta.getCode(), "0")) {
            activity.onAccountInfoLoaded(accountInfoMeta);
        } else {
            // The message joins the load-failed text with the exception message and the result
            // message, and leaves out each one whose source is null.
            activity.showLoadFailed(activity.getString(R.string.load_data_failed) + ((e == null) ? "" : e.getMessage()) +
                    ((accountInfoMeta == null) ? "" : accountInfoMeta.getMessage()));
        }
    }
}
