/*
 * Reads a user id from its intent and, when the chat button is tapped, hands that id to the IM
 * wrapper to start a private conversation.
 */
package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * A user's profile, which ActivityNavigator.openUserProfile opens: its button starts a private
 * chat with the user.
 */
public class UserProfileActivity extends FrameActivity {
    public static final String EXTRA_USER_ID = "userId";

    /**
     * Package-private; ActivityNavigator.openUserProfile is its public route.
     */
    static void start(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, UserProfileActivity.class).putExtra(EXTRA_USER_ID, userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initHeader();
        // Read once at creation; null if the screen was started without the extra.
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        findViewById(R.id.profile_chat).setOnClickListener(
                v -> RongCloudWrapper.startPrivateChatting(this, userId, userId));
    }
}
