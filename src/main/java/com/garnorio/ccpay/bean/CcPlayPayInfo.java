/*
 * Holds the CC coin pay answer: the order number and the amount and balance that the confirm
 * dialog and the balance check compare. A missing number becomes NaN.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

public class CcPlayPayInfo {
    public final String orderNo;
    public final double amount;
    public final double balance;

    public CcPlayPayInfo(JSONObject result) {
        orderNo = result.optString("orderNo");
        amount = result.optDouble("amount");
        balance = result.optDouble("balance");
    }
}
