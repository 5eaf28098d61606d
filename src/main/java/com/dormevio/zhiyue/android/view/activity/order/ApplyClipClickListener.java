/*
 * Opens ShopProductApplyClipActivity for the product currently selected in the list. It passes the
 * product id, the list's channel, a fixed 3, and whether the product's type equals 2.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ApplyClipClickListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;

	ApplyClipClickListener(ShopProductListActivity.ProductListAdapter adapter) {
		owner = adapter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// selectedProduct is dereferenced without a null check, so this click relies on a product
		// being selected when it fires.
		ShopProductApplyClipActivity.start(owner.outer.getActivity(), owner.outer.selectedProduct.getId(),
				owner.outer.channel, 3, owner.outer.selectedProduct.getType() == 2);
		NBSEventTraceEngine.onClickEventExit();
	}
}
