/*
 * Handles taps on the coupon area. If a coupon code is already chosen and the selector mode is on,
 * the tap toggles the coupon pay type. Otherwise it opens the picker.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class CouponLayoutClickListener implements View.OnClickListener {

    private final MyOrderCCSdkActivity page;
    private final boolean useSelector;

    CouponLayoutClickListener(MyOrderCCSdkActivity page, boolean useSelector) {
        this.page = page;
        this.useSelector = useSelector;
    }

    @Override
    public void onClick(View v) {
        // Toggles between 4 and 1. Request code 1 must match the one the page's onActivityResult
        // checks for the picker result.
        if (useSelector && !TextUtils.isEmpty(page.couponCode)) {
            page.selectPayType(4 == page.payType ? 1 : 4);
        } else {
            page.startActivityForResult(new Intent(page, CouponPickerActivity.class).putExtra("coupons", page.orderDetail.coupons.toString()), 1);
        }
    }
}
