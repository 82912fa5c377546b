package com.garnorio.ccpay.app.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * Switches the order page to pay type 8 as soon as the welfare coin input is touched.
 */
class WelfareCoinInputTouchListener implements View.OnTouchListener {

    private final MyOrderCCSdkActivity page;

    WelfareCoinInputTouchListener(MyOrderCCSdkActivity page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (8 != page.payType) {
            page.selectPayType(8);
        }
        // Returning false lets the EditText still handle the touch, so focus and the cursor work
        // as usual.
        return false;
    }
}
