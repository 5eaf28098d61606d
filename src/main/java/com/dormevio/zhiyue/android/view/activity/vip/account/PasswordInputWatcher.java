/*
 * Used by WithdrawPasswordDialog. Only afterTextChanged acts, and it toggles two views found in
 * container after every change, whatever the change was.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;

/**
 * Typing a new password takes back the wrong-password line and shows the forgot-password link
 * again.
 */
class PasswordInputWatcher implements TextWatcher {
    final WithdrawPasswordDialog owner;
    /**
     * Must contain text_wrong_password and text_forget_password. Both are looked up again on every
     * edit.
     */
    final ViewGroup container;

    PasswordInputWatcher(WithdrawPasswordDialog owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    /**
     * Left empty, as is onTextChanged; the TextWatcher interface requires both.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including deletions and a programmatic setText, so
        // clearing the field also hides the error.
        container.findViewById(R.id.text_wrong_password).setVisibility(View.GONE);
        container.findViewById(R.id.text_forget_password).setVisibility(View.VISIBLE);
    }
}
