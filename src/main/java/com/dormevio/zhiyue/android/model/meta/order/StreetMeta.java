/*
 * Only an id and a name, with no constructor or accessors.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/**
 * A street: its id and name.
 */
public class StreetMeta {
    private String id;
    private String name;
}
