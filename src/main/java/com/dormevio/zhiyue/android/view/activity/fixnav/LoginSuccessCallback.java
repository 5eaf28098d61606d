package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.activity.vip.LoginSection;

class LoginSuccessCallback implements LoginSection.LoginCallback {

	LoginSuccessCallback(FixNavManager naviger, FixNavManager.PendingNavigation pendingNavigation) {
		this.naviger = naviger;
		this.pendingNavigation = pendingNavigation;
	}

	@Override
	public void onSuccess() {
		naviger.open(pendingNavigation.target, pendingNavigation.payload);
	}

	final FixNavManager naviger;
	final FixNavManager.PendingNavigation pendingNavigation;

}
