package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The user's favorites; the code only opens it.
 */
public class FavoritesActivity extends TitledActivity {
}
