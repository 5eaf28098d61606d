/*
 * Success callback for the vendor query on the splash base. When the model already has a user, it
 * hands control to onUserReady. Otherwise it shows the login button, hides the watermark, and sets
 * a click listener that opens login. On a first launch it also runs the first-use task before
 * those view changes.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.FirstUseTask;
import com.dormevio.zhiyue.android.view.task.VendorQueryTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VendorQueryCallback implements VendorQueryTask.Callback {

    final SplashActivityBase base;

    VendorQueryCallback(SplashActivityBase base) {
        this.base = base;
    }

    @Override
    public void success() {
        Log.d("SplashActivityBase", "VendorQueryTask callbacked");

        // 读取用户资料
        if (base.zhiyueApplication.getZhiyueModel().getUser() != null) {
            Log.d("SplashActivityBase", "vip system is logged in");
            base.onUserReady();// 用户登录完成
        } else {// 否则若用户资料不存在，则显示登录界面让用户选择
            Log.d("SplashActivityBase", "vip system not a vip");
            if (base.zhiyueApplication.isFirstUse()) { // 系统首次使用
                Log.d("SplashActivityBase", "vip system first time used");
                FirstUseTask firstUseTask = new FirstUseTask(base.getActivity());
                Void[] params = new Void[0];
                // The instanceof check chooses the instrumented execute path when the task is an
                // AsyncTask. Both paths run it with an empty parameter array.
                if (!(firstUseTask instanceof AsyncTask)) {
                    firstUseTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) firstUseTask, params);
                }
            } else {
                Log.d("SplashActivityBase", "vip system, not the first time used");
            }

            // These view changes happen on every no-user path, whether or not this is the first
            // use.
            base.loginButton.setVisibility(View.VISIBLE);
            base.findViewById(R.id.watermark).setVisibility(View.GONE);
            // The listener holds this callback and reaches the base activity through it.
            base.loginButton.setOnClickListener(new VipLoginClickListener(this));
        }
    }
}
