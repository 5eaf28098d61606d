/*
 * A Serializable region read through getters only; the constructor sets appId and name but leaves
 * id null, so a region built in code has a null id.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * A portal region: its id, the app that serves it (blank while none does) and its name.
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
