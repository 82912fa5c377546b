/*
 * Common pay-request callback. Both outcomes hide the loading dialog. On success the page's result
 * handler runs first, and the message is toasted only when that handler takes no action.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.network.request.BaseRequest;
import com.garnorio.ccpay.utils.ToastUtils;

import org.json.JSONObject;

class PayCallback implements BaseRequest.Callback {

    final MyOrderForRechargeCCActivity page;
    /**
     * Package-visible so SdkOrderCallback can chain payOrder with the same pay way.
     */
    final String payWay;

    PayCallback(MyOrderForRechargeCCActivity page, String payWay) {
        this.page = page;
        this.payWay = payWay;
    }

    @Override
    public void onSuccess(JSONObject data, String message) {
        page.hideDlgLoading();
        if (!page.handlePayCallback(data, message, payWay)) {
            ToastUtils.showToast(page, message);
        }
    }

    @Override
    public void onFailure(String message) {
        page.hideDlgLoading();
        ToastUtils.showToast(page, message);
    }
}
