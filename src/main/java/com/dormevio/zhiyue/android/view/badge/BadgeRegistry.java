package com.dormevio.zhiyue.android.view.badge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BadgeRegistry {

	/**
	 * Keyed by target, tag and mode. Registering an equal counter replaces the earlier one.
	 */
	HashMap<TaggedBadgeCounter, TaggedBadgeCounter> registry = new HashMap<TaggedBadgeCounter, TaggedBadgeCounter>();

	public void register(TaggedBadgeCounter countable) {
		registry.put(countable, countable);
	}

	public boolean isRegistered(TaggedBadgeCounter countable) {
		return registry.get(countable) != null;
	}

	/**
	 * Probing with a null counter works because equality ignores the counter.
	 */
	private TaggedBadgeCounter find(BadgeTarget target, String tag, BadgeMode mode) {
		TaggedBadgeCounter test = new TaggedBadgeCounter(null, target, tag, mode);
		return registry.get(test);
	}

	/**
	 * One lookup per BadgeMode. Returns an empty list when none is registered.
	 */
	public List<TaggedBadgeCounter> findAll(BadgeTarget target, String tag) {
		List<TaggedBadgeCounter> foundList = new ArrayList<TaggedBadgeCounter>();
		BadgeMode[] modeArr = BadgeMode.values();
		for (BadgeMode mode : modeArr) {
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
