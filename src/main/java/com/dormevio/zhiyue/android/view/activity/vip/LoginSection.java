/*
 * A section that holds only a login button and a stored callback. The button launches
 * VipLoginActivity for a result, and the activity receiving that result reads the callback back
 * through getCallback to run it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The login section: shown in place of a section that needs a signed-in user. Its button
 * (R.id.login_button) opens the login screen for a result under requestCode; the screen that gets
 * the result runs the callback.
 */
public class LoginSection extends Section {

    /** Runs once the user has signed in. */
    public interface LoginCallback {
        void onSuccess();
    }

    /**
     * Null until setCallback runs; holds whatever was set last.
     */
    private LoginCallback callback;

    public LoginSection(final Activity activity, View host, final int requestCode) {
        super(activity, host);
        host.findViewById(R.id.login_button).setOnClickListener(
                v -> VipLoginActivity.start(activity, requestCode));
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public LoginCallback getCallback() {
        return callback;
    }
}
