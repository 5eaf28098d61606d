/*
 * Serializable id and name; ClipItemManager stores the one parsed from each page.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.io.Serializable;

/**
 * The clip (column) a page of cards was loaded from, as the server describes it.
 */
public class Clip implements Serializable {
    private String id;
    private String name;
}
