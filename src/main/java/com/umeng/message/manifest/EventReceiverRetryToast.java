/*
 * Runnable that creates a long toast asking for EventReceiver to be added or corrected in
 * AndroidManifest, and passes it to VdsAgent.showToast.
 */
package com.umeng.message.manifest;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class EventReceiverRetryToast implements Runnable {
   final Context context;

   EventReceiverRetryToast(Context context) {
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
