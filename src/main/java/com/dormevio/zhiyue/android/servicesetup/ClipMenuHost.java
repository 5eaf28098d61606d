/*
 * Fills a screen's container with a row for each of the app's clips and flips the container
 * between shown and gone. Each row's tap goes to a ClipOpenListener with the clip's id. The clips
 * come from the model held in AppHolder, which must be set before toggle runs.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.ArrayList;

/**
 * A menu of the app's clips in a screen's container: a tap on one opens it (ClipOpenListener).
 */
public class ClipMenuHost {
    private final Activity activity;
    private final ViewGroup menu;

    public ClipMenuHost(Activity activity, ViewGroup menu) {
        this.activity = activity;
        this.menu = menu;
    }

    /** Shows the menu with a row per clip, or hides it when it shows. */
    public void toggle() {
        // The rows are rebuilt on every call from the model's current clip list, so old rows never
        // pile up.
        menu.removeAllViews();
        menu.setVisibility(menu.getVisibility() == ViewGroup.VISIBLE ? ViewGroup.GONE : ViewGroup.VISIBLE);
        // A null clip list gives no rows rather than a NullPointerException.
        for (ClipMeta clip : AppHolder.zhiyueModel.getAppClips() == null ? new ArrayList<ClipMeta>()
                : AppHolder.zhiyueModel.getAppClips()) {
            TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.sp_row, menu, false);
            row.setText(clip.getName());
            row.setOnClickListener(new ClipOpenListener(this, clip.getId(), activity));
            menu.addView(row);
        }
    }
}
