/*
 * Posts to the "pay" path. Values pass through String.valueOf, so 8.5 is sent as "8.5", booleans
 * as "true"/"false", and null strings as "".
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

public class PayRequest extends BaseRequest {

    public PayRequest(Context context, String orderNo, String payWay, double amount, String couponCode, String welfareCoin, boolean discount, Callback callback) {
        super(context, "pay", callback);
        put("orderNo", orderNo);
        put("payWay", payWay);
        put("amount", amount);
        put("couponCode", couponCode);
        put("welfareCoin", welfareCoin);
        put("discount", discount);
    }
}
