/*
 * Holds profile and contact data in a UserInfoStore built from the userinfos cache folder, the app
 * settings and the context. Reads go through one-use fetchers, each running fetch with the
 * caller's policy: UserProvider for any user by id, CurrentUserProvider for the requestMe profile,
 * and ContactProvider for contacts. The save methods serialize model objects to JSON and write
 * them through the same store methods those fetchers use to save.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.UserInfoStore;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.FetchException;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;

import org.apache.http.HttpException;

public class UserInfoProvider {

    private SystemManagers systemManagers;
    /**
     * Package-visible so the three fetchers can save and load through the owner.
     */
    UserInfoStore store;

    public UserInfoProvider(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        this.store = new UserInfoStore(new UserInfoCacheDir(this, systemManagers), systemManagers.getSettings(), systemManagers.getContext());
    }

    public void storeMe(String content) {
        this.store.saveMe(content);
    }

    /**
     * A blank serialization is dropped, so whatever was stored before remains; a
     * SerializeException from JsonHelper propagates to the caller.
     */
    public void saveMe(VoUserMe me) throws SerializeException {
        String json = JsonHelper.toJson(me);
        if (StringUtils.isNotBlank(json)) {
            this.storeMe(json);
        }

    }

    public VoUserMe getUser(String userId, FetchPolicy policy) throws ApiException, HttpException, FetchException, IOException {
        UserProvider fetcher = new UserProvider(this, this.systemManagers, userId);
        return (VoUserMe) fetcher.fetch(policy);
    }

    public VoUserMe getMe(FetchPolicy policy) throws ApiException, HttpException, FetchException, IOException {
        CurrentUserProvider fetcher = new CurrentUserProvider(this, this.systemManagers);
        return (VoUserMe) fetcher.fetch(policy);
    }

    /**
     * Keyed by contact.getUserId(), the same key position ContactProvider fills with its userId
     * when it stores fetched content.
     */
    public void saveContact(Contact contact) throws SerializeException {
        String json = JsonHelper.toJson(contact);
        if (StringUtils.isNotBlank(json)) {
            this.store.saveContact(json, contact.getUserId());
        }
    }

    public Contact getContact(String userId, FetchPolicy policy) throws ApiException, HttpException, FetchException, IOException {
        ContactProvider fetcher = new ContactProvider(this, this.systemManagers, userId);
        return (Contact) fetcher.fetch(policy);
    }
}
