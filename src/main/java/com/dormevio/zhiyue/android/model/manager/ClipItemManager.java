/*
 * Fetches one clip's page as JSON through the api, parses it into a CardMetaBuilder.Page, builds a
 * CardLink from it and passes that to handleCardLink. A first page uses the caller's fetch policy
 * with resetFlag true; a later page always goes to the server with resetFlag false. The api,
 * clipId, clip, cardLink and cardMetaBuilder fields are inherited from AbstractClipItemManager.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.exception.GetClipFailedException;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * The item manager of an article clip: loads its pages of cards and merges them into its CardLink.
 */
public class ClipItemManager extends AbstractClipItemManager {

    public ClipItemManager(ZhiyueApi api, ArticleManager articleManager, UserManager userManager,
            AppCountsManager appCountsManager, CardMetaBuilder cardMetaBuilder, String clipId, boolean full) {
        super(api, articleManager, userManager, appCountsManager, cardMetaBuilder, clipId, full);
    }

    @Override
    protected CardLink getNewImpl(String loginUserId, CardLink.ShowType showType, FetchPolicy fetchPolicy,
            FetchState fetchState, String desc, String dataSource, IClipItemFiler clipItemFiler)
            throws GetClipFailedException, HttpException, ApiException, IOException {
        // A null cursor asks for the first page, and true tells handleCardLink that this result
        // starts the feed anew.
        return handleCardLink(load(fetchPolicy, loginUserId, showType, clipItemFiler, null), true);
    }

    @Override
    protected CardLink getMoreImpl(CardLink.ShowType showType, FetchState fetch, String operation,
            String loginUserId, IClipItemFiler clipItemFiler)
            throws GetClipFailedException, HttpException, ApiException, IOException {
        // When nothing has been loaded yet, or the cursor is null because the last page was
        // reached, the current link is returned unchanged and no request is made.
        if (cardLink == null || cardLink.getNext() == null) {
            return cardLink;
        }
        // Later pages skip any cache: REMOTE_ONLY is passed whatever policy loaded the first page.
        return handleCardLink(load(FetchPolicy.REMOTE_ONLY, loginUserId, showType, clipItemFiler, cardLink.getNext()),
                false);
    }

    private CardLink load(FetchPolicy policy, String userId, CardLink.ShowType showType, IClipItemFiler filer,
            String next) throws GetClipFailedException, HttpException, ApiException, IOException {
        String json = api.fetchClipItems(policy, userId, clipId, map(showType).name(),
                filer == null ? null : filer.getTagInfoFilters(), next);
        // A null body is turned into a checked GetClipFailedException, so callers never build from
        // a missing response.
        if (json == null) {
            throw new GetClipFailedException();
        }
        CardMetaBuilder.Page page = JsonHelper.fromJson(json, CardMetaBuilder.Page.class);
        // The clip field is overwritten on every load, whether of a first or a later page.
        clip = page.clip;
        return cardMetaBuilder.build(clipId, page);
    }
}
