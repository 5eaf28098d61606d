/*
 * count is a boxed Integer rather than an int, so it can be null; both fields are final and set
 * once by the constructor.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** The changes to an order: its count and remark; null leaves one as it is. */
public class OrderModifyMeta {
    private final Integer count;
    private final String remark;

    public OrderModifyMeta(Integer count, String remark) {
        this.count = count;
        this.remark = remark;
    }
}
