/*
 * A province's id and name, read through getters; an AreaMeta points to it through its parent_id.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

public class ZoneMeta {
    private String zone_id;
    private String name;

    public String getZone_id() {
        return zone_id;
    }

    public String getName() {
        return name;
    }
}
