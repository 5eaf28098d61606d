package com.dormevio.zhiyue.android.view.activity.setting;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The feedback screen; the code only opens it.
 */
public class FeedbackActivity extends TitledActivity {
}
