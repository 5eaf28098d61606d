/*
 * Data holder with a single apps list, shaped like BookmarkApps.
 */
package com.dormevio.zhiyue.android.model.meta.app;

import java.util.List;

/**
 * Apps of a portal for one area and user.
 */
public class PortalApps {
    private List<AppInfo> apps;
}
