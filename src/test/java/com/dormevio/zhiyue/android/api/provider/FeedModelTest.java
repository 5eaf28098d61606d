/*
 * Checks feed-model objects without a device. JsonHelper parses JSON into feed items, links,
 * multi-article lists and headlines, and the tests assert on dispatch, derived link fields,
 * equality and the order of the reporting enums. Dispatch is observed through a recording proxy
 * rather than a hand-written handler.
 */
package com.dormevio.zhiyue.android.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.LinkBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.MultiArticleBvo;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Jobs 19, 20 and 22: feed item dispatch and links, the login gate, the reporting enums. */
public class FeedModelTest {

    /**
     * Parses the item and calls typeSwitch with a java.lang.reflect.Proxy of ITypeSwitchHandle.
     * Its invocation handler records every called method name, so the returned list shows which
     * branch ran and that it ran only once.
     */
    private static List<String> dispatch(String json) throws Exception {
        List<String> calls = new ArrayList<>();
        MixFeedItemBvo.ITypeSwitchHandle handle = (MixFeedItemBvo.ITypeSwitchHandle) Proxy.newProxyInstance(
                FeedModelTest.class.getClassLoader(), new Class<?>[]{MixFeedItemBvo.ITypeSwitchHandle.class},
                (proxy, method, args) -> calls.add(method.getName()));
        JsonHelper.fromJson(json, MixFeedItemBvo.class).typeSwitch(handle);
        return calls;
    }

    @Test
    public void feedItemsDispatchByTypeAndLink() throws Exception {
        assertEquals(List.of("articleHandle"), dispatch("{\"type\":\"article\",\"article\":{\"id\":\"a1\"}}"));
        assertEquals(List.of("headlineHandle"), dispatch("{\"type\":\"headline\"}"));
        // A type with no branch of its own goes to invalidTypeHandle.
        assertEquals(List.of("invalidTypeHandle"), dispatch("{\"type\":\"poll\"}"));

        MixFeedItemBvo article = JsonHelper.fromJson("{\"type\":\"article\",\"article\":{\"id\":\"a1\"}}", MixFeedItemBvo.class);
        // Without a link object, the link type and id come from the item's type and its article.
        assertEquals("article", article.getLinkType());
        assertEquals("a1", article.getLinkId());
        MixFeedItemBvo linked = JsonHelper.fromJson(
                "{\"type\":\"any\",\"link\":{\"type\":\"wallet\",\"id\":\"w1\"},\"subject\":{\"subjectId\":\"s1\",\"clipId\":\"c1\"}}",
                MixFeedItemBvo.class);
        // An explicit link object takes over the type and id, and the clip id is read from the
        // subject.
        assertEquals("wallet", linked.getLinkType());
        assertEquals("w1", linked.getLinkId());
        assertEquals("c1", linked.getClipId());

        MultiArticleBvo multi = JsonHelper.fromJson("{\"articles\":[{\"id\":\"a1\"},{\"id\":\"a2\"}]}", MultiArticleBvo.class);
        // Article ids are joined with a semicolon in list order, with no separator after the last
        // one.
        assertEquals("a1;a2", multi.getMultiArticleIds());
        String headline = "{\"itemId\":\"h1\",\"imageId\":\"i1\",\"title\":\"Fair\"}";
        // Two headlines parsed separately compare equal, so equals compares fields rather than
        // identity.
        assertTrue(JsonHelper.fromJson(headline, HeadLine.class).equals(JsonHelper.fromJson(headline, HeadLine.class)));
        HeadLine untitled = JsonHelper.fromJson("{\"itemId\":\"h2\"}", HeadLine.class);
        // equals is also reflexive and returns false against an object of another class. toString
        // lists the item id in the form "itemId = h2".
        assertTrue(untitled.equals(untitled) && !untitled.equals(article) && untitled.toString().contains("itemId = h2"));
    }

    @Test
    public void linksToPrivatePagesNeedALogin() throws Exception {
        // Links of type wallet and invite require a signed-in user; article links do not.
        assertTrue(JsonHelper.fromJson("{\"type\":\"wallet\"}", LinkBvo.class).needLoginIn());
        assertTrue(JsonHelper.fromJson("{\"type\":\"invite\"}", LinkBvo.class).needLoginIn());
        assertFalse(JsonHelper.fromJson("{\"type\":\"article\"}", LinkBvo.class).needLoginIn());
    }

    @Test
    public void reportingEnumsStartWithUnknown() {
        // Each reporting enum must keep unkown as its first constant, at ordinal 0.
        assertEquals(0, ApiEnums.OpResult.unkown.ordinal());
        assertEquals(0, ApiEnums.ShareChannel.unkown.ordinal());
        assertEquals(0, ApiEnums.AppEvent.unkown.ordinal());
        assertEquals(0, ApiEnums.ShareTarget.unkown.ordinal());
    }
}
