package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * A portal region: the app that serves it and its name.
 */
public class PortalRegion implements Serializable {
    private String id;
    private String appId;
    private String name;

    public PortalRegion(String appId, String name) {
        this.appId = appId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }
}
