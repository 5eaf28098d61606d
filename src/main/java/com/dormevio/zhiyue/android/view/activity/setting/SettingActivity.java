package com.dormevio.zhiyue.android.view.activity.setting;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The settings screen; the code only opens it.
 */
public class SettingActivity extends TitledActivity {
}
