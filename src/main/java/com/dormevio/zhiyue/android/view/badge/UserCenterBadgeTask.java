/*
 * Runnable that attaches a button as the user_center_msg badge and then applies any stored message
 * counts. It registers a CappedButtonBadgeCounter built with 99 under the given mode, and the
 * registry immediately sets it to the last known count. If the user is not anonymous and the
 * cached app counts hold user data, UserMessageBadgeUpdater.update applies them.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;
import android.widget.Button;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.personal.UserMessageCount;

final class UserCenterBadgeTask implements Runnable {

	final Context context;
	final Button button;
	final BadgeMode mode;

	UserCenterBadgeTask(Context a_context, Button a_button,
						BadgeMode a_mode) {

		this.context = a_context;
		this.button = a_button;
		this.mode = a_mode;
	}

	@Override
	public void run() {

		ZhiyueApplication application = (ZhiyueApplication) context
				.getApplicationContext();
		ZhiyueModel model = application.getZhiyueModel();

		// bind button
		BadgeRegistry badgeRegistry = application
				.getBadgeCenter();
		TaggedBadgeCounter button_user_center_msg = new TaggedBadgeCounter(
				new CappedButtonBadgeCounter(button,
						99), BadgeTarget.user_center_msg, null, mode);
		badgeRegistry.register(button_user_center_msg);

		// Anonymous users only get the registration; no counts are read.
		if (!model.isUserAnonymous()) {


			AppCounts appCounts = model.getAppCountsManager().getAppCounts(
					model.getUserId());
			if (appCounts != null) {
				UserMessageCount counts = appCounts.getUser();
				if (counts != null) {
					UserMessageBadgeUpdater.update(context, counts, false);
				}
			}
		}
	}
}
