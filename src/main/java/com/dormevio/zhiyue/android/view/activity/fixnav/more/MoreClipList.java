/*
 * Shows a list of clips in a ListView. The constructor attaches an adapter that makes one simple
 * text row per clip, showing the clip's name. A tap on a row opens that clip through a navigator
 * the adapter owns.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of clips, each opening its clip's screen: the user centre shows the user's navigation
 * clips in it.
 */
public class MoreClipList {

    public MoreClipList(Activity activity, ListView list, List<ClipMeta> clips) {
        // A null list becomes an empty one, so getCount returns 0 and the list shows no rows
        // instead of failing.
        list.setAdapter(new ClipAdapter(activity,
                clips != null ? clips : new ArrayList<ClipMeta>()));
    }

    static class ClipAdapter extends BaseAdapter {
        final Activity activity;
        final ClipNavigator navigator;
        final List<ClipMeta> clips;

        ClipAdapter(Activity activity, List<ClipMeta> clips) {
            this.activity = activity;
            // There is one navigator per adapter, and row listeners reach it through the adapter
            // passed to them.
            this.navigator = new ClipNavigator(activity);
            this.clips = clips;
        }

        @Override
        public int getCount() {
            return clips.size();
        }

        @Override
        public Object getItem(int position) {
            return clips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the adapter keeps no other id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored: every call inflates a new row, so each row gets a listener
            // bound to the clip at its position.
            TextView row = (TextView) activity.getLayoutInflater()
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            row.setText(clips.get(position).getName());
            row.setOnClickListener(new ClipItemClickListener(this, clips.get(position)));
            return row;
        }
    }
}
