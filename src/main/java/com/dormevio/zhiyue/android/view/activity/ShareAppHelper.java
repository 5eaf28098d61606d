/*
 * Starts a chooser to send the app's name as text. When a result comes back with RESULT_OK under
 * any of its request codes, it shows a confirmation toast.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;

/**
 * Shares the app: offers the apps that can send its name, for a result under the first of its
 * request codes; a share that went through under any of them is confirmed with a toast.
 */
public class ShareAppHelper {
    private final Activity activity;
    private final int[] requestCodes;

    public ShareAppHelper(Activity activity, int... requestCodes) {
        this.activity = activity;
        // At least one code is needed, and share always uses the first.
        this.requestCodes = requestCodes;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivityForResult(Intent.createChooser(send, null), requestCodes[0]);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any listed code counts: with codes 7 and 8, a RESULT_OK under 8 toasts even though share
        // used 7.
        for (int code : requestCodes) {
            if (code == requestCode && resultCode == Activity.RESULT_OK) {
                Toast.makeText(activity, R.string.share_done, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
