/*
 * Exercises the message, service-account chat and personal-message APIs of the test model. Each
 * test fetches from the server, then shows that a LOCAL read returns the stored copy. Chat sends
 * and searches go through the same API before the list is fetched again, so the later list holds
 * what was sent.
 */
package com.dormevio.zhiyue.android.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.api.model.meta.MpMessageListBvo;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.chatting.Sticker;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5-7: system messages, service-account chat and the personal inbox. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ApiTestBase {

    @Test
    public void systemMessagesAreFilteredAndStoredPerType() throws Exception {
        MessageApi api = model.getMessageApi();

        // The last three arguments narrow the result: only the new notice matches, and the other
        // messages are left out.
        String notices = json(api.fetchMessages(FetchPolicy.REMOTE_ONLY, "u1", "system", "notice", "new"));

        assertTrue(notices.contains("Welcome") && !notices.contains("Maintenance") && !notices.contains("fair"));
        // The LOCAL read passes null filters yet returns the same filtered list, so the store
        // keeps what the last remote call for this user and type returned.
        assertEquals(notices, json(api.fetchMessages(FetchPolicy.LOCAL, "u1", "system", null, null)));
    }

    @Test
    public void serviceAccountChatSendsSearchesAndStores() throws Exception {
        MpMessageApi api = model.getMpMessageApi();
        String seeded = json(api.fetchMpMessageList(FetchPolicy.REMOTE_ONLY, null, null, 10, "u1", "mp-shop"));
        assertTrue(seeded.contains("Opening hours") && seeded.contains("New bread today"));

        assertTrue(json(api.fetchMpMessage("Hello shop", 10, "0", "mp-shop")).contains("Hello shop"));
        Sticker sticker = JsonHelper.fromJson("{\"id\":\"k1\",\"name\":\"Smile\"}", Sticker.class);
        // A sticker is sent as a message whose text is the sticker name inside a [sticker:...]
        // marker.
        assertTrue(json(api.fetchStickerMessage("0", "mp-shop", sticker)).contains("[sticker:Smile]"));
        assertTrue(json(api.searchMpMessage("bread", "0", "mp-shop")).contains("New bread today"));

        MpMessageListBvo list = api.fetchMpMessageList(FetchPolicy.REMOTE_FIRST, null, null, 10, "u1", "mp-shop");
        assertTrue(json(list).contains("Hello shop") && json(list).contains("[sticker:Smile]"));
        // Storing the list under another account id lets a LOCAL read under that id return it
        // unchanged.
        api.storeMpMessageList("mp-copy", list, "u1");
        assertEquals(json(list), json(api.fetchMpMessageList(FetchPolicy.LOCAL, null, null, 10, "u1", "mp-copy")));
    }

    @Test
    public void chattingTasksAreSavedPerConversation() throws Exception {
        MpMessageApi api = model.getMpMessageApi();
        api.saveContent("mp-shop", "{\"tasks\":[{\"id\":\"t1\",\"name\":\"Order bread\"}]}");

        assertTrue(json(api.loadChattingTasks("mp-shop")).contains("Order bread"));
        // A conversation with nothing saved still yields a non-null task result.
        assertNotNull(api.loadChattingTasks("mp-none"));
    }

    @Test
    public void inboxPagesNewestFirst() throws Exception {
        PersonalMessageApi api = model.getPersonalMessageApi();

        // Paging takes a string offset and a count. The first page of two points to the next
        // offset "2", and the last page carries no next.
        String first = json(api.fetchComments(FetchPolicy.REMOTE_ONLY, "0", 2, "u1"));
        String second = json(api.fetchComments(FetchPolicy.REMOTE_ONLY, "2", 2, "u1"));

        assertTrue(first.indexOf("See you there") < first.indexOf("Agreed") && first.contains("\"next\":\"2\""));
        assertTrue(second.contains("Nice photo") && !second.contains("\"next\""));
        // The LOCAL read ignores the offset here and returns the page that was fetched last.
        assertEquals(second, json(api.fetchComments(FetchPolicy.LOCAL, "0", 2, "u1")));
        assertTrue(json(api.fetchMessage2Me(FetchPolicy.REMOTE_ONLY, "0", 20, "u1")).contains("Are you coming?"));
    }
}
