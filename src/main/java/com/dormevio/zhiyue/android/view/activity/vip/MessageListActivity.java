package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The user's messages, which the navigators' openMessages() opens; its list belongs to a later issue.
 */
public class MessageListActivity extends TitledActivity {
}
