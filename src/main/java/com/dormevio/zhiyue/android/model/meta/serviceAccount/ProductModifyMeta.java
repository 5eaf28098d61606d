/*
 * The price is a final string, set only by the constructor.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** A change of a product's price alone. */
public class ProductModifyMeta {
    private final String price;

    public ProductModifyMeta(String price) {
        this.price = price;
    }
}
