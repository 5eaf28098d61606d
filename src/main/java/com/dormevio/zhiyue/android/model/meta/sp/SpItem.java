/*
 * Serializable record of one service point; its profile changes only through setProfile and its
 * call count only through setTimes.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import java.io.Serializable;

/**
 * One sp item: a service point with its numbers (tel, comma-separated), its place and how often
 * it was called.
 */
public class SpItem implements Serializable {
    private String id;
    private String name;
    private String tel;
    private String address;
    private double lat;
    private double lng;
    private int times;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets all three fields at once, so a null argument clears that field instead of keeping its
     * old value.
     */
    public void setProfile(String name, String tel, String address) {
        this.name = name;
        this.tel = tel;
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    /** The first of the item's numbers. */
    public String getFirstTel() {
        // Splits on commas and trims the first piece: " 110 , 120" gives "110", a tel without a
        // comma comes back whole but trimmed, and a null tel gives an empty string.
        return tel == null ? "" : tel.split(",")[0].trim();
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
