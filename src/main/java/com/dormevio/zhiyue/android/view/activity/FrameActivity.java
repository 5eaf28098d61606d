package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * The base of the app's screens.
 */
public class FrameActivity extends Activity {

    public Activity getActivity() {
        return this;
    }

    /**
     * Shows the screen's title in its header.
     */
    protected void initHeader() {
        TextView title = (TextView) findViewById(R.id.header_title);
        if (title != null) {
            title.setText(getTitle());
        }
    }
}
