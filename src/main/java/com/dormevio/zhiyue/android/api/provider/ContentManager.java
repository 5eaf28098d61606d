/*
 * Loads the score rules and the top-up items, each through its own provider built per call with
 * the given policy. Their raw text is kept in one ContentStore under the cache directory's content
 * folder. The providers receive this manager and reach the store through contentStore. Score rules
 * and pay items live in separate files, so saving one never overwrites the other.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.model.meta.app.AppPayItem;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;

/**
 * Holds the score rules and top-up items, stored in cacheDir/content.
 */
public class ContentManager {
    private final SystemManagers systemManagers;
    final ContentStore contentStore;

    public ContentManager(final SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        this.contentStore = new ContentStore(systemManagers);
    }

    @SuppressWarnings("unchecked")
    public List<ScoreRuleItem> getScoreRules(CachedFetcher.FetchPolicy policy)
            throws HttpException, IOException, DataParserException {
        // Only the List part of the cast is checked at runtime; because of erasure, the element
        // type is taken on trust.
        return (List<ScoreRuleItem>) new ExtScoreRuleProvider(this, systemManagers).execute(policy);
    }

    @SuppressWarnings("unchecked")
    public List<AppPayItem> getPayItems(CachedFetcher.FetchPolicy policy)
            throws HttpException, IOException, DataParserException {
        return (List<AppPayItem>) new ExtAppPayProvider(this, systemManagers).execute(policy);
    }

    static class ContentStore extends FileStore {
        ContentStore(final SystemManagers systemManagers) {
            super(() -> {
                // Each call of this supplier makes sure cacheDir/content exists; mkdirs returns
                // false when the folder is already there, and that result is ignored.
                File dir = new File(systemManagers.getCacheDir(), "content");
                dir.mkdirs();
                return dir;
            });
        }

        void saveScoreRules(String content) throws IOException {
            write("score-rules", content);
        }

        String readScoreRules() throws IOException {
            return read("score-rules");
        }

        void savePayItems(String content) throws IOException {
            write("pay-items", content);
        }

        String readPayItems() throws IOException {
            return read("pay-items");
        }
    }
}
