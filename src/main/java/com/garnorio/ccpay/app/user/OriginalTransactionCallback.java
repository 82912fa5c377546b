/*
 * Stores the transaction number that the server returns on the page. A failure is only logged, so
 * mTransactionNo keeps its previous value, which is null on a fresh page.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.network.request.BaseRequest;
import com.garnorio.ccpay.utils.LogUtils;

import org.json.JSONObject;

class OriginalTransactionCallback implements BaseRequest.Callback {

    private final MyOrderCCSdkActivity page;

    OriginalTransactionCallback(MyOrderCCSdkActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(JSONObject data, String message) {
        // An absent field is stored as "".
        page.mTransactionNo = data.optString("transactionNo");
    }

    @Override
    public void onFailure(String message) {
        LogUtils.log("OriginalTransactionCallback", message);
    }
}
