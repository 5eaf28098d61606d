/*
 * Decides where a verify-phone click on the card screen leads: anonymous users close the screen,
 * users with a non-blank phone open phone verification, and others open phone binding.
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
class MyCardVerifyPhoneClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardVerifyPhoneClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Anonymous status is checked first, so getUser() is only reached for signed-in users.
        if (((ZhiyueApplication) activity.getApplicationContext()).getZhiyueModel().isUserAnonymous()) {
            activity.finish();
        } else
        // 是否绑定手机号
        if (StringUtils.isNotBlank(((ZhiyueApplication) activity.getApplicationContext()).getZhiyueModel().getUser().getPhone())) {
            // Starts verification with the argument 2 and passes the card screen's activity as the
            // launcher.
            ShopAccountVerifyPhoneActivity.start(activity.getActivity(), 2);
        } else {
            // For example, a user whose phone is "" or " " lands here and is sent to bind a phone.
            VipBindPhoneActivity.start(activity.getActivity(), 1, activity.getString(R.string.account_bind_phone), "bind");
        }
        NBSEventTraceEngine.onClickEventExit();

    }
}
