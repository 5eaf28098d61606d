/*
 * Turns each vertical scroll offset of the VerticalScrollView into a milestone and passes it, with
 * the offset, to the owning HeaderFadeController.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.activity.order.HeaderFadeController.MileStone;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;

class HeaderScrollListener implements VerticalScrollView.ScrollListener {
final HeaderFadeController owner;
HeaderScrollListener(HeaderFadeController owner) {this.owner = owner;}

@Override
public void onScroll(VerticalScrollView scrollView, int x, int y, int oldl,
		int oldt) {
	MileStone mileStone = MileStone.MILE_STONE_0;
	// Thresholds are tested from highest down, so the first match wins. With the defaults, y=330
	// gives MILE_STONE_3 (320 <= 330 < 340), and any y below 100 stays at MILE_STONE_0.
	if (y >= owner.milestone5Top) {
		mileStone = MileStone.MILE_STONE_5;
	}
	else if (y >= owner.milestone4Top) {
		mileStone = MileStone.MILE_STONE_4;
	}
	else if (y >= owner.milestone3Top) {
		mileStone = MileStone.MILE_STONE_3;
	}
	else if (y >= owner.milestone2Top) {
		mileStone = MileStone.MILE_STONE_2;
	}
	else if (y >= owner.milestone1Top) {
		mileStone = MileStone.MILE_STONE_1;
	}
	
	owner.setMileStone(mileStone, y);
}
}
