/*
 * Read side of the signed-in user for the screens: an anonymity flag, shop and coupon flags to
 * compare with the two constants, the phone, and a region that can also be replaced.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * The signed-in user as the screens see it; the server's profile (VoUserMe) is one.
 */
public interface User {
    /** getShop() of a user who has created a shop. */
    int USER_HAVE_CREATED_SHOP = 1;
    /** getCoupon() of a user whose coupons are verified. */
    int USER_HAVE_VERIFY_COUPON = 1;

    boolean isAnonymous();

    int getShop();

    int getCoupon();

    String getPhone();

    PortalRegion getRegion();

    void setRegion(PortalRegion region);
}
