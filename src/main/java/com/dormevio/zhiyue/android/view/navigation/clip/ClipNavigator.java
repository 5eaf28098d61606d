package com.dormevio.zhiyue.android.view.navigation.clip;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.view.activity.common.DraftListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderListActivity;

/**
 * Opens what a clip leads to outside the sections: a plugin's or QR clip's url, the search, the
 * drafts to post, the orders, and sharing the app.
 */
public class ClipNavigator {
    private static final String TAG = "ClipNavigator";
    private final Activity activity;

    public ClipNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openPlugin(String url, String id, String name, String template) {
        openUrl(url);
    }

    public void openQrScan(String url, String id, String name) {
        openUrl(url);
    }

    public void openSearch() {
        SquareSearchActivity.start(activity);
    }

    public void openPost() {
        DraftListActivity.start(activity);
    }

    public void openOrder() {
        OrderListActivity.start(activity);
    }

    /** Offers the apps that can send the app's name. */
    public void openShare(Object share) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(send, null));
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "no app opens " + url);
        }
    }
}
