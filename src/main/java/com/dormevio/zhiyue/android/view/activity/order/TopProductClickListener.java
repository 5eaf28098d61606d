/*
 * Asks the server to put the selected product on top by calling setProductTop with the list's
 * itemId, the product id and true. TopProductResultCallback, bound to the clicked view, handles
 * the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopProductClickListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;

	TopProductClickListener(ShopProductListActivity.ProductListAdapter adapter) {
		owner = adapter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// No editability check is made here, unlike the putaway and edit actions. selectedProduct
		// must still be non-null.
		new ItemsLoader(((ZhiyueApplication) owner.outer.getApplicationContext())
				.getAppModel()).setProductTop(owner.outer.itemId, owner.outer.selectedProduct.getId(),
				true, new TopProductResultCallback(this, v));
		NBSEventTraceEngine.onClickEventExit();
	}
}
