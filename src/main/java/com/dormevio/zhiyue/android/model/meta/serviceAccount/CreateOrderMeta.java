/*
 * A request body whose four fields are final, set once by the constructor, with no getters; count
 * is not checked for being positive.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** A new order: count of a product, sent to one of the buyer's addresses. */
public class CreateOrderMeta {
    private final String productId;
    private final int count;
    private final String addressId;
    private final String remark;

    public CreateOrderMeta(String productId, int count, String addressId, String remark) {
        this.productId = productId;
        this.count = count;
        this.addressId = addressId;
        this.remark = remark;
    }
}
