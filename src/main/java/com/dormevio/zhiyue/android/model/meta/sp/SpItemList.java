package com.dormevio.zhiyue.android.model.meta.sp;

import java.util.List;

/**
 * One page of sp items; next is the cursor of the following page.
 */
public class SpItemList {
    private List<SpItem> items;
    private String next;
}
