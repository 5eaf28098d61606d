/*
 * Front end for a user's coupon and member-card lists. Each getter builds a one-use fetcher,
 * CouponListProvider or MemberCardProvider, over the shared UserExtensionStore and runs fetch.
 * saveCouponList writes a serialized list straight into the coupon slots through the same store
 * method the coupon fetcher uses.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.UserExtensionStore;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.FetchException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;

import org.apache.http.HttpException;

public class UserExtensionProvider {

    /**
     * Package-visible so both fetchers can save and load through it; it is rooted in the user
     * cache folder.
     */
    final UserExtensionStore store;
    private final SystemManagers systemManagers;

    public UserExtensionProvider(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        this.store = new UserExtensionStore(new UserCacheDir(this, systemManagers));
    }

    public CouponItemMetas getCouponList(CachedFetcher.FetchPolicy policy, int status, String userId) throws ApiException, HttpException, FetchException, IOException {
        Log.d("UserExtensionProvider", "getMyCouponList " + policy);
        // Anything other than "0" is always loaded from the server.
        if (userId != null && !userId.equals("0")) {
            // For example, userId "123" forces REMOTE_ONLY, while null or "0" keep the caller's
            // policy.
            policy = FetchPolicy.REMOTE_ONLY;
        }

        return (CouponItemMetas) (new CouponListProvider(this, this.systemManagers, status, userId)).fetch(policy);
    }

    /**
     * Serializes metas to JSON and stores the result under status. Any exception from either step
     * is caught and handed to clear(status) instead of reaching the caller.
     */
    public void saveCouponList(int status, CouponItemMetas metas) {
        try {
            String json = JsonHelper.toJson(metas);
            this.store.saveCoupons(status, json);
        } catch (Exception e) {
            this.clear(status);
        }

    }

    public void clear(int status) {
    }

    public OrderItemMetas getMemberCardList(CachedFetcher.FetchPolicy policy, String userId) throws ApiException, HttpException, FetchException, IOException {
        Log.d("UserExtensionProvider", "getMyCouponList " + policy);
        // Anything other than "0" is always loaded from the server.
        if (userId != null && !userId.equals("0")) {
            // The rule is the same as in getCouponList: userId "123" forces REMOTE_ONLY, while
            // null or "0" keep the given policy.
            policy = FetchPolicy.REMOTE_ONLY;
        }

        return (OrderItemMetas) (new MemberCardProvider(this, this.systemManagers, userId)).fetch(policy);
    }
}
