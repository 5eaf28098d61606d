package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Settles the final visibility of two views once a crossfade ends. The fade direction is read from
 * the stored alpha pair, and exactly one of view and otherView is left visible.
 */
class CrossfadeAnimationListener implements Animation.AnimationListener {

	final NavigationController controller;
	final float fromAlpha;
	final float toAlpha;
	final View view;
	final View otherView;

	CrossfadeAnimationListener(NavigationController controller,
			float fromAlpha, float toAlpha, View view, View otherView) {
		this.controller = controller;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
		this.view = view;
		this.otherView = otherView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A 1.0 to 0.0 fade takes this branch, keeping view visible and removing otherView from
		// layout; a 0.0 to 1.0 fade does the reverse.
		if (fromAlpha > toAlpha) {
			view.setVisibility(View.VISIBLE);
			otherView.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.GONE);
			otherView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
