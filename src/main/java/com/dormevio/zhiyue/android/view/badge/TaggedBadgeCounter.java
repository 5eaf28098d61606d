/*
 * Wraps a badge counter with the target, tag and mode it is registered under, and forwards count
 * changes when a counter is present. Equality and hashing ignore the wrapped counter, so a wrapper
 * with a null counter works as a lookup key for a registered one.
 */
package com.dormevio.zhiyue.android.view.badge;

import com.dormevio.zhiyue.android.utils.StringUtils;

public class TaggedBadgeCounter implements BadgeCounter {
	final BadgeCounter counter;
	final BadgeTarget badgeTarget;
	final String tag;
	final BadgeMode mode;

	public TaggedBadgeCounter(BadgeCounter counter, BadgeTarget target,
			String tag, BadgeMode mode) {
		this.counter = counter;
		this.badgeTarget = target;
		this.tag = tag;
		this.mode = mode;
	}

	public TaggedBadgeCounter(BadgeCounter counter, BadgeTarget target,
			String tag) {
		this(counter, target, tag, BadgeMode.normal);
	}

	public TaggedBadgeCounter(BadgeCounter counter, BadgeTarget target) {
		this(counter, target, null);
	}

	@Override
	public boolean equals(Object o) {
		TaggedBadgeCounter b = (TaggedBadgeCounter) o;
		return b.badgeTarget == badgeTarget && StringUtils.equals(tag, b.tag)
				&& b.mode == mode;
	}

	@Override
	public int hashCode() {
		// Mode is left out of the hash but kept in equals, so counters that differ only by mode
		// share a bucket yet stay separate keys; a null tag joins the string as "null".
		return (badgeTarget + tag).hashCode();
	}

	@Override
	public void increment(int val) {
		if (counter != null)
			counter.increment(val);
	}

	public void reset() {
		set(0);
	}

	@Override
	public void set(int val) {
		if (counter != null)
			counter.set(val);
	}

}
