package com.dormevio.zhiyue.android.view.badge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's badge counters by target, tag and mode, with the last count of each target and tag: a
 * count shows on the counters of its target and tag, and its parents (BadgeMapping) count their
 * children's.
 */
public class BadgeRegistry {
	final BadgeMapping mapping;
	/** Keyed by probes (no counter, normal mode), so the mode plays no part. */
	final HashMap<TaggedBadgeCounter, Integer> counts = new HashMap<TaggedBadgeCounter, Integer>();

	public BadgeRegistry(BadgeMapping mapping) {
		this.mapping = mapping;
	}

	/**
	 * Keyed by target, tag and mode. Registering an equal counter replaces the earlier one.
	 */
	HashMap<TaggedBadgeCounter, TaggedBadgeCounter> registry = new HashMap<TaggedBadgeCounter, TaggedBadgeCounter>();

	/** The counter shows the last count of its target and tag at once, when there is one. */
	public void register(TaggedBadgeCounter countable) {
		registry.put(countable, countable);
		Integer count = counts.get(new TaggedBadgeCounter(null, countable.badgeTarget, countable.tag));
		if (count != null) {
			countable.set(count);
		}
	}

	public int getCount(BadgeTarget target, String tag) {
		Integer count = counts.get(new TaggedBadgeCounter(null, target, tag));
		return count == null ? 0 : count;
	}

	/**
	 * Shows count on every counter of target and tag, then on the parent's (untagged) counters the
	 * sum of the counts of all its children, and so on up.
	 */
	public void setCount(BadgeTarget target, String tag, int count) {
		counts.put(new TaggedBadgeCounter(null, target, tag), count);
		for (TaggedBadgeCounter counter : findAll(target, tag)) {
			counter.set(count);
		}
		BadgeTarget parent = mapping.get(target);
		if (parent != null) {
			int sum = 0;
			for (Map.Entry<TaggedBadgeCounter, Integer> child : counts.entrySet()) {
				if (mapping.get(child.getKey().badgeTarget) == parent) {
					sum += child.getValue();
				}
			}
			setCount(parent, null, sum);
		}
	}

	public boolean isRegistered(TaggedBadgeCounter countable) {
		return registry.get(countable) != null;
	}

	/**
	 * Probing with a null counter works because equality ignores the counter.
	 */
	private TaggedBadgeCounter find(BadgeTarget target, String tag, BadgeMode mode) {
		return registry.get(new TaggedBadgeCounter(null, target, tag, mode));
	}

	/**
	 * One lookup per BadgeMode. Returns an empty list when none is registered.
	 */
	public List<TaggedBadgeCounter> findAll(BadgeTarget target, String tag) {
		List<TaggedBadgeCounter> foundList = new ArrayList<TaggedBadgeCounter>();
		for (BadgeMode mode : BadgeMode.values()) {
			TaggedBadgeCounter found = find(target, tag, mode);
			if (found != null)
				foundList.add(found);
		}
		return foundList;
	}

	public TaggedBadgeCounter unregister(TaggedBadgeCounter countable) {
		return registry.remove(countable);
	}

	public void clear() {
		registry.clear();
	}

	public Set<TaggedBadgeCounter> keySet() {
		return registry.keySet();
	}
}
