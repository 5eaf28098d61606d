/*
 * A read-only order record with getters only. count and status are ints that are 0 when not set,
 * and 0 is none of the listed statuses. address and createTime are plain strings and are not
 * parsed here. remark and sellerRemark are separate fields, so the buyer's note and the seller's
 * note stay apart.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/**
 * An order of a provider's product: who placed it, how many, where it goes, its status (1 new,
 * 2 accepted, 3 cancelled), the buyer's and the seller's remarks and when it was placed.
 */
public class OrderDetailMeta {
    private String id;
    private String productId;
    private String productName;
    private String buyerName;
    private int count;
    private int status;
    private String remark;
    private String sellerRemark;
    private String address;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }
}
