/*
 * Wraps the list of bookmarked apps as one data object.
 */
package com.dormevio.zhiyue.android.model.meta.app;

import java.util.List;

/**
 * Apps the user has bookmarked.
 */
public class BookmarkApps {
    private List<AppInfo> apps;
}
