/*
 * Wraps a portal's app list; the no-argument constructor leaves the list null.
 */
package com.dormevio.zhiyue.android.model.meta.app;

import java.util.List;

/**
 * The full portal: every app it holds.
 */
public class PortalAll {
    private List<AppInfo> apps;

    public PortalAll() {
    }

    public PortalAll(List<AppInfo> apps) {
        this.apps = apps;
    }
}
