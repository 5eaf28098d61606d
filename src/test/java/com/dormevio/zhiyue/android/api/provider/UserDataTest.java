/*
 * Covers coupons, member cards, user feeds, follows, profiles and liked-clip pages. Each test
 * fetches remotely first, and the later LOCAL or LOCAL_FIRST reads rely on what that fetch stored.
 * The profile test also clears the token partway through, to show which calls fail and which fall
 * back to stored data.
 */
package com.dormevio.zhiyue.android.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;

import org.apache.http.HttpException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14-18 and 21: coupons, feeds, follows, profiles, liked pages and the current user. */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest extends ApiTestBase {

    @Test
    public void couponsByStatusAndMemberCards() throws Exception {
        UserExtensionProvider ext = model.getUserExtensionProvider();

        // Status 0 selects the unused coupons only; the other coupon is left out.
        String unused = json(ext.getCouponList(FetchPolicy.REMOTE_ONLY, 0, "u1"));

        assertTrue(unused.contains("10% off bread") && !unused.contains("Free coffee"));
        // Nothing was stored for status 1, so the LOCAL read is null.
        assertNull(ext.getCouponList(FetchPolicy.LOCAL, 1, "0"));
        assertTrue(json(ext.getMemberCardList(FetchPolicy.REMOTE_FIRST, "0")).contains("Gold member card"));
        assertTrue(json(ext.getMemberCardList(FetchPolicy.LOCAL, "0")).contains("Gold member card"));
    }

    @Test
    public void userFeedsAreFetchedThenReadFromTheStore() throws Exception {
        FetchState remote = new FetchState();
        String feeds = json(model.getUserFeedsProvider().getFeeds("u1", FetchPolicy.REMOTE_ONLY, remote));
        assertTrue(remote.fromRemote && feeds.contains("Market day") && feeds.contains("Parking"));

        FetchState local = new FetchState();
        // LOCAL_FIRST finds the stored feeds, so fromStore is set and fromRemote stays false.
        assertEquals(feeds, json(model.getUserFeedsProvider().getFeeds("u1", FetchPolicy.LOCAL_FIRST, local)));
        assertTrue(local.fromStore && !local.fromRemote);
    }

    @Test
    public void followAndUnfollowChangeTheFollowList() throws Exception {
        UserFollowProvider follows = model.getUserFollowProvider();
        assertTrue(json(follows.getUserFollowList("u1", "followers", null, 1, FetchPolicy.REMOTE_ONLY)).contains("Carol"));

        // The follow call answers with code 0. The following list is then fetched remotely, so it
        // reflects both the follow and the unfollow.
        assertTrue(json(follows.followUser("u1", "u3")).contains("\"code\":0"));
        follows.unfollowUser("u1", "u2");

        String following = json(follows.getUserFollowList("u1", "following", null, 1, FetchPolicy.REMOTE_ONLY));
        assertTrue(following.contains("Carol") && !following.contains("Bob"));
        // Passing "zz" as the third argument narrows the list, so the followed user no longer
        // appears.
        assertFalse(json(follows.getUserFollowList("u1", "following", "zz", 1, FetchPolicy.REMOTE_ONLY)).contains("Carol"));
        // The LOCAL read returns the following list that was last fetched remotely.
        assertEquals(following, json(follows.getUserFollowList("u1", "following", null, 1, FetchPolicy.LOCAL)));
    }

    @Test
    public void profilesOfMeOtherUsersAndContacts() throws Exception {
        UserInfoProvider users = model.getUserInfoProvider();

        VoUserMe me = users.getMe(FetchPolicy.REMOTE_ONLY);
        assertEquals("Alice", me.getName());
        assertTrue(me.isAdmin());
        assertEquals(1, users.getUser("u2", FetchPolicy.REMOTE_FIRST).getNickStatus());
        assertFalse(users.getUser("u2", FetchPolicy.LOCAL).isAdmin());
        assertTrue(json(users.getContact("u1", FetchPolicy.REMOTE_ONLY)).contains("555-0101"));

        // Clearing the token makes remote calls fail. REMOTE_ONLY throws, while REMOTE_FIRST falls
        // back to the stored profile and contact.
        ZhiyueApi.getInstance().setToken(null);
        try {
            users.getContact("u1", FetchPolicy.REMOTE_ONLY);
            fail("a failed contact request is reported");
        } catch (HttpException expected) {
        }
        assertEquals("Alice", users.getMe(FetchPolicy.REMOTE_FIRST).getName());
        assertTrue(json(users.getContact("u1", FetchPolicy.REMOTE_FIRST)).contains("555-0101"));
        // model.getUser() returns the profile fetched by getMe.
        assertEquals("Alice", model.getUser().getName());
    }

    @Test(expected = HttpException.class)
    public void anUnknownUserIsReported() throws Exception {
        // An unknown user id throws instead of returning null.
        model.getUserInfoProvider().getUser("u9", FetchPolicy.REMOTE_ONLY);
    }

    @Test
    public void likedClipPagesByOffsetKeyAndScope() throws Exception {
        UserLikesProvider likes = model.getUserLikesProvider();

        String first = json(likes.getClipItemPage("c1", "0", FetchPolicy.REMOTE_ONLY));
        // Pages hold two items. Offset "0" gives the first two, and a LOCAL read at offset "2"
        // already returns the third.
        assertTrue(first.contains("art1") && first.contains("art2") && !first.contains("art3"));
        assertTrue(json(likes.getClipItemPage("c1", "2", FetchPolicy.LOCAL)).contains("art3"));
        assertEquals(first, json(likes.getClipItemPage("c1", "0", FetchPolicy.LOCAL)));

        // The key and scope variants each return a different subset of the same clip.
        String byKey = json(likes.getClipItemPageByKey("c1", "0", FetchPolicy.REMOTE_ONLY, "Market"));
        assertTrue(byKey.contains("art1") && byKey.contains("art3") && !byKey.contains("art2"));
        String byScope = json(likes.getClipItemPageByScope("c1", "0", FetchPolicy.REMOTE_ONLY, "month"));
        assertTrue(byScope.contains("art2") && byScope.contains("art3") && !byScope.contains("art1"));
    }
}
