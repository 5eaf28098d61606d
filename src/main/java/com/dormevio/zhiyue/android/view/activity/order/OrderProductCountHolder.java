/*
 * Pairs an order product with the counter view that edits its quantity. The count is read live
 * from the view, not stored on the product.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.widget.IncreaseDecreaseCountView;

public class OrderProductCountHolder {
	IncreaseDecreaseCountView countView;
	OrderProductMeta orderProductMeta;
	
	public OrderProductCountHolder(IncreaseDecreaseCountView countView, OrderProductMeta orderProductMeta) {
		super();
		
		this.countView = countView;
		this.orderProductMeta = orderProductMeta;
	}

	public IncreaseDecreaseCountView getCountView() {
		return countView;
	}

	public OrderProductMeta getOrderProductMeta() {
		return orderProductMeta;
	}
	
	/**
	 * Each call asks the view, so the value reflects the counter at call time.
	 */
	public int getCount() {
		return this.countView.getCount();
	}
}
