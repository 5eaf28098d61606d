/*
 * When run, shows a long toast asking for ServiceReceiver to be added or corrected in
 * AndroidManifest, passing it to VdsAgent.showToast.
 */
package com.umeng.message.manifest;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class ServiceReceiverToast implements Runnable {
   final Context context;

   ServiceReceiverToast(Context context) {
      this.context = context;
   }

   @Override
   public void run() {
      Toast toast = Toast.makeText(this.context, "Please add or correct ServiceReceiver in AndroidManifest!", Toast.LENGTH_LONG);
      if(toast instanceof Toast) {
         VdsAgent.showToast(toast);
      }else {
         toast.show();
      }
   }
}
