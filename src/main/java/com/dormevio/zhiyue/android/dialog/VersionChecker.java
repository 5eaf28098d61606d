/*
 * Asks the server for the app version in the background and reports to a listener whether it is
 * newer than the installed one. The constructor turns the installed version name into a number,
 * and checkVersion starts a task only if that number is above zero. The task compares the fetched
 * version with it and hands the result to the listener as a new version, no update, or an error. A
 * newer fetched version also replaces the stored current version, so a later check on the same
 * instance reports only something newer still.
 */
package com.dormevio.zhiyue.android.dialog;

import android.content.Context;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.AppVersion;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BackgroundTask;

import org.apache.http.HttpException;

public class VersionChecker {

	final ZhiyueModel zhiyueModel;

	/**
	 * Holds the number that parseVersion returns, or -1 if the installed name could not be parsed.
	 */
	double currentVersion;

	VersionCheckListener listener;

	public interface VersionCheckListener {

		void onNewVersion(String minVersion, String url, String version, String changes);

		void onNoUpdate();

		void onError(Exception e);

	}

	public VersionChecker(ZhiyueModel zhiyueModel, Context context) {
		this.zhiyueModel = zhiyueModel;
		currentVersion = parseVersion(SystemManagers.getVersionName(context));
	}

	public VersionChecker setListener(VersionCheckListener listener) {
		this.listener = listener;
		return this;
	}

	public void checkVersion() {
		Log.d("VersionChecker", "check new version, old version = " + currentVersion);
		// An unparseable installed name gives -1, and "0" gives 0, so no task runs and the
		// listener is never called.
		if (currentVersion > 0) {
			new VersionCheckTask(zhiyueModel).execute(new Void[0]);
		}
	}

	private class VersionCheckResult {

		/**
		 * A Boolean that is unboxed in handleResult; it is always set to true or false here.
		 */
		final Boolean isNewer;

		final AppVersion appVersion;

		final Exception e;

		private VersionCheckResult(Boolean isNewer, AppVersion appVersion, Exception e) {
			this.isNewer = isNewer;
			this.appVersion = appVersion;
			this.e = e;
		}
		
	}
	
	private class VersionCheckTask extends BackgroundTask {

		final ZhiyueModel zhiyueModel;

		private VersionCheckTask(ZhiyueModel zhiyueModel) {
			this.zhiyueModel = zhiyueModel;
		}

		protected VersionCheckResult queryVersion(Void... pars) {
			VersionCheckResult vcr;
			AppVersion appVersion = null;
			Exception e = null;

			try {
				appVersion = zhiyueModel.appVerion();
				Log.d("VersionChecker", "query app version");
				if (appVersion != null && StringUtils.isNotBlank(appVersion.getVersion())) {
					// Only major.minor is compared, e.g. "2.5.1" parses as 2.005.
					double newVer = parseVersion(appVersion.getVersion());
					Log.d("VersionChecker", "query app version, newVersion = " + newVer);
					double oldVer = VersionChecker.this.currentVersion;
					// Worked example: installed "2.9" is 2.009 and server "2.10.3" is 2.010, so
					// the server version is newer and becomes the current one.
					if (oldVer < newVer) {
						VersionChecker.this.currentVersion = newVer;
					}
					vcr = new VersionCheckResult((oldVer < newVer), appVersion, null);
				} else {
					Log.d("VersionChecker", "no new version");
					vcr = new VersionCheckResult(false, appVersion, null);
				}
			} catch (Exception ex) {
				e = ex;
				Log.d("VersionChecker", "query app version " + e);
				// Any failure yields isNewer false with the exception kept, which handleResult
				// routes to onError.
				vcr = new VersionCheckResult(false, appVersion, e);
			}

			return vcr;
		}

		protected void handleResult(VersionCheckResult versionCheckResult) {
			super.onPostExecute(versionCheckResult);
			// A cancelled task with a newer version falls to the else branch and reports no update
			// or the error instead.
			if (versionCheckResult.isNewer && versionCheckResult.appVersion != null && listener != null && !isCancelled()) {
				Log.d("VersionChecker", "got new version");
				listener.onNewVersion(versionCheckResult.appVersion.getMinVer(), versionCheckResult.appVersion.getUrl(), versionCheckResult.appVersion.getVersion(),
						versionCheckResult.appVersion.getChanges());
			} else {
				Log.d("VersionChecker", "no new version");
				if (listener != null) {
					if (versionCheckResult.e != null) {
						listener.onError(versionCheckResult.e);
					} else {
						listener.onNoUpdate();
					}
				}
			}
		}

		@Override
		protected Object doInBackground(Object[] pars) throws HttpException, ApiException {
			// Bridges the untyped BackgroundTask signature to the typed query and result handling.
			return queryVersion((Void[]) pars);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleResult((VersionCheckResult) o);
		}
	}

	/**
	 * Returns major + minor / 1000, so "2.10" (2.010) is above "2.9" (2.009); -1 for null or text
	 * that is not a number after trimming.
	 */
	static double parseVersion(String v) {
		double vv = -1;
		if (v != null) {
			try {
				String[] parts = trimVersion(v).trim().split("\\.");
				// The minor part only orders correctly below 1000. If either part fails to parse,
				// the result stays -1 even when the major part was valid.
				vv = Integer.parseInt(parts[0]) + (parts.length > 1 ? Integer.parseInt(parts[1]) / 1000.0 : 0);
			} catch (Exception e) {
			}
		}
		return vv;
	}

	/**
	 * Cuts at the second dot, so "2.5.1-beta" becomes "2.5", while "2" and "2.5" come back
	 * unchanged.
	 */
	private static String trimVersion(String version) {
		int idx1 = version.indexOf(".");
		if (idx1 != -1) {
			int idx2 = version.indexOf(".", idx1 + 1);
			if (idx2 != -1) {
				return version.substring(0, idx2);
			}
		}
		return version;
	}

}
