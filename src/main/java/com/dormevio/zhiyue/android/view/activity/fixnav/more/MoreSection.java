/*
 * Makes NavMenu the more section of a host view, and wires the view's more-entries button to start
 * MoreActivity from the given activity.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * The main screen's more section: the more frame (NavMenu) on its host view, with a button that
 * opens the more screen, which adds the local entries (drafts, blacklist, shop, ...).
 */
public class MoreSection extends NavMenu {
    public MoreSection(Activity activity, View host) {
        super(activity, host);
        // The button must exist in host, or findViewById returns null and setting the listener
        // throws.
        host.findViewById(R.id.more_entries).setOnClickListener(v -> MoreActivity.start(activity));
    }
}
