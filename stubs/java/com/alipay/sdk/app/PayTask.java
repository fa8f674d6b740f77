/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk, a billing service that can't be had here). payV2 runs
 * off the main thread and answers as Alipay would, in the map "resultStatus", "result", "memo":
 * - unless a test's own call set PayTask.setPaying(true), it answers "6001" (the user cancelled) and
 *   calls nothing: nothing is paid;
 * - when set to pay, it does Alipay's part: it POSTs the form out_trade_no, total_amount (from the order
 *   string's biz_content JSON) and trade_status=TRADE_SUCCESS to the order string's notify_url (the
 *   server's own URL), and answers "9000" when the server replied "success", else "4000".
 * The order string is key=value&... with URL-encoded values. No loading view is shown.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paying;

    public PayTask(Activity activity) {
    }

    /** Only a test calls this: true makes payV2 pay, false (the default) makes it answer "cancelled". */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!paying) {
            return result("6001", "用户中途取消", "");
        }
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JSONObject biz = new JSONObject(order.get("biz_content"));
            String form = "out_trade_no=" + encode(biz.getString("out_trade_no"))
                    + "&total_amount=" + encode(biz.getString("total_amount"))
                    + "&trade_status=TRADE_SUCCESS";
            // In Alipay's real flow its own servers send this notification; here it goes out from
            // the test's process, so notify_url must be reachable from it.
            String reply = post(order.get("notify_url"), form);
            if ("success".equals(reply.trim())) {
                return result("9000", "", reply);
            }
            return result("4000", "订单支付失败", reply);
        } catch (IOException | JSONException e) {
            return result("4000", "订单支付失败", "");
        }
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static Map<String, String> result(String status, String memo, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("memo", memo);
        map.put("result", result);
        return map;
    }
}
