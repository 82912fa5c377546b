/*
 * Reacts to the two buttons of the not-enough-balance dialog. Both buttons dismiss it first; only
 * the positive one also opens the recharge page in a viewer.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;
import android.net.Uri;

import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.pay.sdk.user.R;

class NotEnoughDialogCallback implements ConfirmDialog.Listener {

    private final MyOrderCCSdkActivity page;

    NotEnoughDialogCallback(MyOrderCCSdkActivity page) {
        this.page = page;
    }

    @Override
    public void onNegative() {
        page.dismissNotEnoughDialog();
    }

    @Override
    public void onPositive() {
        page.dismissNotEnoughDialog();
        // Builds the URL from the server base string plus "recharge".
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getString(R.string.lion_server_url) + "recharge")));
    }
}
