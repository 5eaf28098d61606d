/*
 * Fetches a user's coupon list, filtered by status, through the CachedFetcher hooks, and
 * UserExtensionProvider.getCouponList creates one per call. The request passes both status and
 * userId to AppConfigHolder. The raw reply is kept in the owner's store in a slot chosen by status
 * alone, and parsing yields CouponItemMetas.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class CouponListProvider extends CachedFetcher {

    final UserExtensionProvider owner;
    final int status;
    final String userId;

    CouponListProvider(UserExtensionProvider owner, SystemManagers systemManagers, int status, String userId) {
        super(systemManagers);
        this.owner = owner;
        this.status = status;
        this.userId = userId;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseCouponList(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        Log.d("UserExtensionProvider", "getContentFromInternet");
        return AppConfigHolder.getInstance().requestCoupons(this.status, this.userId);
    }

    protected CouponItemMetas parseCouponList(String content) throws ApiException {
        Log.d("UserExtensionProvider", "parseContent");
        return AppConfigHolder.getInstance().getParser().parseCouponItemMetas(content);
    }

    /**
     * UserExtensionProvider.saveCouponList also calls saveCoupons, so content fetched here and
     * JSON saved there go through the same store method.
     */
    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("UserExtensionProvider", "storeContent");
        this.owner.store.saveCoupons(this.status, content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        Log.d("UserExtensionProvider", "readContentFromStore");
        return this.owner.store.loadCoupons(this.status);
    }

    /**
     * The key is the same for every status and every user.
     */
    @Override
    protected String cacheKey() {
        return "my-coupon";
    }
}
