/*
 * One pay channel entry. Absent flags read as false and absent strings as "", so a channel
 * supports coupons or welfare coins only when the JSON says so.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

public class PayChannel {
    public final String payWay;
    public final String name;
    public final boolean couponSupported;
    public final boolean welfareCoinSupported;
    public final boolean special;

    public PayChannel(JSONObject json) {
        payWay = json.optString("payWay");
        name = json.optString("name");
        couponSupported = json.optBoolean("couponSupported");
        welfareCoinSupported = json.optBoolean("welfareCoinSupported");
        special = json.optBoolean("special");
    }
}
