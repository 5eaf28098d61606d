/*
 * Caches paged lists of users per article and per subject, fetched from the API, with each map
 * guarded by its own read-write lock. The load-new methods return a cached non-empty list or fetch
 * the first page with cursor "0" and cache it. The load-more methods fetch the page after the
 * cached cursor and append it to the cached list in place, falling back to load-new when nothing
 * is cached. The clear methods drop one key, so the next load-new fetches again.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class AgreeUsersManager {

	Map<String, AgreeUsersMeta> data = new TreeMap<String, AgreeUsersMeta>();
	Map<String, AgreeUsersMeta> subjectJoinUsersData = new TreeMap<String, AgreeUsersMeta>();

	/**
	 * Separate locks let the article cache and the subject cache be read and written
	 * independently.
	 */
	ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock subjectJoinUsersRWLock = new ReentrantReadWriteLock();

	public AgreeUsersMeta getAgreeUsersMeta(String articleId) {
		try {
			this.rwLock.readLock().lock();
			// A blank id returns null without reading the map.
			if (StringUtils.isBlank(articleId)) {
				return null;
			}
			return data.get(articleId);
		} finally {
			this.rwLock.readLock().unlock();
		}
	}

	public void putAgreeUsersMeta(String articleId, AgreeUsersMeta agrees) {
		if (!StringUtils.isBlank(articleId)) {
			try {
				this.rwLock.writeLock().lock();
				data.put(articleId, agrees);
			} finally {
				this.rwLock.writeLock().unlock();
			}
		}
	}

	public AgreeUsersMeta loadAgreeUsersNew(String articleId, String loginUserId) throws HttpException, ApiException {
		AgreeUsersMeta ret = getAgreeUsersMeta(articleId);
		// An empty cached list counts as missing and is fetched again rather than returned.
		if (ret == null || ret.size() <= 0) {
			// The network call runs without holding the lock; only the map write is locked.
			ret = ZhiyueApi.getInstance().getAgreeUsers(articleId, "0", loginUserId);
			try {
				this.rwLock.writeLock().lock();
				data.put(articleId, ret);
			} finally {
				this.rwLock.writeLock().unlock();
			}
		}
		return ret;
	}

	public int loadAgreeUsersMore(String articleId, String loginUserId) throws HttpException, ApiException {
		AgreeUsersMeta meta = getAgreeUsersMeta(articleId);
		// Worked example: 20 users are cached with cursor "c1", and the fetch returns 10 more with
		// cursor "c2". The cached list grows to 30 in place, next becomes "c2", and 10 is
		// returned.
		if (meta != null && meta.size() > 0) {
			AgreeUsersMeta tmp = ZhiyueApi.getInstance().getAgreeUsers(articleId, meta.getNext(), loginUserId);
			try {
				this.rwLock.writeLock().lock();
				meta.getItems().addAll(tmp.getItems());
				meta.setNext(tmp.getNext());
				return tmp.size();
			} finally {
				this.rwLock.writeLock().unlock();
			}
		} else {
			int ret = 0;
			// With nothing cached, the first page is loaded and its size returned, or 0 if no page
			// came back.
			AgreeUsersMeta tmp = loadAgreeUsersNew(articleId, loginUserId);
			if (tmp != null) {
				ret = tmp.size();
			}
			return ret;
		}
	}
	
	public void clear(String articleId) {
		// Removes one article's entry under the write lock; a blank id leaves the map as it is.
		this.rwLock.writeLock().lock();
		if (StringUtils.isNotBlank(articleId)) {
			data.remove(articleId);
		}
		this.rwLock.writeLock().unlock();
	}

	/**
	 * Same cache-or-fetch rule as loadAgreeUsersNew, applied to the subject map under its own
	 * lock.
	 */
	public AgreeUsersMeta loadSubjectJoinUsersNew(String subjectId, String loginUserId) throws HttpException, ApiException {
		AgreeUsersMeta ret = getSubjectJoinUsersMeta(subjectId);
		if (ret == null || ret.size() <= 0) {
			ret = ZhiyueApi.getInstance().getSubjectJoinUsers(subjectId, "0", loginUserId);
			try {
				this.subjectJoinUsersRWLock.writeLock().lock();
				subjectJoinUsersData.put(subjectId, ret);
			} finally {
				this.subjectJoinUsersRWLock.writeLock().unlock();
			}
		}
		return ret;
	}

	public int loadSubjectJoinUsersMore(String subjectId, String loginUserId) throws HttpException, ApiException {
		AgreeUsersMeta meta = getSubjectJoinUsersMeta(subjectId);
		// Mirrors loadAgreeUsersMore: the next page is appended to the cached subject list and its
		// size returned.
		if (meta != null && meta.size() > 0) {
			AgreeUsersMeta tmp = ZhiyueApi.getInstance().getSubjectJoinUsers(subjectId, meta.getNext(), loginUserId);
			try {
				this.subjectJoinUsersRWLock.writeLock().lock();
				meta.getItems().addAll(tmp.getItems());
				meta.setNext(tmp.getNext());
				return tmp.size();
			} finally {
				this.subjectJoinUsersRWLock.writeLock().unlock();
			}
		} else {
			int ret = 0;
			AgreeUsersMeta tmp = loadSubjectJoinUsersNew(subjectId, loginUserId);
			if (tmp != null) {
				ret = tmp.size();
			}
			return ret;
		}
	}
	
	public void clearSubjectJoinUsers(String subjectId) {
		// Removes one subject's entry under the subject lock; a blank id removes nothing.
		this.subjectJoinUsersRWLock.writeLock().lock();
		if (StringUtils.isNotBlank(subjectId)) {
			subjectJoinUsersData.remove(subjectId);
		}
		this.subjectJoinUsersRWLock.writeLock().unlock();
	}

	public AgreeUsersMeta getSubjectJoinUsersMeta(String subjectId) {
		try {
			this.subjectJoinUsersRWLock.readLock().lock();
			if (StringUtils.isBlank(subjectId)) {
				return null;
			}
			return subjectJoinUsersData.get(subjectId);
		} finally {
			this.subjectJoinUsersRWLock.readLock().unlock();
		}
	}
}
