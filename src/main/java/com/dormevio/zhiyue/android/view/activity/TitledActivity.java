/*
 * Shows the titled layout and sets up its header through initHeader, and does nothing else.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;

import com.dormevio.zhiyue.android.R;

/**
 * A screen that shows just its title, in its header.
 */
public class TitledActivity extends FrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled);
        initHeader();
    }
}
