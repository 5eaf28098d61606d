/*
 * A tap on submit starts a LoginTask with the trimmed phone text. The task logs in, puts the
 * returned token on the shared ZhiyueApi instance, then loads the user through the user manager.
 * LoginCallback disables submit when the task begins and enables it again when the task ends,
 * which keeps repeated taps from starting another login meanwhile. On success it connects IM
 * before it sets RESULT_OK and finishes. On failure the screen stays open for another try.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * The login screen; the caller gets its result under requestCode. The server signs the user in
 * by the phone number: the screen then keeps the user's token, loads the user and finishes with
 * RESULT_OK; a sign-in the server refuses shows its message. Back leaves with RESULT_CANCELED.
 */
public class VipLoginActivity extends FrameActivity {
    EditText phone;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VipLoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_login);
        initHeader();
        phone = (EditText) findViewById(R.id.login_phone);
        // The phone is read when the button is tapped, not in onCreate, so the task gets what the
        // field holds then. An empty field is sent as an empty string.
        findViewById(R.id.login_submit).setOnClickListener(v -> new LoginTask(
                (ZhiyueApplication) getApplication(), phone.getText().toString().trim())
                .setCallback(new LoginCallback()).execute());
    }

    /**
     * Signs in with the phone and loads the signed-in user.
     */
    static class LoginTask extends ApiTask<VoUserMe> {
        private final ZhiyueApplication application;
        private final String phone;

        LoginTask(ZhiyueApplication application, String phone) {
            this.application = application;
            this.phone = phone;
        }

        @Override
        protected void query(ResultHolder result) throws Exception {
            // The order matters: the token is set before loadUser runs, so the user request is
            // made with the new token in place. If login throws, setToken is never reached and no
            // user is loaded.
            ZhiyueApi.getInstance().setToken(ZhiyueApi.getInstance().login(phone));
            result.result = application.getZhiyueModel().getUserManager().loadUser(FetchPolicy.REMOTE_ONLY);
        }
    }

    class LoginCallback implements ApiTask.ApiCallback<VoUserMe> {
        @Override
        public void onBegin() {
            findViewById(R.id.login_submit).setEnabled(false);
        }

        @Override
        public void handle(Exception error, VoUserMe user, int flags) {
            // Enabled again on both outcomes, so a failed login can be retried.
            findViewById(R.id.login_submit).setEnabled(true);
            if (error != null) {
                // The exception's own message is shown as it is, with no prefix.
                ToastUtils.showToast(VipLoginActivity.this, error.getMessage());
            } else {
                ((ZhiyueApplication) getApplication()).connectIm();
                // No data intent is set, so the caller gets only the result code.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
