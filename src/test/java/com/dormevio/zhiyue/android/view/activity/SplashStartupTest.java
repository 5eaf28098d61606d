/*
 * Runs the splash screen's startup against the replacement server and checks which screen it
 * opens, and when. The activity keeps separate done flags for init, clip loading, splash time and
 * timeout. Tests poll those flags while idling the main looper, then advance the looper clock by
 * SPLASH_MILLIS or TIMEOUT_MILLIS to fire the delayed steps. A login started from the splash holds
 * the startup back until its result is handed back. Because one test replaces the AsyncTask
 * executor, it is reset after every test.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.nav.AppNavigator;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipInfoRenameActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;
import com.dormevio.zhiyue.server.ReplacementServer;
import com.networkbench.agent.impl.NBSAppAgent;
import com.umeng.message.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The startup from the splash screen to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartupTest {
    private ReplacementServer server;
    private ZhiyueApplication app;

    @Before
    public void startServer() {
        server = TestServer.start();
        app = ZhiyueApplication.getInstance();
    }

    /**
     * Undoes the executor override from aSlowInitTimesOutAndTheStartupGoesOn, so later tests run
     * their AsyncTasks again.
     */
    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Checks once before sleeping, then up to 500 times, 10 ms apart (about 5 s), idling the main
     * looper so posted callbacks run. It fails with a message if the condition is never met.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 500 && !reached; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    /**
     * Moves the main looper's clock forward by the splash duration, so delayed posts fire without
     * real waiting.
     */
    private static void passSplashTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivityBase.SPLASH_MILLIS));
    }

    /**
     * Consumes the next recorded start. Null means the activity has started nothing since the last
     * call.
     */
    private static String started(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void startupWaitsForTheSplashTimeThenOpensTheMainScreenWithTheClips() throws Exception {
        SplashActivity activity = start();
        // Init and clips can finish before the splash time has passed. The main screen must still
        // wait for it, so nothing has started yet.
        await(() -> activity.initDoneStep.done && activity.clipsStep.done);
        assertFalse(activity.splashStep.done);
        assertNull(started(activity));

        passSplashTime();

        assertEquals(FixNavActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        ClipMetaList clips = app.getAppData().getAppClips();
        // The 27 clips come from the server's data, the first one named News.
        assertEquals(27, clips.size());
        assertEquals("News", clips.get(0).getName());
        assertTrue(app.isInitSucceeded());
    }

    @Test
    public void withoutAUserTheLoginIsOfferedAndTheStartupWaitsForItsSignIn() throws Exception {
        SplashActivity activity = start();
        // With no stored user the login button shows and the watermark stays hidden.
        await(() -> activity.loginButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.watermark).getVisibility());
        await(() -> !app.isFirstUse());

        activity.loginButton.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipLoginActivity.class.getName(), login.getComponent().getClassName());
        await(() -> activity.initDoneStep.done && activity.clipsStep.done);
        // Even with init, clips and splash time all done, an open login holds the startup: nothing
        // starts and the splash does not finish.
        passSplashTime();
        assertNull(started(activity));
        assertFalse(activity.isFinishing());

        VipLoginActivity signedIn = VipLoginActivityTest.signIn(login, "555-0103");
        assertTrue(signedIn.isFinishing());
        // The login's result code is handed to the splash by hand. The startup then goes on, with
        // u3 signed in, to the main screen.
        shadowOf(activity).receiveResult(login, shadowOf(signedIn).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.loginButton.getVisibility());
        assertEquals("u3", app.getZhiyueModel().getUser().getUserId());
        assertEquals(FixNavActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledLoginLetsTheStartupGoOnWithoutAUser() throws Exception {
        SplashActivity activity = start();
        await(() -> activity.loginButton.getVisibility() == View.VISIBLE);
        activity.loginButton.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        await(() -> activity.initDoneStep.done && activity.clipsStep.done);
        passSplashTime();

        // A cancelled result also releases the startup, which goes on with no user.
        shadowOf(activity).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(app.getZhiyueModel().getUser());
        assertEquals(FixNavActivity.class.getName(), started(activity));
    }

    @Test
    public void aSignedInUserIsNotOfferedTheLogin() throws Exception {
        // A token plus u1's stored profile before start makes the app see a signed-in user.
        ZhiyueApi.getInstance().setToken("token-u1");
        app.getZhiyueModel().getUserInfoProvider().storeMe("{\"userId\":\"u1\",\"name\":\"Alice\"}");

        SplashActivity activity = start();
        await(() -> activity.initDoneStep.done);

        assertEquals(View.GONE, activity.loginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.watermark).getVisibility());
    }

    @Test
    public void aUserWithoutANicknameIsSentToTheRenameScreenAndTheStartupStops() throws Exception {
        // Only a token, for u2. The startup must open the rename screen.
        ZhiyueApi.getInstance().setToken("token-u2");
        SplashActivity activity = start();
        await(() -> VipInfoRenameActivity.class.getName().equals(started(activity)));

        // Even after the full timeout neither the init step nor the timeout step completes, and
        // nothing else starts, so the rename redirect ends the startup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.TIMEOUT_MILLIS));

        assertFalse(activity.initDoneStep.done || activity.timeoutStep.done);
        assertNull(started(activity));
    }

    @Test
    public void aSlowInitTimesOutAndTheStartupGoesOn() {
        // An executor that drops every task keeps AsyncTask work from ever running, so only the
        // timeout can move the startup on.
        ShadowPausedAsyncTask.overrideExecutor(command -> { });
        SplashActivity activity = start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.TIMEOUT_MILLIS));

        assertTrue(activity.timeoutStep.done);
        assertFalse(app.isInitSucceeded());
        assertEquals(FixNavActivity.class.getName(), started(activity));
    }

    @Test
    public void failedClipLoadsAreRetriedAndTheStartupGoesOnWithoutClips() throws Exception {
        // With the server stopped every clip load fails; the startup must still finish, with an
        // empty clip list. The finally starts the server again.
        server.stop();
        try {
            SplashActivity activity = start();
            await(() -> activity.initDoneStep.done && activity.clipsStep.done);
            passSplashTime();

            assertEquals(0, app.getAppData().getAppClips().size());
            assertEquals(FixNavActivity.class.getName(), started(activity));
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void servicesRegisterForPushesButTheApmNeedsItsLicence() throws Exception {
        SplashActivity activity = start();
        // Waits until h.registered() returns the app's package name; NBSAppAgent must then have no
        // started key.
        await(() -> app.getPackageName().equals(h.registered()));

        assertNull(NBSAppAgent.getStartedKey());
    }

    @Test
    public void theSplashImageIsRecordedAndShownAsTheAdOnTheNextStart() throws Exception {
        // After the first start finishes init, a second start fills the splash store with a local
        // splash.png path and a 3000 ms display time.
        SplashActivity first = start();
        await(() -> first.initDoneStep.done);
        SplashActivity second = start();
        await(() -> app.getAppConfig().getSplashStore().getSplash() != null);
        assertTrue(app.getAppConfig().getSplashStore().getSplash().endsWith("/files/splash.png"));
        assertEquals(3000, app.getAppConfig().getSplashStore().getSplashTime());

        // With a splash stored, the third start opens the ad screen.
        SplashActivity third = start();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ad = shadowOf(third).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());

        app.getAppData().setAppClips(new ClipMetaList());
        SplashAdActivity adActivity = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        // After the stored 3000 ms the ad screen finishes with a fade-in transition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(adActivity.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(adActivity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void aPortalOpensTheSelectedRegionsAppOrTheRegionList() throws Exception {
        SplashActivity noRegion = start();
        // With no saved region the portal opens the region list. After a region is saved it opens
        // the main screen with that region's appId.
        noRegion.openPortal();
        await(() -> noRegion.isFinishing());
        assertEquals(PortalRegionListActivity.class.getName(), started(noRegion));

        app.getZhiyueModel().getPortalRegionCache().saveRegion(
                JsonHelper.fromJson("{\"appId\":\"north\",\"name\":\"North\"}", PortalRegion.class));
        SplashActivity region = start();
        region.openPortal();
        await(() -> region.isFinishing());
        Intent opened = shadowOf(region).getNextStartedActivity();
        assertEquals(FixNavActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("north", opened.getStringExtra(AppNavigator.EXTRA_APP_ID));
    }
}
