/*
 * Opens OrderProductDetailEditActivity for the product selected in the list. The call copies in
 * the list's order context: item id, total price, order numbers and ids, seller address, channel
 * and order status. It also copies the product's images, name, description, prices, stock, pin
 * flag, type flags, group-buying values, delivery time and area, and group status. If the selected
 * product is not editable, only a notice is shown and nothing opens.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EditProductClickListener implements View.OnClickListener {
	final ShopProductListActivity.ProductListAdapter owner;
	/**
	 * This is the product the row was bound with. It is used only for the editability flag near
	 * the end of the start call.
	 */
	final OrderProductMeta product;

	EditProductClickListener(ShopProductListActivity.ProductListAdapter adapter,
			OrderProductMeta product) {
		owner = adapter;
		this.product = product;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The gate checks selectedProduct, not the product field. If no product is selected, this
		// line throws before anything opens.
		if (!owner.outer.selectedProduct.isProductEditable()) {
			owner.outer.notice(R.string.product_can_not_eidt);
			// The exit is recorded before the early return so that it pairs with the enter call
			// above.
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		// The arguments are positional and must match the start method's order. Stock is converted
		// to a String by concatenation, so 12 becomes "12". The two booleans after productPin are
		// type == 2 and then type == 1. The last three are this listener's product editability,
		// false, and 2.
		OrderProductDetailEditActivity.start(
				owner.outer.getActivity(),
				owner.outer.selectedProduct.getId(),
				owner.outer.itemId, // ItemId
				owner.outer.totalPrice, // TotalPrice
				owner.outer.orderNos, // OrderNos
				owner.outer.orderIds, // OrderIds
				owner.outer.sellerAddress, // 卖家收货地址
				owner.outer.channel, // Channel
				owner.outer.orderStatus, // OrderStatus
				owner.outer.selectedProduct.getImages(), // images
				owner.outer.selectedProduct.getName(), // name
				owner.outer.selectedProduct.getDesc(), // desc
				owner.outer.selectedProduct.getPrice(), // price
				owner.outer.selectedProduct.getRegularPrice(), // regularPrice
				"" + owner.outer.selectedProduct.getStock(), // stock
				owner.outer.selectedProduct.isProductPin(), // productPin
				owner.outer.selectedProduct.getType() == 2,
				owner.outer.selectedProduct.getType() == 1,
				owner.outer.selectedProduct.getGroupPrice(), // 团购价
				owner.outer.selectedProduct.getGroupMinAmount(), // 起购量
				owner.outer.selectedProduct.getGroupMaxAmount(), // 封顶量
				owner.outer.selectedProduct.getGroupLimit(), // 每人限购
				owner.outer.selectedProduct.getGroupStartTime(), // 开始团购
				owner.outer.selectedProduct.getGroupCloseTime(), // 结束团购
				owner.outer.selectedProduct.getGroupNotice(), // 团购通知
				owner.outer.selectedProduct.getDeliveryTime(), // 配送时间
				owner.outer.selectedProduct.getDeliveryArea(), // 配送区域
				owner.outer.selectedProduct.getGroupStatus(),
				product.isProductEditable(), false, 2);
		NBSEventTraceEngine.onClickEventExit();
	}
}
