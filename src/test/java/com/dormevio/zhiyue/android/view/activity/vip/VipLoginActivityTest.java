/*
 * Signs a user in through the login screen and checks what an unknown phone does. signIn is shared
 * with other tests. It types the phone, taps submit and pumps the main looper until the screen
 * finishes or a toast appears, for at most about 5 s. It returns the screen either way, so a
 * caller must check which of the two happened.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipLoginActivityTest {

    /**
     * Opens the login screen that the intent starts, types the phone and taps sign-in; returns the
     * screen once the server has answered.
     */
    public static VipLoginActivity signIn(Intent intent, String phone) throws InterruptedException {
        VipLoginActivity activity = Robolectric.buildActivity(VipLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        activity.findViewById(R.id.login_submit).performClick();
        // The loop stops on whichever comes first, a finishing screen or a toast; the unknown
        // phone below ends it with the toast.
        for (int i = 0; i < 500 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void anUnknownPhoneShowsTheServersMessageAndSignsNobodyIn() throws Exception {
        // The server refuses the phone: its message is toasted, the screen stays open, no user is
        // stored, and Back then cancels.
        TestServer.start();
        VipLoginActivity activity = signIn(new Intent(), "555-0199");

        assertEquals("unknown phone: 555-0199", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(ZhiyueApplication.getInstance().getZhiyueModel().getUser());

        // Back leaves without a user.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
