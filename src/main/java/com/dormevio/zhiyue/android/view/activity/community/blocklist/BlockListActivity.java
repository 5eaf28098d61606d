package com.dormevio.zhiyue.android.view.activity.community.blocklist;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The blacklist: the users the user blocked. The code only opens it.
 */
public class BlockListActivity extends TitledActivity {
}
