package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * A product a user offers for order.
 */
public class OrderProductMeta implements Serializable {
    private String id;
    private String name;
    private String price;
}
