/*
 * A Serializable record of one product, with a getter for every field. Prices, group amounts,
 * limits and times are all kept as strings, so any number or date parsing is left to the reader,
 * while stock and groupStatus are ints that start at 0. The group fields carry meaning only for a
 * group-buy product, and a plain product can leave them null.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * A product a user offers for order: type 1 is a plain product, 2 a group-buy one with its group
 * terms; images is its image's address.
 */
public class OrderProductMeta implements Serializable {
    private String id;
    private String itemId;
    private int type;
    /**
     * productEditable, productPin and offline are flags that default to false, each read through
     * an is-getter.
     */
    private boolean productEditable;
    private boolean productPin;
    private boolean offline;
    private String images;
    private String name;
    private String desc;
    /**
     * price and regularPrice are held apart, and nothing here compares them.
     */
    private String price;
    private String regularPrice;
    private int stock;
    private String groupPrice;
    private String groupMinAmount;
    private String groupMaxAmount;
    private String groupLimit;
    /**
     * groupStartTime and groupCloseTime are strings, and no format is enforced here.
     */
    private String groupStartTime;
    private String groupCloseTime;
    private String groupNotice;
    private String deliveryTime;
    private String deliveryArea;
    private int groupStatus;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    public boolean isProductEditable() {
        return productEditable;
    }

    public boolean isProductPin() {
        return productPin;
    }

    public boolean isOffline() {
        return offline;
    }

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public int getStock() {
        return stock;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupMinAmount() {
        return groupMinAmount;
    }

    public String getGroupMaxAmount() {
        return groupMaxAmount;
    }

    public String getGroupLimit() {
        return groupLimit;
    }

    public String getGroupStartTime() {
        return groupStartTime;
    }

    public String getGroupCloseTime() {
        return groupCloseTime;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public int getGroupStatus() {
        return groupStatus;
    }
}
