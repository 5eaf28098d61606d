package com.dormevio.zhiyue.android.model.meta.sp;

/**
 * One sp item.
 */
public class SpItem {
    private String id;
    private String name;
}
