/*
 * Starts an arrow animation on a product row when it is tapped. This class only picks and starts
 * an animation and leaves selectedProduct unchanged. Any change of selection is left to whatever
 * listener the caller attached to these animations.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.animation.Animation;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArrowClickListener implements View.OnClickListener {
	/**
	 * Both animations come from the caller and are played on owner.optionArrow. The field names
	 * alone decide which one plays in each case.
	 */
	final Animation collapseAnimation;
	final Animation expandAnimation;
	final ShopProductListActivity.ProductListAdapter owner;
	final OrderProductMeta product;

	ArrowClickListener(ShopProductListActivity.ProductListAdapter adapter,
			OrderProductMeta product, Animation expandAnimation,
			Animation collapseAnimation) {
		owner = adapter;
		this.product = product;
		this.expandAnimation = expandAnimation;
		this.collapseAnimation = collapseAnimation;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The choice reads selectedProduct as it is at tap time. If this row's product is the
		// selected one, the animation passed as expandAnimation plays. Otherwise collapseAnimation
		// plays.
		if (owner.outer.selectedProduct == product)
			owner.optionArrow.startAnimation(expandAnimation);
		else
			owner.optionArrow.startAnimation(collapseAnimation);
		NBSEventTraceEngine.onClickEventExit();
	}
}
