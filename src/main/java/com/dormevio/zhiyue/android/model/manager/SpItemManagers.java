/*
 * Registry that lazily creates one SpItemsManager per category id and keeps it in a concurrent
 * map. It loads the persisted list of expired category ids at construction and tells each new
 * manager whether its category is on that list. After a manager refreshes from the server, its
 * callback removes the id and saves the list again. All managers share one synchronized map of
 * item statuses.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpItemManagers {

	final ZhiyueApi api;
	ConcurrentHashMap<String, SpItemsManager> data;
	List<String> expiredCatList;
	Map<String, String> statusAllMap;

	public SpItemManagers(ZhiyueApi api) {
		this.api = api;
		data = new ConcurrentHashMap<>();
		expiredCatList = api.getExpiredCatIds();
		statusAllMap = Collections.synchronizedMap(new HashMap<String, String>());
	}

	public void remove(String catId) {
		data.remove(catId);
	}

	/**
	 * Adds a category id only once, persisting the list right after each addition; a duplicate id
	 * changes nothing.
	 */
	public synchronized void expireCat(String catId) {
		if (expiredCatList == null) {
			expiredCatList = new ArrayList<>();
		}
		if (!expiredCatList.contains(catId)) {
			expiredCatList.add(catId);
			api.saveExpiredCatIds(expiredCatList);
		}
	}

	public SpItemsManager get(String catId) {
		return data.get(catId);
	}

	public Map<String, String> getStatusAllMap() {
		return statusAllMap;
	}

	/**
	 * Synchronized so two threads asking for the same new category id get one shared manager
	 * rather than two.
	 */
	public synchronized SpItemsManager grab(String catId) {
		SpItemsManager mgr = data.get(catId);
		if (mgr == null) {
			mgr = new SpItemsManager(api, catId, expiredCatList != null && expiredCatList.contains(catId), statusAllMap,
					new SpItemsManager.ItemsCallback() {
						@Override
						public void onGetNew(String catId, boolean refreshed) {
							// Locks the registry itself, the same monitor grab and expireCat use,
							// so edits to the expired list do not interleave.
							synchronized (SpItemManagers.this) {
								if (refreshed) {
									expiredCatList.remove(catId);
									api.saveExpiredCatIds(expiredCatList);
								}
							}
						}
					});
			data.put(catId, mgr);
		}
		return mgr;
	}

}
