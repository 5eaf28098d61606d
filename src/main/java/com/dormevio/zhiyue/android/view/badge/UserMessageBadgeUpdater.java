/*
 * Adds the user's unread messages and comments into one total and writes it to the application's
 * badge registry. The user centre's message badge always gets it; the notification badge gets it
 * only when notify is true.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.personal.UserMessageCount;

/**
 * Shows the user's new messages and comments on the user centre's message badge; with notify
 * (counts that just came from the server) also as the notification count, which the launcher's
 * icon shows.
 */
public final class UserMessageBadgeUpdater {
	private UserMessageBadgeUpdater() {
	}

	public static void update(Context context, UserMessageCount counts, boolean notify) {
		BadgeRegistry registry = ((ZhiyueApplication) context.getApplicationContext()).getBadgeCenter();
		// Three messages and two comments give 5.
		int total = counts.getMessage() + counts.getComment();
		registry.setCount(BadgeTarget.user_center_msg, null, total);
		if (notify) {
			registry.setCount(BadgeTarget.notification, null, total);
		}
	}
}
