/*
 * Hides the top bar once a refresh starts and resets the title background alpha on each pull
 * event.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshStateListener implements PullToRefreshBase.OnPullEventListener<ListView> {
	final View topBar;
	final Drawable titleBackground;
	final NavigationController controller;

	PullRefreshStateListener(NavigationController controller, View topBar,
			Drawable titleBackground) {
		this.controller = controller;
		this.topBar = topBar;
		this.titleBackground = titleBackground;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

		if (state == PullToRefreshBase.State.REFRESHING) {
			topBar.setVisibility(View.GONE);
		}

		// 13 of 255 is about 5 percent, near the floor of the HeaderScrollListener fade, and it is
		// set for every state, not only REFRESHING.
		titleBackground.setAlpha(13);
	}

}
