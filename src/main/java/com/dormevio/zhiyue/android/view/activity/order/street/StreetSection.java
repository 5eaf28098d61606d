/*
 * A Section built on the given activity and host view that also holds the clip id, the name and
 * the group flag, all fixed once constructed.
 */
package com.dormevio.zhiyue.android.view.activity.order.street;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The section of a street, or of a group when group is true. It shows its title and keeps the
 * street's clip id and name.
 */
public class StreetSection extends Section {
    final String clipId;
    final String name;
    final boolean group;

    public StreetSection(Activity activity, View host, int requestCode, String clipId, String name,
            boolean group) {
        super(activity, host);
        this.clipId = clipId;
        this.name = name;
        this.group = group;
    }
}
