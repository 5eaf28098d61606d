package com.dormevio.zhiyue.android.view.commen;

/**
 * Binds one item to the row view of a ListViewAdapter.
 */
public abstract class ItemViewBinder<T> implements ListViewAdapter.ViewBinder<T> {
}
