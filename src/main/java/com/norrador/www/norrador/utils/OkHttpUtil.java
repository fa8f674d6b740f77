/*
 * Sends form POSTs through one shared OkHttpClient and hands each outcome to the caller on the
 * main thread, so callbacks can touch views. post builds the body, serverUrl picks the host, and
 * OkHttp's background thread reports back through deliver, which posts to the main Looper. A call
 * ends in one onSuccess or one onError.
 */
package com.norrador.www.norrador.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * POSTs a map as a form body and answers on the main thread: onSuccess with the body of a 2xx reply,
 * onError for a failed call or any other status. When the system property norrador.server is set
 * (e.g. http://127.0.0.1:8080), every request goes there with the URL's path and query kept.
 */
public class OkHttpUtil {
    /**
     * Static, so every OkHttpUtil instance shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onSuccess(String body);

        void onError(String msg);
    }

    public void post(String url, Map<String, Object> map, final HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Values become text through String.valueOf, so a null value is sent as "null" and a
            // number as its decimal form.
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(serverUrl(url)).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("网络请求失败", call.request().url() + " " + e);
                deliver(callback, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // A body that cannot be read goes down the failure path, so the caller gets
                    // onError and not a partial success.
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    deliver(callback, true, body);
                } else {
                    Log.e("网络请求失败", call.request().url() + " " + response.code());
                    deliver(callback, false, "HTTP " + response.code());
                }
            }
        });
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("norrador.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port come from the property; a request for
        // /api/index.php?service=X keeps that path and query unchanged.
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static void deliver(final HttpCallback callback, final boolean success, final String text) {
        // OkHttp calls back on its own thread; posting here moves the callback onto the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onError(text);
                }
            }
        });
    }
}
