/*
 * Handles clicks on the local rows bound by bindDefault by reading the String id stored in the
 * clicked view's tag and starting the matching screen: drafts, block list, coupons, shop orders or
 * received orders. Each click is reported to two instrumentation agents before and after. A tag
 * that is not a String, or an id not listed here, starts nothing.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.common.DraftListActivity;
import com.dormevio.zhiyue.android.view.activity.community.blocklist.BlockListActivity;
import com.dormevio.zhiyue.android.view.activity.coupon.MyCouponActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpecialItemClickListener implements View.OnClickListener {
    final MoreActivity.MoreAdapter adapter;

    SpecialItemClickListener(MoreActivity.MoreAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is set on the row's root view, which is the view whose tag bindDefault
        // filled with the item id.
        Object tag = v.getTag();
        if (tag instanceof String) {
            String id = (String) tag;
            if ("-100".equals(id)) {
                DraftListActivity.start(adapter.moreActivity.getActivity());
            } else if ("-101".equals(id)) {
                Intent intent = new Intent(adapter.moreActivity.getActivity(), BlockListActivity.class);
                adapter.moreActivity.getActivity().startActivity(intent);
            } else if ("-103".equals(id)) {
                MyCouponActivity.start(adapter.moreActivity.getActivity());
            } else if ("-102".equals(id)) {   //我的店铺,列表
                // Same test as the entry's label: a user with no shop (or none signed in) starts
                // shop opening through the orders, otherwise sees the shop's order list.
                if (ZhiyueApplication.getInstance().getZhiyueModel().getUser() == null
                        || ZhiyueApplication.getInstance().getZhiyueModel().getUser().getShop() == 0) {
                    // With no user signed in, or a user whose shop value is 0, the navigator's
                    // order flow opens; any other shop value opens the shop's order list.
                    adapter.navigator.openOrder();
                } else {
                    OrderListActivity.start(adapter.moreActivity);
                }

            } else if ("-104".equals(id)) {
                // The received-orders screen is started with "0" and 0 as given here.
                OrderPlacedListActivity.start(adapter.moreActivity.getActivity(), "0", 0);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
