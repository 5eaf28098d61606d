/*
 * Drives the wallet screen's data load: it shows the header progress bar when the request begins,
 * then hides it and either displays the wallet or shows a failure toast.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.WalletMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class WalletLoadCallback implements ApiTask.ApiCallback {
    final MyWalletActivity activity;

    WalletLoadCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception exception, Object walletMeta, int i) {
        handleResult(exception, (WalletMeta) walletMeta, i);
    }

    public void handleResult(Exception e, WalletMeta meta, int statusCode) {
        // 在加载过程中用户已经退出界面，不显示信息
        if (activity.isFinishing()) {
            // Returning here also leaves the progress bar untouched, since the screen is going
            // away.
            return;
        }

        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);

        if (e == null && meta != null) {
            activity.showWallet(meta);
        } else {
            // Any exception or missing result gets the same fixed toast text.
            ToastUtils.showTextToast(activity, "请求失败");
        }
    }
}
