/*
 * Builds the user centre from the signed-in user. MoreView lists the user's functions and
 * MoreClipList lists the user's navigation clips, each bound to its own ListView. With no user,
 * both get null data. A title from the intent, when present, replaces the default.
 */
package com.dormevio.zhiyue.android.view.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreClipList;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreView;

/**
 * The user centre: the user's functions (MoreView) above the user's navigation clips
 * (MoreClipList).
 */
public class UserCenterActivity extends FrameActivity {
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null or empty title keeps the default. The title is set before super.onCreate so it is
        // in place for the base class.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        initHeader();
        // Null when nobody is signed in.
        VoUserMe user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
        new MoreView(this, (ListView) findViewById(R.id.user_functions), user,
                user == null ? null : user.getFunctions());
        new MoreClipList(this, (ListView) findViewById(R.id.user_navi),
                user == null ? null : user.getNavi());
    }
}
