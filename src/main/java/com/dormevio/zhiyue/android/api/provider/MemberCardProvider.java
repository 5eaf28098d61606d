package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Member cards are read from the orders request and parsed as OrderItemMetas.
 */
class MemberCardProvider extends CachedFetcher {

    final UserExtensionProvider owner;
    final String userId;

    MemberCardProvider(UserExtensionProvider owner, SystemManagers systemManagers, String userId) {
        super(systemManagers);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseOrderList(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        Log.d("UserExtensionProvider", "getContentFromInternet");
        // The second request argument is always null here.
        return AppConfigHolder.getInstance().requestOrders(this.userId, null);
    }

    protected OrderItemMetas parseOrderList(String content) throws ApiException {
        Log.d("UserExtensionProvider", "parseContent");
        return AppConfigHolder.getInstance().getParser().parseOrderItemMetas(content);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("UserExtensionProvider", "storeContent");
        // There is one orders slot, so the list saved last replaces any earlier one, whatever the
        // userId.
        this.owner.store.saveOrders(content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        Log.d("UserExtensionProvider", "readContentFromStore");
        return this.owner.store.loadOrders();
    }

    @Override
    protected String cacheKey() {
        return "my-member-card";
    }
}
