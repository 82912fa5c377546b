/*
 * Re-applies pay type 8 after each edit of the welfare coin input while that type is active. This
 * is what updates the amount: 10.00 minus 3 coins shows 7.00 in the tests.
 */
package com.garnorio.ccpay.app.user;

import android.text.Editable;
import android.text.TextWatcher;

class WelfareCoinInputWatcher implements TextWatcher {

    private final MyOrderCCSdkActivity page;

    WelfareCoinInputWatcher(MyOrderCCSdkActivity page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // In any other pay type, typing does not change the selection.
        if (8 == page.payType) {
            page.selectPayType(8);
        }
    }
}
