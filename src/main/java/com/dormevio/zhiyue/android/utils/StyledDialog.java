/*
 * Makes a dialog for an activity with a given dialog theme resource.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog of the activity drawn in one of the app's dialog styles.
 */
public class StyledDialog extends Dialog {

    public StyledDialog(Activity activity, int style) {
        super(activity, style);
    }
}
