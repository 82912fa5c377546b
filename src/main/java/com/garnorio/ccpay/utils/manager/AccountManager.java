/*
 * Process-wide holder for the signed-in uid, token and original transaction number. The fields
 * stay null until the first refresh.
 */
package com.garnorio.ccpay.utils.manager;

import android.text.TextUtils;

public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private String uid;
    private String token;
    private String originalTransactionNo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so only code in this package, such as SessionManager.refresh, can replace
     * the values.
     */
    void update(String uid, String token, String originalTransactionNo) {
        this.uid = uid;
        this.token = token;
        this.originalTransactionNo = originalTransactionNo;
    }

    public boolean isLogin() {
        // true for any non-empty uid.
        return !TextUtils.isEmpty(uid);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalTransactionNo() {
        return originalTransactionNo;
    }
}
