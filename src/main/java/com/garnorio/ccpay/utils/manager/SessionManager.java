/*
 * Copies the saved session from the "session" preferences into AccountManager.
 */
package com.garnorio.ccpay.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

// 登录服务保存的会话
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private Context context;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the activity. This must be called before
        // refresh.
        this.context = context.getApplicationContext();
    }

    public void refresh() {
        SharedPreferences sp = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        // Missing keys become "".
        AccountManager.getInstance().update(sp.getString("uid", ""), sp.getString("token", ""), sp.getString("originalTransactionNo", ""));
    }
}
