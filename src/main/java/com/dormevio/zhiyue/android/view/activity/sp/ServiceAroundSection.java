/*
 * Builds a SpSection with its third constructor argument fixed to true, and adds no state or
 * behaviour of its own.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.view.View;

/**
 * The services-around section: the sp list of SpSection in map mode, so that a tap opens an item
 * on its map detail.
 */
public class ServiceAroundSection extends SpSection {

    public ServiceAroundSection(Activity activity, View host, int requestCode) {
        super(activity, host, true);
    }
}
