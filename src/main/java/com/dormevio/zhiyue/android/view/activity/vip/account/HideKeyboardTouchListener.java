/*
 * Hides the soft keyboard whenever the dialog's root view is first pressed.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final WithdrawPasswordDialog owner;

    HideKeyboardTouchListener(WithdrawPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            IntentUtils.hideSoftInput(v, owner.context, true);
        }
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

}
