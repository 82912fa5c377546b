/*
 * Posts to the "ccpay" path with the order number.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

public class CcPlayPayRequest extends BaseRequest {

    public CcPlayPayRequest(Context context, String orderNo, Callback callback) {
        super(context, "ccpay", callback);
        put("orderNo", orderNo);
    }
}
