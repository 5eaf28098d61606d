/*
 * On a load error it logs and stops. On success it calls applyResource and then showResource on
 * the controller, in that order, with the loaded resource.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.async.AppResourceLoader;

class ResourceLoadCallback implements AppResourceLoader.Callback {
	final NavigationController controller;

	ResourceLoadCallback(NavigationController controller) {
		this.controller = controller;
	}

	@Override
	public void onResult(Exception error, AppResource result) {
		if (error != null) {
			Log.error(
					"DistrictMenuWithFeedController",
					error);
			return;
		}

		controller.applyResource(result);

		controller.showResource(result);
	}

}
