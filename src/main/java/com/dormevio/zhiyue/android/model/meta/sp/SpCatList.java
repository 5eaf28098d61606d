/*
 * Keeps the category list of a parsed SpCats.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import java.util.List;

/**
 * The sp categories as the app keeps them, taken from the parsed SpCats.
 */
public class SpCatList {
    private List<SpCat> cats;

    public SpCatList() {
    }

    public SpCatList(SpCats spCats) {
        // Shares that list object rather than copying it; a null spCats throws
        // NullPointerException.
        this.cats = spCats.cats;
    }
}
