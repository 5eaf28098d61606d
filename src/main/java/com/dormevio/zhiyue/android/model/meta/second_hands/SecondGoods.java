/*
 * A read-only page with getters only. tabs is a Map from keyword to name, so the tab order it
 * keeps depends on the Map implementation that is filled in, such as a LinkedHashMap keeping
 * insertion order.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;

import java.util.List;
import java.util.Map;

/**
 * A page of a second-hand goods clip: its articles, pinned first, the cursor of the next page
 * (null on the last) and the clip's tabs, keyword to name in order.
 */
public class SecondGoods {
    private List<ArticleBvo> items;
    private String next;
    private Map<String, String> tabs;

    public List<ArticleBvo> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    public Map<String, String> getTabs() {
        return tabs;
    }
}
