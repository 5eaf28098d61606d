/*
 * Fetches a contact record as a Contact through the CachedFetcher hooks, and
 * UserInfoProvider.getContact builds one per call. The request goes to AppConfigHolder without the
 * userId. The raw string is saved to and read from the owner UserInfoProvider's store under
 * userId.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

class ContactProvider extends CachedFetcher {

    final UserInfoProvider owner;
    final String userId;

    ContactProvider(UserInfoProvider owner, SystemManagers systemManagers, String userId) {
        super(systemManagers);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseContact(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        // A failed request throws its HttpException to the fetcher, which reports it or falls back
        // to the store as the policy says.
        return AppConfigHolder.getInstance().requestContact();
    }

    protected Contact parseContact(String content) throws ApiException {
        return AppConfigHolder.getInstance().getParser().parseContact(content);
    }

    /**
     * Uses the same store call as UserInfoProvider.saveContact, with userId in the key position
     * that method fills from contact.getUserId().
     */
    @Override
    protected void storeContent(String content) {
        this.owner.store.saveContact(content, this.userId);
    }

    @Override
    protected String readStoredContent() {
        return this.owner.store.loadContact(this.userId);
    }

    /**
     * This constant key does not include userId.
     */
    @Override
    protected String cacheKey() {
        return "contact";
    }
}
