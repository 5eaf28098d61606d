/*
 * Caps a button badge's number: after the base counter's setVisible runs, a count above cap
 * replaces the button's text with cap.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.widget.Button;

/**
 * A button badge whose text stops at cap: a larger count shows as cap.
 */
public class CappedButtonBadgeCounter extends ButtonBadgeCounter {
	private final int cap;

	public CappedButtonBadgeCounter(Button button, int cap) {
		super(button);
		this.cap = cap;
	}

	@Override
	protected void setVisible(boolean visible) {
		super.setVisible(visible);
		Button b = buttonRef.get();
		// With cap 99 and count 150 the button shows 99.
		if (b != null && count > cap) {
			b.setText(String.valueOf(cap));
		}
	}
}
