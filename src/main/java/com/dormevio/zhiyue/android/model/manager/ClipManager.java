/*
 * Keeps one item manager per clip id in a map and creates it on first request, wiring in the
 * shared article store, card builder, user and counts managers, the ZhiyueApi singleton and full
 * set to true. Comment pages are fetched straight from the API.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpException;

/**
 * Creates the item manager of each clip once, and loads the comments of the clips' articles.
 */
public class ClipManager {
    private final ArticleManager articleManager = new ArticleManager();
    private final CardMetaBuilder cardMetaBuilder = new CardMetaBuilder();
    private final UserManager userManager;
    private final AppCountsManager appCountsManager;
    /**
     * Entries are never removed, so each clip's manager and whatever it has loaded live as long as
     * this ClipManager.
     */
    private final Map<String, ClipItemManagerHandle> managers = new HashMap<String, ClipItemManagerHandle>();

    public ClipManager(UserManager userManager, AppCountsManager appCountsManager) {
        this.userManager = userManager;
        this.appCountsManager = appCountsManager;
    }

    /**
     * Synchronized, so two threads asking for the same new clip id cannot each create and store
     * their own manager.
     */
    public synchronized ClipItemManagerHandle getClipItemManager(String clipId) {
        ClipItemManagerHandle manager = managers.get(clipId);
        if (manager == null) {
            manager = new ClipItemManager(ZhiyueApi.getInstance(), articleManager, userManager, appCountsManager,
                    cardMetaBuilder, clipId, true);
            managers.put(clipId, manager);
        }
        return manager;
    }

    /** The server pages by the cursor next alone (null for the first page). */
    public ArticleComments getArticleComment(String articleId, String next, int type, String creatorUserId,
            int sort, int from) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getArticleComments(articleId, next);
    }
}
