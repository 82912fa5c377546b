/*
 * Posts to the "order" path with the SDK order fields. The title goes out under the productTitle
 * key.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

import com.garnorio.ccsdk.SdkOrderInfo;

public class SdkOrderRequest extends BaseRequest {

    public SdkOrderRequest(Context context, SdkOrderInfo orderInfo, Callback callback) {
        super(context, "order", callback);
        put("productId", orderInfo.productId);
        put("orderAmount", orderInfo.orderAmount);
        put("transactionNo", orderInfo.transactionNo);
        put("productTitle", orderInfo.productTitle);
        put("ext", orderInfo.ext);
    }
}
