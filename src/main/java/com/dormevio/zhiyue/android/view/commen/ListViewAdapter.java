/*
 * Adapter over a replaceable list of items, with one layout for every row. createHolder is called
 * once for each newly inflated row and its result is stored as the row's tag, while the binder
 * runs for every shown position and reads that tag. The constructor attaches the header, the
 * footer and the adapter itself to the given ListView, so building one is enough to show it.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a list whose rows are inflated from one layout: each new row gets the holder
 * that createHolder makes as its tag, then the binder binds the row's item to it. The adapter
 * sets itself on the list, after the header and footer when given.
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {
    private final Activity activity;
    private final int layoutRes;
    private final ViewBinder<T> binder;
    /**
     * Starts empty so the count is zero before setData.
     */
    private List<T> data = new ArrayList<>();

    /** The views of one row. */
    public static class Holder {
    }

    /** Shows an item in a row view whose tag is its holder. */
    public interface ViewBinder<T> {
        void bind(View view, T data);
    }

    public ListViewAdapter(Activity activity, int layoutRes, View header, View footer, ListView listView,
            ViewBinder<T> binder) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.binder = binder;
        if (header != null) {
            listView.addHeaderView(header);
        }
        if (footer != null) {
            listView.addFooterView(footer);
        }
        // Headers and footers are added first because older Android versions reject addHeaderView
        // after setAdapter.
        listView.setAdapter(this);
    }

    public abstract Holder createHolder(View view);

    public void setData(List<T> data) {
        // Keeps the caller's list itself, not a copy; a null list makes getCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps its holder tag, so only new rows call createHolder.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layoutRes, parent, false);
            view.setTag(createHolder(view));
        }
        binder.bind(view, getItem(position));
        return view;
    }
}
