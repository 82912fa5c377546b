/*
 * Runs the CC coin payment for the SDK order page. When the user accepts the confirm dialog,
 * onConfirm checks the balance against the amount and then posts a CcPlayPayRequest with this
 * object as its callback. Success finishes the page with status 200. Failure only toasts the
 * server message and leaves the page open.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.CcPlayPayInfo;
import com.garnorio.ccpay.dialog.CcPlayPayDialog;
import com.garnorio.ccpay.network.request.BaseRequest;
import com.garnorio.ccpay.network.request.CcPlayPayRequest;
import com.garnorio.ccpay.utils.ToastUtils;
import com.garnorio.pay.sdk.user.R;

import org.json.JSONObject;

class CcPlayPayDialogCallback implements CcPlayPayDialog.OnConfirmListener, BaseRequest.Callback {

    private final MyOrderCCSdkActivity page;

    CcPlayPayDialogCallback(MyOrderCCSdkActivity page) {
        this.page = page;
    }

    @Override
    public void onConfirm(CcPlayPayInfo info) {
        // A short balance stops before any request is sent. For example, amount 10.00 against
        // balance 5.00 opens the not-enough dialog, reusing the amount/balance message format.
        if (info.balance < info.amount) {
            page.showNotEnoughDialog(page.getString(R.string.lion_text_cc_pay_info, info.amount, info.balance));
            return;
        }
        new CcPlayPayRequest(page, info.orderNo, this).postRequest();
    }

    @Override
    public void onSuccess(JSONObject data, String message) {
        page.finishWithStatus(200);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToast(page, message);
    }
}
