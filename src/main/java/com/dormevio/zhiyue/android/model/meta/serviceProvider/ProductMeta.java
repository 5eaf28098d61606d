package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A provider's product or service.
 */
public class ProductMeta {
    private String id;
    private String name;
    private String price;
    private String desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }
}
