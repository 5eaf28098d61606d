/*
 * The package-private field lets SpCatList take the parsed list directly.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import java.util.List;

/**
 * The sp categories as the server sends them.
 */
public class SpCats {
    List<SpCat> cats;
}
