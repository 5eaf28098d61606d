/*
 * Shows an image view while the count is above zero and makes it invisible, keeping its space,
 * otherwise; the number itself is never shown.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.view.View;
import android.widget.ImageView;

public class ImageBadgeCounter implements BadgeCounter {
	private final ImageView imageView;
	private int count;

	public ImageBadgeCounter(ImageView imageView) {
		this.imageView = imageView;
		this.count = 0;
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

	private void setVisible(boolean visible) {
		if (imageView != null) {
			imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
