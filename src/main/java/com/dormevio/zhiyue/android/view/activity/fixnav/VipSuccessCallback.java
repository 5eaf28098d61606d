/*
 * Callback set on the VIPCENTER section: on success it opens LOGIN with a PendingNavigation back
 * to the stored section and payload, then logs a ME tab event.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.utils.actionlog.ActionLogEvent;
import com.dormevio.zhiyue.android.utils.actionlog.ActionLogEvent.Tab;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavTarget;
import com.dormevio.zhiyue.android.view.activity.vip.VipSection;

class VipSuccessCallback implements VipSection.VipCallback {

	VipSuccessCallback(FixNavManager navigator, NavTarget section,
			Object payload) {
		this.owner = navigator;
		this.section = section;
		this.payload = payload;
	}

	@Override
	public void onSuccess() {

		// The pending navigation lets LoginSuccessCallback reopen the stored section once LOGIN
		// itself succeeds.
		owner.open(NavTarget.LOGIN,
				owner.new PendingNavigation(section, payload));

		// 构造一条埋点。
		ActionLogSender.send(ActionLogEvent.create(Tab.ME, ""));
	}

	final FixNavManager owner;
	final NavTarget section;
	final Object payload;
}
