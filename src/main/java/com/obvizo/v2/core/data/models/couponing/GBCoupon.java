package com.obvizo.v2.core.data.models.couponing;

/**
 * A coupon of the couponing module
 */
public class GBCoupon {

    private final long mId;

    public GBCoupon(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }
}
