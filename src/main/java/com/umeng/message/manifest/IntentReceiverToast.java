/*
 * Runnable that builds a long toast asking for UmengMessageIntentReceiverService to be added or
 * corrected in AndroidManifest, using the stored context. It hands the toast to VdsAgent.showToast
 * for display.
 */
package com.umeng.message.manifest;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class IntentReceiverToast implements Runnable {
    final Context context;

    IntentReceiverToast(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // makeText needs a thread with a Looper.
        Toast toast = Toast.makeText(this.context, "Please add or correct UmengMessageIntentReceiverService in AndroidManifest!", Toast.LENGTH_LONG);
        if(toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }

    }
}
