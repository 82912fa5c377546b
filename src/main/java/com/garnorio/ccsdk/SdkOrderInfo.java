/*
 * Mutable fields that SdkOrderRequest sends as-is; null fields go out as "".
 */
package com.garnorio.ccsdk;

public class SdkOrderInfo {
    public String productId;
    public String orderAmount;
    public String transactionNo;
    public String productTitle;
    public String ext;
}
