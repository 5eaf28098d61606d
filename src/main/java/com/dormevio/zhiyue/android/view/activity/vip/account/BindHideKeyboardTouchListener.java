/*
 * Set on the card bind form's layout. It hides the soft keyboard whenever a touch-down reaches
 * that layout.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtils;

class BindHideKeyboardTouchListener implements View.OnTouchListener {
	/**
	 * Used only to get the application context for hideSoftInput.
	 */
	final VipAccountCardBindActivity activity;

	BindHideKeyboardTouchListener(VipAccountCardBindActivity a_activity) {
		this.activity = a_activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard on touch-down only. Returning false lets the view handle the touch as
		// usual.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			IntentUtils.hideSoftInput(v,activity.getApplicationContext(), true);
		}
		return false;
	}
}
