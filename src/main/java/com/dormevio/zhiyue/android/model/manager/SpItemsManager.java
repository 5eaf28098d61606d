/*
 * Caches one category's item list and per-item like statuses, reading through ZhiyueApi. Statuses
 * live both in a per-category map saved with saveStatusMap and in a status map shared across
 * categories, which getStatus consults first. getNew uses local-first fetches unless the category
 * is marked expired, in which case it loads remote-first and reports back through ItemsCallback;
 * getMore extends the list using its next cursor. Every method except getList, getStatusMap and
 * updateItem holds locker, so fetches and status edits for one category run one at a time.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiReadException;
import com.dormevio.zhiyue.android.api.client.exception.ApiWriteException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.exception.GetClipFailedException;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

public class SpItemsManager {

	static final String TAG = "SpItemsManager";

	/**
	 * Status values stored in both maps: Liked is "1" and Unliked is "0".
	 */
	public static final String Liked = "1";
	public static final String Unliked = "0";
	
	final ZhiyueApi api;
	final String catId;
	final boolean expired;
	final ItemsCallback callback;

	Object locker = new Object();
	SpItemList list;
	Map<String, String> statusMap;
	Map<String, String> statusAllMap;

	public SpItemsManager(ZhiyueApi api, String catId, boolean expired, Map<String, String> statusAllMap,
			ItemsCallback callback) {
		this.api = api;
		this.catId = catId;
		this.expired = expired;
		this.statusAllMap = statusAllMap;
		this.callback = callback;
	}

	public SpItemList getList() {
		return list;
	}

	/**
	 * Looks first in the shared map, copying a non-empty hit into the per-category map; otherwise
	 * it fetches just this one id local-first. A null fetch result yields Unliked, while a fetched
	 * map that lacks the id yields null.
	 */
	public String getStatus(String itemId) throws ApiReadException, IOException, GetClipFailedException, ApiException,
			HttpException {
		synchronized (locker) {
			String in = null;
			if (statusAllMap != null) {
				in = statusAllMap.get(itemId);
				if (StringUtils.isNotEmpty(in)) {
					if (statusMap != null)
						statusMap.put(itemId, in);
					return in;
				}
			}
			if (statusMap == null || statusMap.get(itemId) == null) {
				List<String> itemIds = new ArrayList<>();
				itemIds.add(itemId);
				Map<String, String> data = api.fetchStatusMap(FetchPolicy.LOCAL_FIRST, catId, itemIds);
				if (data == null) {
					return Unliked;
				}
				if (statusMap == null) {
					statusMap = data;
				} else {
					statusMap.putAll(data);
				}
			}
			in = statusMap.get(itemId);
			return in;
		}
	}
	
	public Map<String, String> getStatusMap(String itemId) throws ApiReadException, IOException, GetClipFailedException, ApiException,
			HttpException {
		String status = getStatus(itemId);
		Map<String, String> statusMap = new HashMap<>();
		statusMap.put(itemId, status);
		return statusMap;
	}

	/**
	 * Updates the per-category map and saves it only when that map has been loaded; the shared map
	 * is updated in every case.
	 */
	public void addLiked(String itemId) throws ApiWriteException, IOException {
		synchronized (locker) {
			if (statusMap != null) {
				statusMap.put(itemId, Liked);
				api.saveStatusMap(catId, statusMap);
			}
			statusAllMap.put(itemId, Liked);
		}
	}

	public void addUnliked(String itemId) throws ApiWriteException, IOException {
		synchronized (locker) {
			if (statusMap != null) {
				statusMap.put(itemId, Unliked);
				api.saveStatusMap(catId, statusMap);
			}
			statusAllMap.put(itemId, Unliked);
		}
	}

	public SpItemList getNew(FetchState fetchState) throws ApiReadException, IOException, GetClipFailedException,
			ApiException, HttpException {
		synchronized (locker) {
			// For a category not marked expired, an existing non-empty list is reused and the
			// fetch happens only when the list is empty; statuses loaded here are not copied into
			// the shared map.
			if (!expired) {
				if (list == null || list.size() <= 0) {
					list = api.fetchItems(FetchPolicy.LOCAL_FIRST, fetchState, catId, "0");
					if (list != null && list.size() > 0) {
						statusMap = api.fetchStatusMap(FetchPolicy.LOCAL_FIRST, catId, list.getIds());
					}
				}
			} else {
				// For an expired category, the list is always replaced by a remote-first fetch,
				// and the fetched statuses are merged into the shared map so other categories see
				// them.
				list = api.fetchItems(FetchPolicy.REMOTE_FIRST, fetchState, catId, "0");
				if (list != null && list.size() > 0) {
					statusMap = api.fetchStatusMap(FetchPolicy.REMOTE_FIRST, catId, list.getIds());
					if (statusMap != null)
						statusAllMap.putAll(statusMap);
				}
				if (callback != null)
					callback.onGetNew(catId, expired);
			}
			return list;
		}
	}

	public SpItemList getNewRemote(FetchState fetchState) throws ApiReadException, IOException, GetClipFailedException,
			ApiException, HttpException {
		synchronized (locker) {
			list = api.fetchItems(FetchPolicy.REMOTE_FIRST, fetchState, catId, "0");
			if (list != null && list.size() > 0) {
				statusMap = api.fetchStatusMap(FetchPolicy.REMOTE_FIRST, catId, list.getIds());
				if (statusMap != null)
					statusAllMap.putAll(statusMap);
			}
			// The callback receives the expired flag as refreshed, and SpItemManagers clears the
			// category from its expired list only when that flag is true.
			if (callback != null)
				callback.onGetNew(catId, expired);
			return list;
		}
	}

	/**
	 * Returns the number of items added: the full first page when no list exists yet, -1 when the
	 * cursor is "-1", and 0 when the next fetch returns nothing.
	 */
	public int getMore(FetchState fetchState) throws ApiReadException, IOException, GetClipFailedException,
			ApiException, HttpException {
		synchronized (locker) {
			int ret = 0;
			if (list == null) {
				list = api.fetchItems(FetchPolicy.REMOTE_FIRST, fetchState, catId, "0");
				ret = list == null ? 0 : list.size();
			} else {
				if ("-1".equals(list.getNext())) {
					ret = -1;
				} else {
					// A continuation page is fetched remote-only from the saved cursor, and the
					// returned cursor replaces it for the next call.
					SpItemList data = api.fetchItems(FetchPolicy.REMOTE_ONLY, fetchState, catId, list.getNext());
					if (data != null && data.getItems() != null) {
						list.getItems().addAll(data.getItems());
						list.setNext(data.getNext());
						ret = data.size();
						if (list != null && list.size() > 0) {
							// Statuses are fetched again for every id in the grown list, not only
							// for the new page.
							statusMap = api.fetchStatusMap(FetchPolicy.REMOTE_FIRST, catId, list.getIds());
							if (statusMap != null)
								statusAllMap.putAll(statusMap);
						}
					} else {
						ret = 0;
					}
				}
			}
			return ret;
		}
	}

	/**
	 * Replaces the first item whose id matches and saves the whole list; this runs without holding
	 * locker.
	 */
	public void updateItem(SpItem item) throws ApiWriteException, IOException {
		if (item != null && list != null && list.size() > 0) {
			for (SpItem node : list.getItems()) {
				if (node != null && node.getId().equals(item.getId())) {
					int index = list.getItems().indexOf(node);
					list.getItems().set(index, item);
					api.saveItems(catId, list);
					break;
				}
			}
		}
	}

	public interface ItemsCallback {
		void onGetNew(String catId, boolean refreshed);
	}

}
