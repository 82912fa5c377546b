/*
 * Lists the order's coupons after a leading "none" row and returns the tapped choice to the caller
 * as an activity result. The coupon array arrives as a JSON string extra and is kept so a list
 * position can be mapped back to a coupon.
 */
package com.garnorio.ccpay.app.user;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnorio.pay.sdk.user.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 优惠券选择页：返回 coupon_code（不用时为空串）和 order_price
public class CouponPickerActivity extends ListActivity {

    private JSONArray coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Malformed JSON is rethrown unchecked, so the page fails at creation instead of
            // showing an empty list.
            coupons = new JSONArray(getIntent().getStringExtra("coupons"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        List<String> rows = new ArrayList<>();
        // Row 0 is always the "none" entry, which shifts every coupon down by one position.
        rows.add(getString(R.string.lion_text_coupon_none));
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.optJSONObject(i);
            rows.add(coupon.optString("code") + "  " + getString(R.string.lion_text_recharge_coupon_pay, coupon.optDouble("value")));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Position p maps to coupon p-1. For example, tapping row 1 returns C1 with value 3. Row 0
        // uses an empty object, so it returns code "" and price 0, the "not used" result.
        JSONObject coupon = 0 == position ? new JSONObject() : coupons.optJSONObject(position - 1);
        setResult(RESULT_OK, new Intent().putExtra("coupon_code", coupon.optString("code")).putExtra("order_price", coupon.optDouble("value", 0)));
        finish();
    }
}
