/*
 * One page of the square feed, read through getters: the banner cards, the list cards and the
 * cursor of the next page.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

import java.util.List;

/**
 * A page of the square's feed: the banner's cards (first page only), the cards of the list, and
 * the cursor of the next page (null on the last).
 */
public class SquareFeed {
    /**
     * This is left null when the answer omits it, so callers check before iterating, as they do
     * for items.
     */
    private List<CardMetaAtom> banner;
    private List<CardMetaAtom> items;
    private String next;

    public List<CardMetaAtom> getBanner() {
        return banner;
    }

    public List<CardMetaAtom> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }
}
