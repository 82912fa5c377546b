/*
 * Toggles pay type 8 in the same way as the discount layout.
 */
package com.garnorio.ccpay.app.user;

class WelfareCoinLayoutClickListener extends DiscountLayoutClickListener {

    WelfareCoinLayoutClickListener(MyOrderCCSdkActivity page) {
        super(page, 8);
    }
}
