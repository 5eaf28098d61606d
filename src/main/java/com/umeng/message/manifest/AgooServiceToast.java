/*
 * Runnable that shows a long toast asking for AgooService to be added or corrected in
 * AndroidManifest. The toast is handed to VdsAgent.showToast.
 */
package com.umeng.message.manifest;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class AgooServiceToast implements Runnable {
   final Context context;

   AgooServiceToast(Context context) {
      this.context = context;
   }

   @Override
   public void run() {
      Toast toast = Toast.makeText(this.context, "Please add or correct AgooService in AndroidManifest!", Toast.LENGTH_LONG);
      if(toast instanceof Toast) {
         VdsAgent.showToast(toast);
      }else {
         toast.show();
      }

   }
}
