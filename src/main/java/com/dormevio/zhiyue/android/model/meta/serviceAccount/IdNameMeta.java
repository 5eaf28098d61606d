/*
 * An immutable pair of id and name, both final, set only by the constructor and read through
 * getters.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

public class IdNameMeta {
    private final String id;
    private final String name;

    public IdNameMeta(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
