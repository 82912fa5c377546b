/*
 * Accepts digits only, with no sign and no decimal point. In the tests, setting "3a" leaves 3.
 */
package com.garnorio.ccpay.app.user;

import android.text.method.DigitsKeyListener;

// 只留数字；上限由 getWelfareCoinAmount 检查
class WelfareCoinInputFilter extends DigitsKeyListener {

    WelfareCoinInputFilter(MyOrderCCSdkActivity page) {
        super(false, false);
    }
}
