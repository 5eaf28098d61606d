/*
 * Gates entry to the chatting section on the app model's current user.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The chatting section, open to a signed-in user only. It shows its title.
 */
public class ChattingSection extends Section {

    public ChattingSection(Activity activity, View host, int requestCode) {
        super(activity, host);
    }

    @Override
    public boolean canEnter() {
        // Asked afresh on each call, so signing in or out changes the answer at once.
        return ((ZhiyueApplication) activity.getApplication()).getZhiyueModel().getUser() != null;
    }
}
