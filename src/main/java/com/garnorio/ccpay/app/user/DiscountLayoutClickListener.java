/*
 * Toggles a discount-style pay type on the order page: each tap selects the configured type, or
 * falls back to type 1 when that type is already active.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

class DiscountLayoutClickListener implements View.OnClickListener {

    private final MyOrderCCSdkActivity page;
    private final int payType;

    /**
     * Defaults to pay type 2. Subclasses pass their own type, as WelfareCoinLayoutClickListener
     * does with 8.
     */
    DiscountLayoutClickListener(MyOrderCCSdkActivity page) {
        this(page, 2);
    }

    DiscountLayoutClickListener(MyOrderCCSdkActivity page, int payType) {
        this.page = page;
        this.payType = payType;
    }

    @Override
    public void onClick(View v) {
        // For example, when the page is on 2, a tap selects 1; a second tap selects 2 again.
        page.selectPayType(payType == page.payType ? 1 : payType);
    }
}
