/*
 * Pauses Glide image loading while the home list moves and forwards each scroll to the
 * controller's scroll listener. When no pull-to-refresh is active, it fades the title background
 * and swaps the headline for the sticky title as the header scrolls away. It shares
 * controller.defaultTitleShown to track which title is showing.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeaderScrollListener implements LoadMoreListView.ScrollStateListener {

	final NavigationController controller;
	final LoadMoreListView listView;
	final View topBar;
	final Drawable titleBackground;
	final View stickyTitleView;
	final View headlineView;

	HeaderScrollListener(NavigationController controller,
			LoadMoreListView listView, View topBar, Drawable titleBackground,
			View stickyTitleView, View headlineView) {
		this.controller = controller;
		this.listView = listView;
		this.topBar = topBar;
		this.titleBackground = titleBackground;
		this.stickyTitleView = stickyTitleView;
		this.headlineView = headlineView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loading resumes only at idle; touch scrolling and flinging both pause it.
			Glide.with(controller.activity).resumeRequests();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			Glide.with(controller.activity).pauseRequests();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Glide.with(controller.activity).pauseRequests();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		controller.scrollListener.onScroll(view, firstVisibleItem,
				visibleItemCount, totalItemCount);

		// The title effects run only in the RESET state, so they stay off while the list is pulled
		// or refreshing.
		if (listView.getState() == PullToRefreshBase.State.RESET) {
			topBar.setVisibility(View.VISIBLE);
			View root = controller.getContentView().findViewById(
					R.id.headline_root);

			View headerView = controller.header.getView();
			// A missing header view counts as top 0, which leaves alpha alone and keeps the
			// default title.
			int top = headerView != null ? headerView.getTop() : 0;

			int actionHeight = root.getHeight() - topBar.getHeight();
			// 标题栏背景透明度随上滑距离渐变
			if (top < 0) {
				int alpha = 255;
				// Root 400 and top bar 100 give actionHeight 300; top -150 then gives (0.05 + 0.95
				// * 0.5) * 255 = 133. Beyond -300, or with actionHeight 0 or less, alpha stays
				// 255.
				if (Math.abs(top) <= actionHeight) {
					alpha = (int) ((0.05 + 0.95 * (-top * 1f / actionHeight)) * 255);
				}
				titleBackground.setAlpha(alpha);
			}
			// Past 150 pixels of upward scroll the sticky title fades in and the headline fades
			// out. The defaultTitleShown flag makes each crossing start a single crossfade.
			if (top < -150) {
				if (stickyTitleView.getVisibility() == View.VISIBLE
						&& controller.defaultTitleShown) {
					controller.crossfade(stickyTitleView, 0.0f, 1.0f, headlineView,
							1.0f, 0.0f);
					controller.defaultTitleShown = false;
				}
			} else {
				if (headlineView.getVisibility() == View.VISIBLE
						&& !controller.defaultTitleShown) {
					stickyTitleView.setVisibility(View.VISIBLE);
					headlineView.setVisibility(View.GONE);
					controller.crossfade(stickyTitleView, 1.0f, 0.0f, headlineView,
							0.5f, 1.0f);
					controller.defaultTitleShown = true;
				}
			}
		}
	}
}
