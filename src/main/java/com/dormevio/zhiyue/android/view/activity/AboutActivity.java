package com.dormevio.zhiyue.android.view.activity;

/**
 * The about screen; its content belongs to a later issue.
 */
public class AboutActivity extends TitledActivity {
}
