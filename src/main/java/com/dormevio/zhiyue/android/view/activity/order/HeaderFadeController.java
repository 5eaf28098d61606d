/*
 * Fades a page header in while a VerticalScrollView scrolls down and out while it scrolls back.
 * HeaderScrollListener maps each offset to one of six ordered milestones and calls setMileStone.
 * applyMileStone toggles the visibility of the header line, title and buttons as milestone edges
 * are crossed, walking through any skipped milestones in order. updateViewAlpha then sets
 * background, line and title alpha from the raw offset. currentMileStone is the shared state that
 * decides whether a move counts as forward or back.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;

public class HeaderFadeController {
	/**
	 * Ordered bands of scroll offset. Ordinal order matters, because applyMileStone compares
	 * ordinals to find the direction and the skipped bands.
	 */
	public enum MileStone {
		MILE_STONE_0,
		MILE_STONE_1,
		MILE_STONE_2,
		MILE_STONE_3,
		MILE_STONE_4,
		MILE_STONE_5,
	};
	
	/**
	 * Looks up the header children by id. rightButton is null-checked before use; the other views
	 * are used without checks, so the header must contain them.
	 */
	public class HeaderViews {
		public ImageView finishButton;
		public TextView titleView;
		public View headerLine;
		public ImageButton rightButton;
		public ViewGroup container;
		
		public HeaderViews(ViewGroup header) {
			finishButton = (ImageView) header.findViewById(R.id.header_finish);
			titleView = (TextView) header.findViewById(R.id.header_title);
			headerLine = header.findViewById(R.id.header_line);
			rightButton = (ImageButton) header.findViewById(R.id.ib_title_right);
			this.container = header;
		}
	};
	
	final HeaderViews views;
	
	/**
	 * The last milestone recorded; applyMileStone compares every new target against it.
	 */
	MileStone currentMileStone = MileStone.MILE_STONE_0;
	
	/**
	 * Pixel offsets where milestones 1 to 5 begin. HeaderScrollListener reads them directly, and
	 * they must stay ascending. Offsets 1 to 3 bound the background fade and offsets 3 to 5 bound
	 * the title fade.
	 */
	int milestone1Top = 100;
	int milestone2Top = 180;
	int milestone3Top = 320;
	int milestone4Top = 340;
	int milestone5Top = 520;
	
	private int scrollY = 0;
	/**
	 * Caps every computed alpha: (int)(255 * 0.8f) = 204.
	 */
	private float maxAlphaRatio = 0.8f;
	
	public HeaderFadeController(ViewGroup headerPanel, VerticalScrollView scrollView) {
		views = new HeaderViews(headerPanel);
		scrollView.setOnScrollListener(new HeaderScrollListener(this));
		
		// Starts in the forward branch of milestone 0, which hides the title and line and zeroes
		// all alpha.
		setMileStone(MileStone.MILE_STONE_0, 0);
	}
	
	/**
	 * Entry point for the scroll listener. It passes apply=false, so each milestone reached is
	 * stored as current.
	 */
	public void setMileStone(MileStone mileStone, int scrollY) {
		applyMileStone(mileStone, scrollY, false);
	}
	
	public void applyMileStone(MileStone mileStone, int scrollY, boolean apply) {
		// milestones skipped by a fast scroll are applied one by one first
		boolean back = false;
		// Back is judged against the stored milestone, not the previous offset. For example, going
		// from 5 to 2 recurses to 3 and then 4. The 4 step shows the buttons, the 3 step does
		// nothing, and the 2 step hides the title, with currentMileStone stepping 4, 3, 2.
		if (currentMileStone.ordinal() > mileStone.ordinal()) {
			back = true;
			
			if (currentMileStone.ordinal() - mileStone.ordinal() > 1) {
				applyMileStone(MileStone.values()[mileStone.ordinal() + 1], scrollY, apply);
			}
		}
		else {
			// Equal milestones also land here. Scrolling within one band re-runs its forward
			// branch and refreshes alpha on each event.
			back = false;
			// Forward example: from 0 to 3, the calls unwind as 1 (shows the line), then 2 (no
			// change), then 3 (shows the title), each updating currentMileStone in turn.
			if (mileStone.ordinal() - currentMileStone.ordinal() > 1) {
				applyMileStone(MileStone.values()[mileStone.ordinal() - 1], scrollY, apply);
			}
		}
		
		// Each band edge has one action per direction. Entering 1 shows the line and returning to
		// 0 hides it. Entering 3 shows the title and returning to 2 hides it. Entering 5 hides the
		// buttons and returning to 4 shows them.
		switch (mileStone) {
		case MILE_STONE_0:
			if (back) {
				views.headerLine.setVisibility(View.INVISIBLE);
			}
			else {
				views.titleView.setVisibility(View.INVISIBLE);
				views.headerLine.setVisibility(View.INVISIBLE);
			}
			break;
		case MILE_STONE_1:
			if (!back) {
				views.headerLine.setVisibility(View.VISIBLE);
			}
			break;
		case MILE_STONE_2:
			if (back) {
				views.titleView.setVisibility(View.INVISIBLE);
			}
			break;
		case MILE_STONE_3:
			if (!back) {
				views.titleView.setVisibility(View.VISIBLE);
			}
			break;
		case MILE_STONE_4:
			if (back) {
				views.finishButton.setVisibility(View.VISIBLE);
				if (views.rightButton != null) {
					views.rightButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		case MILE_STONE_5:
			if (!back) {
				views.finishButton.setVisibility(View.INVISIBLE);
				if (views.rightButton != null) {
					views.rightButton.setVisibility(View.INVISIBLE);
				}
			}
			break;
		}
		
		this.scrollY = scrollY;
		
		// Only with apply false is the milestone recorded. With true, the view changes run but
		// later calls still judge direction from the old milestone.
		if (!apply) {
			this.currentMileStone = mileStone;
		}
		
		// Runs on every recursive step with the same scrollY. The outermost call finishes last, so
		// its milestone decides the final alpha.
		updateViewAlpha(mileStone, scrollY);
	}
	
	private void updateViewAlpha(MileStone mileStone, int scrollY) {
		// Every exception is caught and ignored, for example from a view whose background is null.
		// A failure skips the remaining updates for that milestone only.
		try {
			switch (mileStone) {
			case MILE_STONE_0:
				views.container.getBackground().setAlpha(0);
				views.headerLine.getBackground().setAlpha(0);
				views.titleView.setTextColor(ColorUtils.setAlphaComponent(views.titleView.getCurrentTextColor(), 0));
				break;
				
			case MILE_STONE_1:
				// Bands 1 to 3 fade background, line and title together over offsets 100 to 320.
				// For example, scrollY 210 gives 204 * 110 / 220 = 102.
				int ab_1 = computeAlpha(scrollY, milestone1Top, milestone3Top);
				views.container.getBackground().setAlpha(ab_1);
				views.headerLine.getBackground().setAlpha(ab_1);
				views.titleView.setTextColor(ColorUtils.setAlphaComponent(views.titleView.getCurrentTextColor(), ab_1));
				break;
			case MILE_STONE_2:
				int ab_2 = computeAlpha(scrollY, milestone1Top, milestone3Top);
				views.container.getBackground().setAlpha(ab_2);
				views.headerLine.getBackground().setAlpha(ab_2);
				views.titleView.setTextColor(ColorUtils.setAlphaComponent(views.titleView.getCurrentTextColor(), ab_2));
				break;
				
			case MILE_STONE_3:
				int ab_3 = computeAlpha(scrollY, milestone1Top, milestone3Top);
				views.container.getBackground().setAlpha(ab_3);
				views.headerLine.getBackground().setAlpha(ab_3);
				
				// From band 3 on, the title follows a second fade over 320 to 520 and restarts
				// near zero as it becomes visible. For example, scrollY 420 gives 204 * 100 / 200
				// = 102.
				int ab_31 = computeAlpha(scrollY, milestone3Top, milestone5Top);
				views.titleView.setTextColor(ColorUtils.setAlphaComponent(views.titleView.getCurrentTextColor(), ab_31));
				break;
				
			case MILE_STONE_4:
				// Bands 4 and 5 leave background and line alpha alone. A fast scroll still runs
				// band 3's step with an offset past 320, so both sit at 204.
				int ab_4 = computeAlpha(scrollY, milestone3Top, milestone5Top);
				views.titleView.setTextColor(ColorUtils.setAlphaComponent(views.titleView.getCurrentTextColor(), ab_4));
				break;
				
			case MILE_STONE_5:
				int ab_5 = computeAlpha(scrollY, milestone3Top, milestone5Top);
				views.titleView.setTextColor(ColorUtils.setAlphaComponent(views.titleView.getCurrentTextColor(), ab_5));
				break;
			}
		} catch (Exception ignored) {
			
		}
	}
	
	// linear fade between front and back, reversed when back < front
	private int computeAlpha(int scrollY, int front, int back) {
		// The bounds are ordered so small <= big whatever order they arrive in. For example, front
		// 320, back 100 and scrollY 210 give 204 - 102 = 102.
		int small, big;
		if (back < front) {
			small = back;
			big = front;
		}
		else {
			small = front;
			big = back;
		}
		
		int alpha = 0;
		// Equal bounds never reach the division below, because any scrollY is then either <= small
		// or >= big.
		if (scrollY <= small) {
			alpha = 0;
		}
		else if (scrollY >= big) {
			alpha = (int) (255 * maxAlphaRatio);
		}
		else {
			// The arithmetic is done in float and truncated by the int cast.
			alpha = (int) (255 * maxAlphaRatio * (scrollY - small) / (big - small));
		}
		
		// For reversed bounds the ramp is mirrored, so it runs from 204 down to 0.
		if (back < front) {
			return (int)(255 * maxAlphaRatio - alpha);
		}
		
		return alpha;
	}
}
