/*
 * Posts to the "transaction" path with the partner and original transaction numbers.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

public class OriginalTransactionRequest extends BaseRequest {

    public OriginalTransactionRequest(Context context, String partnerTransactionNo, String originalTransactionNo, Callback callback) {
        super(context, "transaction", callback);
        put("partnerTransactionNo", partnerTransactionNo);
        put("originalTransactionNo", originalTransactionNo);
    }
}
