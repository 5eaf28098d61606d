/*
 * Flips the selection flag stored for one list position in the adapter's selectionMap. It then
 * passes the whole map and item list to updateSelection.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class SelectToggleListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;
	/**
	 * This is a raw List that is only passed through to updateSelection and never read here.
	 */
	final List items;
	final int position;

	SelectToggleListener(ShopProductListActivity.ProductListAdapter adapter, int position, List items) {
		owner = adapter;
		this.position = position;
		this.items = items;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The position must already have an entry. get on a missing key returns null, and
		// booleanValue on null throws. For example, true at position 2 becomes false, and false
		// becomes true.
		if (owner.selectionMap.get(position).booleanValue()) {
			owner.selectionMap.put(position, false);
			owner.updateSelection(owner.selectionMap, items);
		} else {
			owner.selectionMap.put(position, true);
			owner.updateSelection(owner.selectionMap, items);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
