/*
 * Starts a VersionChecker and, as its listener, turns a newer version into confirm dialogs built
 * by offer. onNewVersion sets forced and title, which every later dialog of the same update
 * reuses. It then offers either the package already at cacheDir/update/zhiyue-<version>.apk or a
 * download. DownloadTask shows a progress dialog, downloads to that same file in the background
 * and, on success, offers the install through the shared UpdateHandler.
 */
package com.dormevio.zhiyue.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BackgroundTask;
import com.dormevio.zhiyue.android.utils.download.FileDownloader;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Offers the server's newer version of the app: a package downloaded before is offered for
 * install, else the update is downloaded with its progress shown, then offered. Below the server's
 * oldest allowed version the update is forced: its dialogs stay, and their other button exits.
 */
public class AppUpdater implements VersionChecker.VersionCheckListener {
    final Activity activity;
    final ZhiyueModel zhiyueModel;
    /**
     * One handler, shared by every install and exit listener this updater creates.
     */
    final UpdateHandler handler = new UpdateHandler();
    String title;
    /**
     * Set by onNewVersion before any dialog is built; offer reads it to choose between a cancel
     * button and an exit button.
     */
    boolean forced;

    public AppUpdater(Activity activity, ZhiyueModel zhiyueModel) {
        this.activity = activity;
        this.zhiyueModel = zhiyueModel;
    }

    public void checkUpdate() {
        new VersionChecker(zhiyueModel, activity).setListener(this).checkVersion();
    }

    @Override
    public void onNewVersion(String minVersion, String url, String version, String changes) {
        // The update is forced when the running version name parses lower than minVersion; both
        // sides go through the same parseVersion, so they are compared on one scale.
        forced = VersionChecker.parseVersion(SystemManagers.getVersionName(activity))
                < VersionChecker.parseVersion(minVersion);
        title = activity.getString(forced ? R.string.update_forced : R.string.update_new, version);
        // The file name carries the version, so a package saved for another version is never
        // offered for this one.
        File file = new File(zhiyueModel.getSystemManagers().getCacheDir(), "update/zhiyue-" + version + ".apk");
        if (file.exists()) {
            offer(activity.getString(R.string.update_downloaded), R.string.update_install,
                    new FileCacheClickListener(handler, file, activity));
        } else {
            // Each click starts a new DownloadTask for the same url and file.
            offer(changes, R.string.update_download, v -> new DownloadTask(url, file).start());
        }
    }

    @Override
    public void onNoUpdate() {
    }

    @Override
    public void onError(Exception e) {
        Log.d("AppUpdater", "version check failed: " + e);
    }

    void offer(String content, int confirmText, ClickListenerHolder.ConfirmListener listener) {
        Dialog dialog = ClickListenerHolder.showConfirmDialog(activity, activity.getLayoutInflater(), title, content,
                activity.getString(confirmText), !forced, listener);
        if (forced) {
            // The dialog's cancel button is relabelled and its listener replaced, so in a forced
            // update it quits the app instead of closing the dialog.
            TextView exit = (TextView) dialog.findViewById(R.id.btn_cancel);
            exit.setText(R.string.update_exit);
            exit.setOnClickListener(new ExitAppClickListener(handler, activity));
        }
    }

    /** Hands a package to the system's installer. */
    static class UpdateHandler {
        void install(File file, Activity activity) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    class DownloadTask extends BackgroundTask {
        final String url;
        final File file;
        int totalSize;
        int percent;
        ProgressDialog progress;

        DownloadTask(String url, File file) {
            this.url = url;
            this.file = file;
        }

        void start() {
            // The dialog is shown before execute, so it already exists when the first progress
            // value arrives; it is not cancelable, so the user cannot leave it while the download
            // runs.
            progress = new ProgressDialog(activity);
            progress.setTitle(R.string.update_downloading);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.show();
            execute();
        }

        @Override
        protected Object doInBackground(Object[] params) throws HttpException {
            try {
                FileDownloader.download(url, file, new DownloadProgressListener(this));
                return file;
            } catch (IOException e) {
                // The IOException is rewrapped so that doInBackground has one declared failure
                // type.
                throw new HttpException(e.getMessage(), e);
            }
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // values[0] must be an Integer percentage, matching the dialog's maximum of 100.
            progress.setProgress((Integer) values[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            progress.dismiss();
            // A null result is reported with a toast; otherwise the downloaded file is offered for
            // install in a new dialog that uses the same forced and title settings.
            if (result == null) {
                ToastUtils.showToast(activity, activity.getString(R.string.update_failed));
            } else {
                offer(activity.getString(R.string.update_downloaded), R.string.update_install,
                        new FileInstallClickListener(handler, file, activity));
            }
        }
    }
}
