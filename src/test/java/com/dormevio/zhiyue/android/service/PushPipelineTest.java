/*
 * Feeds raw push JSON into the application's PushHandler and checks what the pipeline makes of
 * each kind. Some types post their own notification, some are merged into one counted summary and
 * some post nothing. The checks also cover which sound and vibration a notification carries under
 * the user's settings. Each message is wrapped in a PushTask whose prepare returns the text
 * unchanged.
 */
package com.dormevio.zhiyue.android.service;

import static com.dormevio.zhiyue.android.service.PushChannelsTest.notifications;
import static com.dormevio.zhiyue.android.service.PushChannelsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The pipeline's grouping of pushes by kind, and the alerts that the user's settings allow. */
@RunWith(RobolectricTestRunner.class)
public class PushPipelineTest {
    private final ZhiyueApplication app = ZhiyueApplication.getInstance();

    /**
     * The flag marks a push as coming from the IM channel, which changes how a type 1 message is
     * shown.
     */
    private void push(final String message, final boolean fromIm) {
        app.getPushHandler().handlePush(new PushHandler.PushTask() {
            @Override
            public String prepare() {
                return message;
            }

            @Override
            public boolean isFromRongyun() {
                return fromIm;
            }
        }, false);
    }

    private Notification posted(String text) throws Exception {
        for (Notification notification : notifications(app)) {
            if (text.equals(text(notification))) {
                return notification;
            }
        }
        throw new AssertionError("not posted: " + text);
    }

    /**
     * Builds a push of the given type and text with sub set to -1.
     */
    private static String push(int type, String msg) {
        return "{\"type\":" + type + ",\"msg\":\"" + msg + "\",\"sub\":-1}";
    }

    @Test
    public void pushesShowAloneOrCountedByKind() throws Exception {
        // Of these fourteen inputs, types 0, 7 and 6 post their own text, and the two type 1
        // messages merge into one count of 2. Types 2 and 10 share one system-notice count of 2,
        // and type 3 posts the reply summary. Types 5, 101 and 42, malformed JSON and null post
        // nothing.
        for (String message : new String[] {push(1, "Hi"), push(1, "Again"), push(2, "Rules"), push(10, "Sign in"),
                push(3, "Reply"), push(0, "First"), push(0, "Second"), push(7, "Order"), push(6, "Coupon"),
                push(5, "Banned"), push(101, "Group"), push(42, "Unknown"), "not json", null}) {
            push(message, false);
        }
        List<String> texts = new ArrayList<>();
        for (Notification notification : notifications(app)) {
            texts.add(text(notification));
        }
        // Both lists are sorted because the order in which notifications are posted is not
        // asserted.
        texts.sort(null);
        List<String> expected = new ArrayList<>(List.of("First", "Second", "Order", "Coupon", "你有2条新消息",
                "你有2条新的系统通知", "你有新的评论回复"));
        expected.sort(null);
        assertEquals(expected, texts);
    }

    @Test
    public void pushesOfAKindWithoutANotificationGetNoGroup() throws Exception {
        // Types 101 and 5 have no group, so addPush returns null instead of a notification.
        PushGroupManager groups = new PushGroupManager();
        for (int type : new int[] {101, 5}) {
            PushVO push = JsonHelper.fromJson(push(type, "No group"), PushVO.class);
            assertNull(groups.getGroup(push));
            assertNull(groups.addPush(push, 1));
        }
    }

    @Test
    public void alertsFollowTheSettingsAndTheKind() throws Exception {
        push(push(2, "Rules"), false);
        // A type 1 push from the IM channel shows its own text Hi rather than the counted summary,
        // and carries a different sound resource from the system notice.
        push(push(1, "Hi"), true);
        assertEquals("android.resource://" + app.getPackageName() + "/2131165185", posted("你有新的系统通知").sound.toString());
        assertEquals("android.resource://" + app.getPackageName() + "/2131165184", posted("Hi").sound.toString());
        assertArrayEquals(new long[] {100, 250, 100, 500}, posted("你有新的系统通知").vibrate);

        // commit writes synchronously, so the next push already sees sound and vibration switched
        // off.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("notify_sound_null", false).putBoolean("notify_shock_null", false).commit();
        push(push(0, "Quiet"), false);
        Notification quiet = posted("Quiet");
        assertNull(quiet.sound);
        assertEquals(0, quiet.defaults & Notification.DEFAULT_SOUND);
        assertNull(quiet.vibrate);
    }
}
