/*
 * Routes a phone-related click on the card screen by account state: anonymous users simply close
 * the screen, users with a phone number go to phone verification, and the rest go to phone
 * binding.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCardBindPhoneClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardBindPhoneClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The user model comes from the application object, so the activity's application context
        // must be a ZhiyueApplication.
        if (((ZhiyueApplication) activity.getApplicationContext()).getZhiyueModel().isUserAnonymous()) {
            activity.finish();
        } else
        if (StringUtils.isNotBlank(((ZhiyueApplication) activity.getApplicationContext()).getZhiyueModel().getUser().getPhone())) {
            ShopAccountVerifyPhoneActivity.start(activity.getActivity(), 2);
        } else {
            // Passes 1, the bind-phone title and "bind" through unchanged to the binding screen.
            VipBindPhoneActivity.start(activity.getActivity(), 1, activity.getString(R.string.account_bind_phone), "bind");
        }
        NBSEventTraceEngine.onClickEventExit();

    }
}
