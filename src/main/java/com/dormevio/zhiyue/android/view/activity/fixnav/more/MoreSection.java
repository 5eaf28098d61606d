package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The more section. It shows its title; the more menu belongs to a later issue.
 */
public class MoreSection extends Section {

    public MoreSection(Activity activity, View host) {
        super(activity, host);
    }
}
