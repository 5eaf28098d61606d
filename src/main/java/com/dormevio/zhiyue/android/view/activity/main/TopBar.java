/*
 * setTitle looks up its title child on each call. Without a TextView of that id it throws: a
 * missing view gives NullPointerException and another view type gives ClassCastException.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * The top bar of a screen: a bar with the title (R.id.top_bar_title) of what it shows.
 */
public class TopBar extends FrameLayout {

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.top_bar_title)).setText(title);
    }
}
