/*
 * Base for managers that load the item list of one clip into a CardLink that they keep and reuse.
 * The public getNew, getNewRemote and getMore methods each take the same lock and delegate to
 * abstract implementations. getNew passes a local-first fetch policy and getNewRemote a
 * remote-first one, so loads on one manager run one at a time. handleCardLink merges a fetched
 * page into the held CardLink, replacing its contents when asked to reset and appending otherwise.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiResponseException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.model.exception.GetClipFailedException;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;
import com.dormevio.zhiyue.android.model.meta.link.LinkNode;

import java.io.IOException;

import org.apache.http.HttpException;

public abstract class AbstractClipItemManager implements ClipItemManagerHandle {

	static final String TAG = "ClipItemManager";

	final ZhiyueApi api;

	final ArticleManager articleManager;
	final UserManager userManager;
	final AppCountsManager appCountsManager;
	final CardMetaBuilder cardMetaBuilder;

	final String clipId;

	boolean full;

	Clip clip;
	/**
	 * Created on the first resetCardLink and reset in place afterwards, so it stays null until
	 * then.
	 */
	CardLink cardLink;

	/**
	 * Guards only the three load entry points; handleCardLink and resetCardLink take no lock of
	 * their own.
	 */
	Object locker = new Object();

	public AbstractClipItemManager(ZhiyueApi api, ArticleManager articleManager, UserManager userManager,
			AppCountsManager appCountsManager, CardMetaBuilder cardMetaBuilder, String clipId, boolean full) {
		this.api = api;
		this.articleManager = articleManager;
		this.userManager = userManager;
		this.appCountsManager = appCountsManager;
		this.cardMetaBuilder = cardMetaBuilder;
		this.clipId = clipId;
		this.full = full;
	}

	public static interface IClipItemFiler {

		String getTagInfoFilters();

	}

	@Override
	public String getClipId() {
		return clipId;
	}

	@Override
	public Clip getClip() {
		return clip;
	}

	@Override
	public CardLink getCardLink() {
		return cardLink;
	}

	@Override
	public CardLink getNew(String loginUserId, CardLink.ShowType showType, CachedFetcher.FetchState fetchState, String desc, String dataSource, IClipItemFiler clipItemFiler)
			throws ApiResponseException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			// The fetch policy is the only difference from getNewRemote; both hold the lock for
			// the whole load.
			return getNewImpl(loginUserId, showType, CachedFetcher.FetchPolicy.LOCAL_FIRST, fetchState, desc, dataSource, clipItemFiler);
		}
	}

	@Override
	public CardLink getNewRemote(String loginUserId, CardLink.ShowType showType, CachedFetcher.FetchState fetchState, String desc, String dataSource, IClipItemFiler clipItemFiler)
			throws ApiResponseException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			return getNewImpl(loginUserId, showType, CachedFetcher.FetchPolicy.REMOTE_FIRST, fetchState, desc, dataSource, clipItemFiler);
		}
	}

	@Override
	public CardLink getMore(CardLink.ShowType showType, CachedFetcher.FetchState fetch, String operation, String loginUserId, IClipItemFiler clipItemFiler) throws ApiResponseException,
			IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			return getMoreImpl(showType, fetch, operation, loginUserId, clipItemFiler);
		}
	}

	/**
	 * Called with the lock held by getMore.
	 */
	protected abstract CardLink getMoreImpl(CardLink.ShowType showType, CachedFetcher.FetchState fetch, String operation, String loginUserId, IClipItemFiler clipItemFiler)
			throws GetClipFailedException, HttpException, ApiException, ApiResponseException, IOException;

	/**
	 * Called with the lock held and with the policy chosen by getNew or getNewRemote.
	 */
	protected abstract CardLink getNewImpl(String loginUserId, CardLink.ShowType showType, CachedFetcher.FetchPolicy fetchPolicy, CachedFetcher.FetchState fetchState, String desc, String dataSource,
			IClipItemFiler clipItemFiler) throws GetClipFailedException, HttpException, ApiException, ApiResponseException, IOException;

	@Override
	public void removeStoredClip(String userId, String clipId, String articleId, String tagInfoId) throws IOException {
		api.removeStoredClip(userId, clipId, articleId, tagInfoId);
	}

	/**
	 * GRID and GRID_NO_TITLE both map to GRID, SPTOPIC maps to SPTOPIC, and every other show type,
	 * null included, maps to NORMAL.
	 */
	protected ClipItemPage.ClipType map(CardLink.ShowType showType) {
		if (showType == CardLink.ShowType.GRID || showType == CardLink.ShowType.GRID_NO_TITLE) {
			return ClipItemPage.ClipType.GRID;
		} else if (showType == CardLink.ShowType.SPTOPIC) {
			return ClipItemPage.ClipType.SPTOPIC;
		} else {
			return ClipItemPage.ClipType.NORMAL;
		}
	}

	/**
	 * Keeps one CardLink instance across refreshes, so earlier holders of getCardLink's result
	 * still point at the live list.
	 */
	protected void resetCardLink() {
		if (cardLink == null) {
			cardLink = new CardLink(clipId);
		} else {
			cardLink.reset();
		}
	}

	/**
	 * A null page returns the held list unchanged, which may itself be null. With resetFlag the
	 * list is cleared and takes the page's headlines and tag infos. Without it those are kept, and
	 * only a missing list is created. In both cases next and subject are overwritten by the page's
	 * values.
	 */
	@Override
	public CardLink handleCardLink(CardLink clusterItems, boolean resetFlag) {
		if (clusterItems == null) {
			return this.cardLink;
		}

		// reset
		if (resetFlag) {
			this.resetCardLink();
			this.cardLink.setHeadLines(clusterItems.getHeadLines());
			this.cardLink.setTagInfos(clusterItems.getTagInfos());
		} else {
			if (this.cardLink == null) {
				this.resetCardLink();
			}
		}

		// set properties
		this.cardLink.setNext(clusterItems.getNext());
		this.cardLink.setSubject(clusterItems.getSubject());

		// append cards
		LinkNode n = clusterItems.first();
		if (n != null) {
			this.cardLink.append(n.getData());
			while (n.hasNext()) {
				n = n.getNext();
				this.cardLink.append(n.getData());
			}
		}

		return this.cardLink;
	}
}
