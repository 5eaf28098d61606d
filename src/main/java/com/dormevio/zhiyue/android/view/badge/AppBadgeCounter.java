/*
 * Badge counter for the launcher icon: it keeps a running count and pushes it to LauncherBadge
 * using the application context.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.launcher.LauncherBadge;

public class AppBadgeCounter implements BadgeCounter {

	private final Context context = ZhiyueApplication.getAppContext();
	private int count;

	@Override
	public void increment(int val) {
		count += val;
		refreshBadge();
	}

	@Override
	public void set(int val) {
		// set skips the launcher call when the value is unchanged, while increment always pushes,
		// even for zero.
		if (count != val) {
			count = val;
			refreshBadge();
		}
	}

	private void refreshBadge() {
		LauncherBadge.setCount(context, count);
	}
}
