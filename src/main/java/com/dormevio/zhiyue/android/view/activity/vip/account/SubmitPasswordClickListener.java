/*
 * Sends the withdraw request when the dialog's OK button is clicked. It reads the typed password
 * and rejects a blank one with a toast. Otherwise it disables the button and asks ItemsLoader to
 * apply the withdrawal with the owner's item id and the shown amount. The result goes to a
 * SubmitResultCallback that reads this listener's fields.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitPasswordClickListener implements View.OnClickListener {

    final WithdrawPasswordDialog owner;
    final ViewGroup container;
    /**
     * The amount displayed in the dialog, passed to the request unchanged.
     */
    final float amount;
    final WithdrawPasswordDialog.WithdrawApplyCallback callback;

    SubmitPasswordClickListener(WithdrawPasswordDialog owner, ViewGroup container, float amount,
                                WithdrawPasswordDialog.WithdrawApplyCallback callback) {
        this.owner = owner;
        this.container = container;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final String password = ((EditText) container.findViewById(R.id.edit_account_password)).getText().toString();
        if (StringUtils.isBlank(password)) {
            ToastUtils.showToast(owner.context,
                    R.string.account_input_password_warning);
            // The exit hook is called before the early return so every enter has a matching exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Blocks repeated submissions while the request runs; SubmitResultCallback enables the
        // button again when the result arrives.
        container.findViewById(R.id.btn_ok).setEnabled(false);

        ItemsLoader loader = new ItemsLoader(((ZhiyueApplication)((Activity)owner.context).getApplication())
                .getZhiyueModel());
        loader.applyWithdraw(owner.itemId, amount, password, new SubmitResultCallback(this));
        NBSEventTraceEngine.onClickEventExit();

    }
}
