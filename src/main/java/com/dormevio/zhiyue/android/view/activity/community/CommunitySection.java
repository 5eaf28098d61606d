/*
 * Builds the community section on a host view, handing the activity and host to Section and adding
 * nothing of its own.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The community section. It shows its title.
 */
public class CommunitySection extends Section {

    public CommunitySection(Activity activity, View host, int requestCode) {
        super(activity, host);
    }
}
