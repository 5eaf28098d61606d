/*
 * Read-only category record holding an id, a display name and a description, each exposed only
 * through a getter.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A service category of a theme; a second-level one has a parent.
 */
public class ServiceCategoryMeta {
    private String id;
    private String name;
    private String desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
