/*
 * Requests that the selected product be put back online. It builds a one-entry map from the
 * product id to its item id and calls setProductsOffline with false. OnlineResultCallback, bound
 * to the clicked view, handles the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class OnlineClickListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;

	OnlineClickListener(ShopProductListActivity.ProductListAdapter adapter) {
		owner = adapter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The putaway label below is set as soon as the request is queued, not when it succeeds.
		// On success, OnlineResultCallback sets the label again, to the undercarriage text.
		Map<String, String> map = new HashMap<String, String>();
		// The map is keyed by product id and holds a single entry, so each click changes exactly
		// one product.
		map.put(owner.outer.selectedProduct.getId(), owner.outer.selectedProduct.getItemId());
		(new ItemsLoader(((ZhiyueApplication) owner.outer.getApplicationContext())
				.getAppModel())).setProductsOffline(map, false, new OnlineResultCallback(
				this, v));

		((TextView) v.findViewById(R.id.text_product_putaway))
				.setText(R.string.btn_product_putaway);
		NBSEventTraceEngine.onClickEventExit();
	}

}
