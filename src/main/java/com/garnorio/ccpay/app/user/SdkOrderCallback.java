/*
 * First step of a two-request payment: once the order is created, the returned orderNo is passed
 * straight into payOrder. Failure uses the inherited handler, which hides loading and toasts.
 */
package com.garnorio.ccpay.app.user;

import org.json.JSONObject;

class SdkOrderCallback extends PayCallback {

    SdkOrderCallback(MyOrderCCSdkActivity page, String payWay) {
        super(page, payWay);
    }

    @Override
    public void onSuccess(JSONObject data, String message) {
        // The loading dialog is not hidden here, so it stays up through the second request.
        page.payOrder(payWay, data.optString("orderNo"));
    }
}
