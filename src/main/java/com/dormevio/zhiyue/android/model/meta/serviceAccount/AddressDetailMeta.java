/*
 * A Serializable address whose fields keep snake_case names, read through getters and changed all
 * at once through set. set overwrites the six contact and place fields together but leaves
 * address_id and isDefault alone, so an edited address keeps its id and its default flag.
 * isDefault starts false, and the constructor sets nothing.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shipping address of the signed-in user: who receives, their phone, province (zone), city,
 * district (region) and the street address; one of them is the default.
 */
public class AddressDetailMeta implements Serializable {
    private String address_id;
    private String fullname;
    private String shipping_telephone;
    private String zone;
    private String city;
    private String region;
    private String address;
    /**
     * Gson reads and writes this field under the JSON key default, which cannot be a Java field
     * name because it is a reserved word.
     */
    @SerializedName("default")
    private boolean isDefault;

    public String getAddress_id() {
        return address_id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getShipping_telephone() {
        return shipping_telephone;
    }

    public String getZone() {
        return zone;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void set(String fullname, String telephone, String zone, String city, String region, String address) {
        this.fullname = fullname;
        this.shipping_telephone = telephone;
        this.zone = zone;
        this.city = city;
        this.region = region;
        this.address = address;
    }
}
