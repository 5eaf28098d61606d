/*
 * Holds push-notification settings for an app: its id both as given and as a number, its package
 * and app name, notification resource values, flags and version code.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.StringUtils;

public class PushConfig {

	int numericAppId;
	private int notification_layout;
	private int notificationFlags;
	private int notification_title;
	private int notification_text;
	private int notification_icon;

	private String appId;
	private String appName;
	private String packageName;

	/**
	 * The no-argument constructor leaves every field at its default, so numericAppId stays 0 and
	 * appName is null.
	 */
	public PushConfig() {

	}

	public PushConfig(String appId, String packageName, String appName,
			int notification_layout, int notification_icon,
			int notification_title, int notification_text,
			int notificationFlags, int versionCode) {
		super();
		this.appId = appId;
		// parseAppId reads this.appId, so appId must be assigned before this call; moving this
		// line above the assignment would parse null.
		numericAppId = parseAppId();
		this.packageName = packageName;
		this.appName = appName;
		this.notification_icon = notification_icon;
		this.notification_layout = notification_layout;
		this.notification_text = notification_text;
		this.notificationFlags = notificationFlags;
		this.notification_title = notification_title;
		this.versionCode = versionCode;
	}

	private int versionCode;

	public String getAppName() {
		return appName;
	}

	private int parseAppId() {
		return StringUtils.parseInt(appId);
	}
}
