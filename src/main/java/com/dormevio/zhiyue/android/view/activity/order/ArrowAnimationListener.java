/*
 * Once a row's arrow animation ends, this listener changes which product the list treats as
 * selected. Ending on the product that is already selected clears the selection and shows the down
 * arrow. Any other product becomes selected and shows the up arrow.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.animation.Animation;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;

class ArrowAnimationListener implements Animation.AnimationListener {
	final ShopProductListActivity.ProductListAdapter owner;
	final OrderProductMeta product;

	ArrowAnimationListener(ShopProductListActivity.ProductListAdapter adapter,
			OrderProductMeta product) {
		owner = adapter;
		this.product = product;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This is a reference comparison: only the same OrderProductMeta object matches, and an
		// equal copy counts as a different product.
		if (owner.outer.selectedProduct == product) {
			owner.outer.selectedProduct = null;
			owner.optionArrow.setImageResource(R.drawable.product_item_option_down);
		} else {
			owner.outer.selectedProduct = product;
			owner.optionArrow.setImageResource(R.drawable.product_item_option_up);
		}
		// Every row is re-bound against the new selectedProduct value.
		owner.outer.adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
