/*
 * Shows or hides the cue_round dot in one grid cell, chosen by adapter position, depending on
 * whether the count is above zero.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.view.View;
import android.widget.GridView;

import com.dormevio.zhiyue.android.R;

public class GridBadgeCounter implements BadgeCounter {
	private final GridView gridView;
	private int count;
	private int position;

	public GridBadgeCounter(GridView gridView, int position) {
		this.gridView = gridView;
		this.count = 0;
		this.position = position;
	}

	@Override
	public void increment(int val) {
		count += val;
		setVisible(count > 0);
	}

	@Override
	public void set(int val) {
		count = val;
		setVisible(count > 0);
	}

	private void setVisible(boolean visible) {
		if (gridView != null) {
			// getChildAt indexes visible children, so the position is shifted by the first visible
			// one; e.g. position 7 with first visible 5 gives child 2. An off-screen cell gives
			// null and is skipped.
			View cell = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
			if(cell != null){
				cell.findViewById(R.id.cue_round).setVisibility(
						visible ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}
}
