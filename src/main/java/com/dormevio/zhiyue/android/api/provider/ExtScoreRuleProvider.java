/*
 * Loads the score rule list. The text comes from AppConfigHolder.getScoreRules and is parsed into
 * ScoreRuleItem objects by the shared parser. It is stored and read back through the
 * ContentManager's content store with its score-rule methods. The fetch, parse, store and read
 * steps are the CachedFetcher hooks this class overrides.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;

class ExtScoreRuleProvider extends CachedFetcher {

    /**
     * Holder of the contentStore used by both storeContent and readStoredContent.
     */
    final ContentManager store;

    ExtScoreRuleProvider(ContentManager store, SystemManagers systemManagers) {
        super(systemManagers);
        this.store = store;
    }

    @Override
    protected Object parseResponse(String data) throws DataParserException {
        return parseRules(data);
    }

    @Override
    protected String fetchContent() throws HttpException {
        // Same log tag as the pay-item provider, so the two are told apart only by the rest of the
        // log.
        Log.d("ExtProvider", "getContentFromInternet");
        return AppConfigHolder.getInstance().getScoreRules();
    }

    protected List<ScoreRuleItem> parseRules(String data) throws DataParserException {
        Log.d("ExtProvider", "parseContent");
        return AppConfigHolder.getInstance().getParser().parseScoreRules(data);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("ExtProvider", "storeContent");
        // The slot is fixed by saveScoreRules, so the key "ext-score-rules" does not pick the file
        // here.
        store.contentStore.saveScoreRules(content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        Log.d("ExtProvider", "readContentFromStore");
        return store.contentStore.readScoreRules();
    }

    @Override
    protected String cacheKey() {
        return "ext-score-rules";
    }

}
