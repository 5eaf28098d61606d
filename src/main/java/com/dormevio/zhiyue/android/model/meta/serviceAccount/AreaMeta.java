/*
 * One city or district: its id, its name and the id of its parent, all strings read through
 * getters.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

public class AreaMeta {
    private String area_id;
    private String name;
    private String parent_id;

    public String getArea_id() {
        return area_id;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }
}
