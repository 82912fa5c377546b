/*
 * A coupon click listener that always opens the picker, because selector mode is off.
 */
package com.garnorio.ccpay.app.user;

class CouponNumClickListener extends CouponLayoutClickListener {

    CouponNumClickListener(MyOrderCCSdkActivity page) {
        super(page, false);
    }
}
