/*
 * Opens the screen for a built-in more-menu row by reading the item id that bindDefault stored as
 * the row view's tag. Ids -100, -101, -103 and -104 start DraftListActivity, BlockListActivity,
 * MyCouponActivity and OrderPlacedListActivity. For -102 the user's shop value chooses between the
 * navigator's order page, when it is 0, and OrderListActivity. Any other id, or a tag that is not
 * a String, does nothing beyond the trace calls.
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
class TagClickListener implements View.OnClickListener{
		
	final NavMenu.ClipAdapter host;
	
	TagClickListener(NavMenu.ClipAdapter host) {
		this.host = host;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Object tag = v.getTag();
		// The tag is set on every bind, so a recycled row carries its current item's id.
		if (tag instanceof String) {
			String id = (String) tag;
			if ("-100".equals(id)) {
				DraftListActivity.start(host.navMenu.getActivity());
			} else if ("-101".equals(id)) {
				Intent intent = new Intent(host.navMenu.getActivity(), BlockListActivity.class);
				host.navMenu.getActivity().startActivity(intent);
			} else if ("-103".equals(id)) {
				MyCouponActivity.start(host.navMenu.getActivity());
			} else if ("-102".equals(id)) {
				// Reads the current user from the application, not from the adapter's user field.
				if(0 == ZhiyueApplication.getInstance().getZhiyueModel().getUser().getShop()){
					host.clipNavigator.openOrder();
				}else{
					OrderListActivity.start(host.navMenu.getActivity());
				}
			} else if ("-104".equals(id)) {
				OrderPlacedListActivity.start(host.navMenu.getActivity(), "0", 0);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
