package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The services-around section. It shows its title; the service list belongs to a later issue.
 */
public class ServiceAroundSection extends Section {

    public ServiceAroundSection(Activity activity, View host, int requestCode) {
        super(activity, host);
    }
}
