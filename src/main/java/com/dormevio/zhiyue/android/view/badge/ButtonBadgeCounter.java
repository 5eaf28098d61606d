/*
 * Shows a count as a button's text and hides the button when the count is zero or less. The button
 * is held only weakly, so the badge does not keep a discarded view alive.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.view.View;
import android.widget.Button;

import java.lang.ref.WeakReference;

public class ButtonBadgeCounter implements BadgeCounter {

	protected final WeakReference<Button> buttonRef;
	protected int count;

	public ButtonBadgeCounter(Button button) {
		buttonRef = new WeakReference<Button>(button);
		count = 0;
	}

	@Override
	public void increment(int val) {
		count += val;
		setVisible(count > 0);
	}

	@Override
	public void set(int val) {
		count = val;
		setVisible(count > 0);
	}

	protected void setVisible(boolean visible) {
		Button b = buttonRef.get();
		if (b != null) {
			// The text is set even when hidden; once the button is collected, updates change only
			// the stored count.
			b.setText(count + "");
			b.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
