/*
 * Tests the version check and the update flow against the test server. install() sets the version
 * name the package manager reports, which the checker compares with the server's current and
 * minimum versions. The dialog helper waits until the top dialog shows a given text. The tests
 * cover a voluntary update that downloads, installs and is reused on the next start, and a forced
 * update below the minimum version, whose other button closes the activity.
 */
package com.dormevio.zhiyue.android.dialog;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.await;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.find;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.idleUntil;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.main.ClipFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    /**
     * Writes versionName straight into Robolectric's package info for this app, so any later
     * version lookup sees it.
     */
    private static void install(String versionName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
    }

    /** The dialog on top once it shows text. */
    private static View dialog(String text) throws InterruptedException {
        // Waits until a dialog is on top, showing, and contains the text, so a dialog that is
        // still being built is not returned.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, false) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(root, text);
        return root;
    }

    @Test
    public void theCheckerTellsANewerVersionOnceThenNoUpdate() throws Exception {
        TestServer.start();
        install("2.0");
        List<String> told = new ArrayList<String>();
        VersionChecker checker = new VersionChecker(ZhiyueApplication.getInstance().getZhiyueModel(),
                RuntimeEnvironment.getApplication()).setListener(new VersionChecker.VersionCheckListener() {
                    @Override
                    public void onNewVersion(String minVersion, String url, String version, String changes) {
                        told.add(minVersion + " " + version + " " + url.endsWith("/files/zhiyue-2.1.apk"));
                    }

                    @Override
                    public void onNoUpdate() {
                        told.add("none");
                    }

                    @Override
                    public void onError(Exception e) {
                        told.add("error");
                    }
                });
        // The first check reports the newer 2.1, with minimum 2.0 and a URL ending in the package
        // file. The second check reports no update.
        checker.checkVersion();
        // The test waits for each callback before it starts the next check.
        idleUntil(() -> told.size() == 1);
        checker.checkVersion();
        idleUntil(() -> told.size() == 2);
        assertEquals("[2.0 2.1 true, none]", told.toString());
        // Version parts compare as numbers: 10 is greater than 9, even though "2.10" sorts before
        // "2.9" as text.
        assertTrue(VersionChecker.parseVersion("2.10") > VersionChecker.parseVersion("2.9"));
    }

    @Test
    public void aNewerVersionDownloadsWithProgressThenInstallsAndStaysCached() throws Exception {
        install("2.0");
        FixNavActivity activity = ClipFeedTest.start();
        View offer = dialog("Version 2.1 is out");
        // With 2.0 installed the minimum is met, so the offer can be cancelled.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        tap(offer, "Update");
        tap(dialog("The update is downloaded."), "Install");

        ProgressDialog progress = null;
        // Keeps the last ProgressDialog among all the dialogs shown during the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            progress = shown instanceof ProgressDialog ? (ProgressDialog) shown : progress;
        }
        // Progress goes up in steps of at least 10 points.
        assertTrue(progress.getProgress() > 90);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent carries the package-archive MIME type and points at the downloaded
        // file, whose byte length must match exactly.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(9848, new File(install.getData().getPath()).length());

        // The next start offers the cached package at once.
        FixNavActivity next = ClipFeedTest.start();
        tap(dialog("The update is downloaded."), "Install");
        // The second start hands the installer the same file URI.
        assertEquals(install.getData(), shadowOf(next).getNextStartedActivity().getData());

        // 30 MB of a 40 MB package is 75 percent.
        AppUpdater.DownloadTask big = new AppUpdater(next, null).new DownloadTask(null, null);
        // onProgress takes the total first and the amount done second: 30000000 * 100 / 40000000 =
        // 75.
        new DownloadProgressListener(big).onProgress(40000000, 30000000);
        assertEquals(75, big.percent);
    }

    @Test
    public void belowTheMinimumTheUpdateIsForcedAndItsOtherButtonExits() throws Exception {
        install("1.9");
        FixNavActivity activity = ClipFeedTest.start();
        View offer = dialog("Version 2.1 is needed to go on");
        // The installed 1.9 is below the 2.0 minimum, so the dialog cannot be cancelled.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        tap(offer, "Exit");
        assertTrue(activity.isFinishing());
    }
}
