/*
 * Resumes navigation interrupted by a login: when LoginSection reports success, the stored pending
 * target is reopened through the manager with its original payload.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.activity.vip.LoginSection;

class LoginSuccessCallback implements LoginSection.LoginCallback {

	LoginSuccessCallback(FixNavManager manager, FixNavManager.PendingNavigation pendingNavigation) {
		this.manager = manager;
		this.pendingNavigation = pendingNavigation;
	}

	@Override
	public void onSuccess() {
		manager.open(pendingNavigation.target, pendingNavigation.payload);
	}

	final FixNavManager manager;
	final FixNavManager.PendingNavigation pendingNavigation;

}
