/*
 * Base activity that gives subclasses toast helpers, a self-reference and a header showing the
 * activity's title.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * The base of the app's screens.
 */
public class FrameActivity extends Activity {

    public Activity getActivity() {
        return this;
    }

    /** Tells the user a short message. */
    public void notice(int textRes) {
        // Takes a string resource id; noticeText below takes literal text.
        ToastUtils.show(this, textRes);
    }

    public void noticeText(String text) {
        ToastUtils.showToast(this, text);
    }

    /**
     * Shows the screen's title in its header.
     */
    protected void initHeader() {
        TextView title = (TextView) findViewById(R.id.header_title);
        // Layouts without a header_title view simply get no header text rather than a failure.
        if (title != null) {
            title.setText(getTitle());
        }
    }
}
