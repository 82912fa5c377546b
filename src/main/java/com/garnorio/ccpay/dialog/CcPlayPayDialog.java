/*
 * Confirm dialog for paying with CC coins. It shows the amount and balance and acts as its own
 * button listener. OK hands the same info object to the OnConfirmListener; Cancel only closes the
 * dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.bean.CcPlayPayInfo;
import com.garnorio.pay.sdk.user.R;

public class CcPlayPayDialog extends ConfirmDialog implements ConfirmDialog.Listener {

    public interface OnConfirmListener {
        void onConfirm(CcPlayPayInfo info);
    }

    private final CcPlayPayInfo info;
    private final OnConfirmListener confirmListener;

    public CcPlayPayDialog(Context context, CcPlayPayInfo info, OnConfirmListener listener) {
        super(context);
        this.info = info;
        this.confirmListener = listener;
        // The message uses the same format string as the not-enough dialog. For example, amount
        // 10.00 and balance 15.00 render as two lines.
        setTitleText(context.getString(R.string.lion_text_cc_pay_title))
                .setMessageText(context.getString(R.string.lion_text_cc_pay_info, info.amount, info.balance))
                .setNegativeText(context.getString(android.R.string.cancel))
                .setPositiveText(context.getString(android.R.string.ok))
                .setListener(this);
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        confirmListener.onConfirm(info);
    }
}
