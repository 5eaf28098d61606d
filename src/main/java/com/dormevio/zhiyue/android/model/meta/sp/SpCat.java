/*
 * Pairs a category id with its name; neither field has an accessor in this class.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

/**
 * One sp category.
 */
public class SpCat {
    private String id;
    private String name;
}
