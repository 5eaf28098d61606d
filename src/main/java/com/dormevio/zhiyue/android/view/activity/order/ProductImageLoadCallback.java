package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

class ProductImageLoadCallback extends BitmapLoader.Fetcher.Callback {
	final ShopProductListActivity.ProductListAdapter owner;
	final View view;

	ProductImageLoadCallback(ShopProductListActivity.ProductListAdapter adapter) {
		owner = adapter;
		view = adapter.view;
	}

	@Override
	public void onFetched(BitmapLoader.Fetcher fetcher, Bitmap bitmap) {
		// The bitmap is not inspected, so the spinner on the row being bound when the fetch began is
		// hidden on every fetch.
		view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
	}
}
