/*
 * The per-clip contract that ClipManager hands out: getters for the clip id, the last clip the
 * server sent and the current CardLink, loaders for a first page and for later pages, and removal
 * of a stored card. Each loader returns the CardLink after the new page has been handled, and
 * reports a failed fetch through its declared checked exceptions.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiResponseException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher;
import com.dormevio.zhiyue.android.model.exception.GetClipFailedException;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * One clip's feed as the clip manager hands it out: its first page (local or remote first), the
 * next pages merged into its CardLink, and removal of a stored card.
 */
public interface ClipItemManagerHandle {

    String getClipId();

    Clip getClip();

    CardLink getCardLink();

    CardLink getNew(String loginUserId, CardLink.ShowType showType, CachedFetcher.FetchState fetchState, String desc,
            String dataSource, AbstractClipItemManager.IClipItemFiler clipItemFiler)
            throws ApiResponseException, IOException, GetClipFailedException, ApiException, HttpException;

    CardLink getNewRemote(String loginUserId, CardLink.ShowType showType, CachedFetcher.FetchState fetchState,
            String desc, String dataSource, AbstractClipItemManager.IClipItemFiler clipItemFiler)
            throws ApiResponseException, IOException, GetClipFailedException, ApiException, HttpException;

    /**
     * In ClipItemManager this returns the current link unchanged, with no request, when there is
     * no next cursor.
     */
    CardLink getMore(CardLink.ShowType showType, CachedFetcher.FetchState fetch, String operation, String loginUserId,
            AbstractClipItemManager.IClipItemFiler clipItemFiler)
            throws ApiResponseException, IOException, GetClipFailedException, ApiException, HttpException;

    /**
     * Identifies the stored card by user, clip, article and tag ids; only IOException is declared.
     */
    void removeStoredClip(String userId, String clipId, String articleId, String tagInfoId) throws IOException;

    /**
     * Takes a freshly built page; ClipItemManager passes resetFlag true for a first page and false
     * for a later one.
     */
    CardLink handleCardLink(CardLink clusterItems, boolean resetFlag);
}
