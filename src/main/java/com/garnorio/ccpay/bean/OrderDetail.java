/*
 * Parses the order JSON into read-only fields. Absent numbers default to 0 and absent strings to
 * "", and the coupon array may be null. It derives the coupon and discount flags and caps how many
 * welfare coins one order may use.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail {
    public final String partnerTransactionNo;
    public final String money;
    public final JSONArray coupons;
    public final boolean hasCoupon;
    public final boolean hasDiscount;
    public final double discountAmount;
    public final int discountRate;
    public final int welfareCoinBalance;
    public final int welfareCoinLocked;
    public final List<PayChannel> payChannels = new ArrayList<>();

    public OrderDetail(JSONObject json) {
        partnerTransactionNo = json.optString("partnerTransactionNo");
        money = json.optString("money");
        coupons = json.optJSONArray("coupons");
        // false both when coupons are absent and when the array is empty.
        hasCoupon = coupons != null && coupons.length() > 0;
        discountAmount = json.optDouble("discountAmount", 0);
        hasDiscount = discountAmount > 0;
        discountRate = json.optInt("discountRate");
        welfareCoinBalance = json.optInt("welfareCoinBalance");
        welfareCoinLocked = json.optInt("welfareCoinLocked");
        JSONArray channels = json.optJSONArray("payChannels");
        // The null check in the loop condition makes a missing payChannels array give an empty
        // list.
        for (int i = 0; channels != null && i < channels.length(); i++) {
            payChannels.add(new PayChannel(channels.optJSONObject(i)));
        }
    }

    public boolean hasWelfareCoin() {
        return welfareCoinBalance > 0;
    }

    // 一个福利币抵一元
    public int getMaxWelfareCoin() {
        // The cap is the lower of the balance and the whole part of money. For example, balance 5
        // with "10.00" allows 5, and balance 5 with "3.80" allows 3.
        return Math.min(welfareCoinBalance, (int) Double.parseDouble(money));
    }
}
