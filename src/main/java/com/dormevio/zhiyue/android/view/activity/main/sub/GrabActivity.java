/*
 * Titled activity whose static helper starts it with the packet id, url and fromPush flag as
 * extras under keys of those same names.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The screen where a packet is grabbed, which the home's grab button opens.
 */
public class GrabActivity extends TitledActivity {

    public static void start(Activity activity, String packetId, String url, boolean fromPush) {
        activity.startActivity(new Intent(activity, GrabActivity.class)
                .putExtra("packetId", packetId).putExtra("url", url).putExtra("fromPush", fromPush));
    }
}
