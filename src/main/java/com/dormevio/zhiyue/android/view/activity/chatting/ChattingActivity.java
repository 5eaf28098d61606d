package com.dormevio.zhiyue.android.view.activity.chatting;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The chat screen that the navigators' chatting entry opens; its conversations belong to a later
 * issue.
 */
public class ChattingActivity extends TitledActivity {
}
