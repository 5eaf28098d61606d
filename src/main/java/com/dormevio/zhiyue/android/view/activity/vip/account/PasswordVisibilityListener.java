/*
 * Toggles the withdraw password field between plain and masked text when the eye icon is clicked,
 * and keeps the state in the owner dialog's passwordVisible flag.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PasswordVisibilityListener implements View.OnClickListener {
    final WithdrawPasswordDialog owner;

    /**
     * The inflated dialog layout that holds edit_account_password; it is searched again on every
     * click.
     */
    final ViewGroup container;

    PasswordVisibilityListener(WithdrawPasswordDialog owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The flag starts false in the dialog, so the first click reveals the password and the
        // second masks it again.
        owner.passwordVisible = !owner.passwordVisible;// 切换密码显示与隐藏
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them; afterwards the selection is set to the text
        // length, for example offset 6 for a six-character password, so the cursor sits at the
        // end.
        if (owner.passwordVisible) {
            ((EditText) container.findViewById(R.id.edit_account_password))
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ((EditText) container.findViewById(R.id.edit_account_password))
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 光标移到密码末尾
        String password = ((EditText) container.findViewById(R.id.edit_account_password)).getText().toString();
        ((EditText) container.findViewById(R.id.edit_account_password)).setSelection(password.length());
        NBSEventTraceEngine.onClickEventExit();

    }
}
