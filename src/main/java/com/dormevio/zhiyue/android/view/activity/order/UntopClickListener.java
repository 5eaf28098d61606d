/*
 * Click handler for unpinning: it asks ItemsLoader to set the top flag to false for the adapter's
 * selected product under the owning activity's item id. It passes this listener and the clicked
 * view on to UntopResultCallback.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

/**
 * Unpins the selected product; the clicked view goes to the callback so that its label can switch
 * back to the pin text.
 */
class UntopClickListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;

	UntopClickListener(ShopProductListActivity.ProductListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		new ItemsLoader(((ZhiyueApplication) owner.outer.getApplicationContext()).getAppModel()).setProductTop(
				owner.outer.itemId, owner.outer.selectedProduct.getId(), false, new UntopResultCallback(this, v));
	}
}
