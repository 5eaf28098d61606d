/*
 * Stores coupon lists in one file per status value and the order list in one shared file, all
 * through FileStore's keyed text files.
 */
package com.dormevio.zhiyue.android.api.client.cache;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps a user's coupons per status and member cards.
 */
public class UserExtensionStore extends FileStore {
    public UserExtensionStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void saveCoupons(int status, String content) throws IOException {
        // The status number is part of the key, so status 1 is stored as "coupons-1" and never
        // overwrites another status.
        write("coupons-" + status, content);
    }

    public String loadCoupons(int status) throws IOException {
        return read("coupons-" + status);
    }

    public void saveOrders(String content) throws IOException {
        write("orders", content);
    }

    public String loadOrders() throws IOException {
        return read("orders");
    }
}
