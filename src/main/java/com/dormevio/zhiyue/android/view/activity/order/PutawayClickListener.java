/*
 * Takes the selected product offline when it is tapped. An editable product is sent to
 * setProductsOffline with true as a one-entry map from product id to item id.
 * OfflineResultCallback then updates the clicked view. A non-editable product only triggers a
 * notice.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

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
class PutawayClickListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;

	PutawayClickListener(ShopProductListActivity.ProductListAdapter adapter) {
		owner = adapter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// This is the same isProductEditable gate the edit action uses, so no request is made for
		// a product that fails it.
		if (!owner.outer.selectedProduct.isProductEditable()) {
			owner.outer.notice(R.string.product_can_not_pin);
			// The exit is recorded before returning so that it stays paired with the enter call.
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		// With a single entry keyed by product id, each tap affects one product only.
		map.put(owner.outer.selectedProduct.getId(), owner.outer.selectedProduct.getItemId());
		(new ItemsLoader(((ZhiyueApplication) owner.outer.getApplicationContext())
				.getAppModel())).setProductsOffline(map, true,
				new OfflineResultCallback(this, v));
		NBSEventTraceEngine.onClickEventExit();
	}
}
