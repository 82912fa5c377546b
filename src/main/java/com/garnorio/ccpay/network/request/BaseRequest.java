/*
 * run serves both threads. On a worker thread it performs the HTTP POST, stores the parsed answer
 * and posts itself to the main looper. On the main thread it reads the stored answer and calls the
 * callback. postRequest starts the first phase, and each subclass adds its parameters in its
 * constructor before that.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.utils.manager.AccountManager;
import com.garnorio.pay.sdk.user.R;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

// 后台线程 POST 表单到 <lion_server_url><path>，应答 {"code":0,"msg":"...","data":{...}} 在主线程交给 Callback
public abstract class BaseRequest implements Runnable {

    public interface Callback {
        void onSuccess(JSONObject data, String message);

        void onFailure(String message);
    }

    private final Context context;
    private final String path;
    private final Callback callback;
    private final Uri.Builder params = new Uri.Builder();
    private JSONObject answer;

    protected BaseRequest(Context context, String path, Callback callback) {
        // Keeps the application context, so the background thread holds no activity.
        this.context = context.getApplicationContext();
        this.path = path;
        this.callback = callback;
        // Every request carries uid and token ahead of its own parameters. A null value is sent as
        // "".
        put("uid", AccountManager.getInstance().getUid());
        put("token", AccountManager.getInstance().getToken());
    }

    protected final void put(String key, Object value) {
        params.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
    }

    public void postRequest() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A missing code reads as -1, so only an explicit 0 counts as success.
            if (answer != null && 0 == answer.optInt("code", -1)) {
                callback.onSuccess(answer.optJSONObject("data"), answer.optString("msg"));
            } else {
                // A null answer means the request or parsing failed, so the local network error
                // text is used.
                callback.onFailure(answer != null ? answer.optString("msg") : context.getString(R.string.lion_toast_network_error));
            }
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.lion_server_url) + path).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.build().getEncodedQuery().getBytes());
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The "\A" delimiter makes next() return the whole body as one token.
                answer = new JSONObject(in.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // Any failure, whether I/O, a non-200 stream or bad JSON, ends up as a null answer.
            answer = null;
        }
        new Handler(Looper.getMainLooper()).post(this);
    }
}
