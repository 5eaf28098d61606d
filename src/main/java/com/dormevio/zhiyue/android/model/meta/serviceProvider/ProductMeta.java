/*
 * A product read through getters. The no-argument constructor leaves every field null or 0, while
 * the five-argument one fills name, price, desc, type and radius and leaves id and providerId
 * null. radius is a float in km.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A provider's product or service; a service reaches customers within its radius (km).
 */
public class ProductMeta {
    /**
     * A negative radius, which no real distance can equal, so it marks a service with no range
     * limit.
     */
    public static final float SERVICE_RADIUS_NO_LIMIT = -1f;
    private String id;
    private String providerId;
    private String name;
    private String price;
    private String desc;
    private String type;
    private float radius;

    public ProductMeta() {
    }

    public ProductMeta(String name, String price, String desc, String type, float radius) {
        this.name = name;
        this.price = price;
        this.desc = desc;
        this.type = type;
        this.radius = radius;
    }

    public String getId() {
        return id;
    }

    public String getProviderId() {
        return providerId;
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

    public String getType() {
        return type;
    }

    public float getRadius() {
        return radius;
    }
}
