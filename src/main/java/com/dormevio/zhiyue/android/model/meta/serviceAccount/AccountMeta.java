/*
 * Two strings read through getters only; a null providerId means none was set.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/**
 * The signed-in user's service account: who it is and the provider it runs, if any.
 */
public class AccountMeta {
    private String name;
    private String providerId;

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }
}
