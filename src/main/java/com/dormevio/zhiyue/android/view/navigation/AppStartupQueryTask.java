/*
 * Query task that can fetch the app startup data into the task result, then refreshes the
 * new-items state of the portal manager; the controller supplies the application that owns the
 * model.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class AppStartupQueryTask extends ApiTask<AppStartup> {
	final boolean fetchStartup;
	final NavigationController controller;

	AppStartupQueryTask(NavigationController controller, boolean fetchStartup) {
		this.controller = controller;
		this.fetchStartup = fetchStartup;
	}

	@Override
	protected void query(ApiTask<AppStartup>.ResultHolder r) throws Exception {
		// When fetchStartup is false, or appStartup throws, r.result stays untouched; the
		// exception is dropped here so the getNew call below still runs.
		if (fetchStartup)
			try {
				r.result = controller.application
						.getZhiyueModel()
						.appStartup(
								"build;version;user;navi;counts;itemsnew;resnew",
								false,
								controller.application.getStartupSource(),
								controller.application.getStartupExtras());
			} catch (Exception e) {
			}

		controller.application.getZhiyueModel().getAppPortalItemsNewManager()
				.getNew(false, false);
	}

}
