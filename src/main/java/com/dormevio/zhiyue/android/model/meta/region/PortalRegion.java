package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * A portal region: the app that serves it and its name.
 */
public class PortalRegion implements Serializable {
    private String appId;
    private String name;

    public String getAppId() {
        return appId;
    }
}
