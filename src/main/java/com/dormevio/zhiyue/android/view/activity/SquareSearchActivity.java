package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The square's search screen; its search belongs to a later issue.
 */
public class SquareSearchActivity extends FrameActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SquareSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled);
        initHeader();
    }
}
