/*
 * Checks CachedFetcher's four FetchPolicy values through UserInfoProvider.getUser, using user u9,
 * which storedGhost writes only into the provider's local store. Local policies must find u9
 * without the server, and REMOTE_FIRST must fall back to it. When nothing usable exists, the
 * server's HttpException or the store's DataParserException must reach the caller.
 */
package com.dormevio.zhiyue.android.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;

import org.apache.http.HttpException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fetch policies every provider rests on, with a user that only the local store knows. */
@RunWith(RobolectricTestRunner.class)
public class CachedFetcherTest extends ApiTestBase {

    private UserInfoProvider storedGhost() {
        UserInfoProvider users = model.getUserInfoProvider();
        // Writes raw JSON straight into the store under key u9 without going through the server.
        users.store.saveUser("{\"userId\":\"u9\",\"name\":\"Ghost\"}", "u9");
        return users;
    }

    @Test
    public void localPoliciesReadTheStoreWithoutAsking() throws Exception {
        // Before storedGhost runs, LOCAL finds nothing and answers null instead of asking the
        // server.
        assertNull(model.getUserInfoProvider().getUser("u9", FetchPolicy.LOCAL));
        UserInfoProvider users = storedGhost();

        assertEquals("Ghost", users.getUser("u9", FetchPolicy.LOCAL).getName());
        assertEquals("Ghost", users.getUser("u9", FetchPolicy.LOCAL_FIRST).getName());
    }

    @Test
    public void remoteFirstFallsBackToTheStore() throws Exception {
        assertEquals("Ghost", storedGhost().getUser("u9", FetchPolicy.REMOTE_FIRST).getName());
    }

    @Test(expected = HttpException.class)
    public void remoteFirstReportsTheErrorWhenNothingIsStored() throws Exception {
        // Nothing is stored for u9, so the remote failure is what surfaces.
        model.getUserInfoProvider().getUser("u9", FetchPolicy.REMOTE_FIRST);
    }

    @Test(expected = HttpException.class)
    public void remoteOnlyNeverReadsTheStore() throws Exception {
        // u9 is stored, so getting the exception shows that REMOTE_ONLY never fell back to the
        // store.
        storedGhost().getUser("u9", FetchPolicy.REMOTE_ONLY);
    }

    @Test(expected = DataParserException.class)
    public void unreadableContentIsAParseError() throws Exception {
        UserInfoProvider users = model.getUserInfoProvider();
        // A stored value that is not JSON makes even a LOCAL read fail with a parse error.
        users.store.saveUser("not json", "u9");
        users.getUser("u9", FetchPolicy.LOCAL);
    }
}
