/*
 * When ake() on the object from com.umeng.message.d_2.cZ returns 1 or less, logs an error and
 * queues three RegisterRetryToast runs on the given handler.
 */
package com.umeng.message.manifest;

import android.content.Context;
import android.os.Handler;

final class RegisterCheckTask implements Runnable {
   final Context context;
   final Handler handler;

   RegisterCheckTask(Context context, Handler handler) {
      this.context = context;
      this.handler = handler;
   }

   @Override
   public void run() {
      if(com.umeng.message.d_2.cZ(this.context).ake() <= 1) {
         com.umeng.message.a.a_2.e("Helper", "mPushAgent.register should be called in both main process and channel process!");

         for(int i = 0; i < 3; ++i) {
            // The delay is i * 3500 ms, so the toasts are posted at 0, 3500 and 7000 ms for i = 0,
            // 1 and 2.
            this.handler.postDelayed(new RegisterRetryToast(this), i * 3500);
         }
      }

   }
}
