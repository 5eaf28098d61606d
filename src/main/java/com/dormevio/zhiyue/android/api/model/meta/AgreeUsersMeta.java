/*
 * Holds one page of agreeing users together with the cursor for the next page.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/**
 * A page of the users who agreed with an article or joined a subject; next is null at the end.
 */
public class AgreeUsersMeta {
    private List<User> items;
    private String next;

    /**
     * A missing list counts as empty, so a page without items reports 0 instead of throwing.
     */
    public int size() {
        return items == null ? 0 : items.size();
    }

    public List<User> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public static class User {
        private String userId;
        private String name;

        public String getName() {
            return name;
        }
    }
}
