/*
 * Orders drafts by post time, newest or oldest first, depending on the order set at construction.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.model.meta.draft.Draft;

import java.util.Comparator;

/**
 * 草稿时间比较
 * 
 */
public class DraftTimeComparator implements Comparator<Draft> {
	int sortOrder;

	/**
	 * @param sortOrder
	 *            0 sorts newest first, any other value oldest first
	 */
	public DraftTimeComparator(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int compareByTime(Draft draft1, Draft draft2) {
		// A null on either side is treated as equal.
		if (draft1 == null || draft2 == null)
			return 0;

		int result = 0;

		long time1 = draft1.getPost_time();
		long time2 = draft2.getPost_time();

		// With sortOrder 0 and times 200 and 100, Long.compare(100, 200) is negative, so the draft
		// posted at 200 sorts first.
		if (sortOrder == 0)
			result = Long.compare(time2, time1);
		else
			result = Long.compare(time1, time2);

		return result;
	}

	@Override
	public int compare(Draft object1, Draft object2) {
		return compareByTime(object1, object2);
	}
}
