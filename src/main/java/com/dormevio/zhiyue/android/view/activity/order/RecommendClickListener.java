/*
 * Opens ProductRecommendActivity for the product currently selected in the list, passing only its
 * id.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendClickListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;

	RecommendClickListener(ShopProductListActivity.ProductListAdapter adapter) {
		owner = adapter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// selectedProduct is read at click time, not captured at construction, so the tap follows
		// whichever product is selected at that moment.
		ProductRecommendActivity.start(owner.outer.getActivity(), owner.outer.selectedProduct.getId());
		NBSEventTraceEngine.onClickEventExit();
	}
}
