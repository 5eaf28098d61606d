/*
 * Plain data holder with an app's id and name.
 */
package com.dormevio.zhiyue.android.model.meta.app;

/**
 * One app of the app catalogue or a portal.
 */
public class AppInfo {
    private String id;
    private String name;
}
