/*
 * Loads the recharge pay-item list. It is fetched as text from AppConfigHolder and parsed into
 * AppPayItem objects by the shared parser. The text is kept in the ContentManager's content store
 * through that store's own pay-item save and read methods.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.model.meta.app.AppPayItem;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;

/**
 * 充值规则
 * 
 */
class ExtAppPayProvider extends CachedFetcher {

    /**
     * Only its contentStore is used, both for writing and for reading the text back.
     */
    final ContentManager store;

    ExtAppPayProvider(ContentManager store, SystemManagers systemManagers) {
        super(systemManagers);
        this.store = store;
    }

    @Override
    protected Object parseResponse(String data) throws DataParserException {
        return parsePayItems(data);
    }

    @Override
    protected String fetchContent() throws HttpException {
        // The "ExtProvider" tag is also used by the score-rule provider, so their log lines mix.
        Log.d("ExtProvider", "getContentFromInternet");
        return AppConfigHolder.getInstance().getPayItems();
    }

    protected List<AppPayItem> parsePayItems(String data) throws DataParserException {
        Log.d("ExtProvider", "parseContent");
        return AppConfigHolder.getInstance().getParser().parsePayItems(data);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("ExtProvider", "storeContent");
        // Hands the string on unchanged; the slot is chosen by savePayItems itself, not by
        // cacheKey.
        store.contentStore.savePayItems(content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        Log.d("ExtProvider", "readContentFromStore");
        return store.contentStore.readPayItems();
    }

    @Override
    protected String cacheKey() {
        return "ext-pay-items";
    }

}
