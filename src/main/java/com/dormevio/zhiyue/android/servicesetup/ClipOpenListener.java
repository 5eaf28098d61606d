/*
 * Opens an app clip by id when tapped. It looks the clip up in the shared app model, builds a
 * navigation context and lets ClipNavigator open it.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.navigation.context.NavigationContext;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClipOpenListener implements View.OnClickListener {

   final String clipId;
   final Context context;
   final ClipMenuHost owner;

   ClipOpenListener(ClipMenuHost host, String id, Context ctx) {
      owner = host;
      clipId = id;
      context = ctx;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      NBSEventTraceEngine.onClickEventEnter(v, this);
      // The lookup runs at click time, so it uses whatever clips the model holds when the view is
      // tapped.
      ClipMeta clipMeta = AppHolder.zhiyueModel.getAppClips().getClip(clipId);
      NavigationContext navCtx = new NavigationContext(context);
      // The stored context must be an Activity because it is cast for the navigator.
      new ClipNavigator((Activity) context, navCtx).openClip(clipMeta, true);
      NBSEventTraceEngine.onClickEventExit();
   }
}
