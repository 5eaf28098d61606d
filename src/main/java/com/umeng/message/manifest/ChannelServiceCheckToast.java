/*
 * Runnable that builds a long toast asking for ChannelService to be added or corrected in
 * AndroidManifest, and passes it to VdsAgent.showToast for display.
 */
package com.umeng.message.manifest;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class ChannelServiceCheckToast implements Runnable {
    final Context context;

    ChannelServiceCheckToast(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(this.context, "Please add or correct ChannelService in AndroidManifest!", Toast.LENGTH_LONG);
        if(toast instanceof Toast) {
            VdsAgent.showToast(toast);
        }else {
            toast.show();
        }

    }
}
