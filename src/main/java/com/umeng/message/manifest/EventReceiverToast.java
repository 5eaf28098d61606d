/*
 * Shows, when run, a long toast asking for EventReceiver to be added or corrected in
 * AndroidManifest. The toast goes through VdsAgent.showToast.
 */
package com.umeng.message.manifest;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class EventReceiverToast implements Runnable {
   final Context context;

   EventReceiverToast(Context context) {
      this.context = context;
   }

   @Override
   public void run() {
      Toast toast = Toast.makeText(this.context, "Please add or correct EventReceiver in AndroidManifest!", Toast.LENGTH_LONG);
      if(toast instanceof Toast) {
         VdsAgent.showToast(toast);
      }else {
         toast.show();
      }
   }
}
