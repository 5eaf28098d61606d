package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The shops (service providers) section. It shows its title; the shop list belongs to a later issue.
 */
public class SpSection extends Section {

    public SpSection(Activity activity, View host, int requestCode) {
        super(activity, host);
    }
}
