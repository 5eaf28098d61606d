/*
 * Shows a long toast saying mPushAgent.register must be called in both the main and channel
 * processes. It uses the context of the RegisterCheckTask that scheduled it and goes through
 * VdsAgent.showToast.
 */
package com.umeng.message.manifest;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class RegisterRetryToast implements Runnable {
    final RegisterCheckTask task;

    RegisterRetryToast(RegisterCheckTask registerCheckTask) {
        this.task = registerCheckTask;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(this.task.context, "mPushAgent.register should be called in both main process and channel process!", Toast.LENGTH_LONG);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }

    }
}
