package com.norrador.www.norrador.maputils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts the error code a map search (route planning) answered with.
 */
public class ToastUtil {
    public static void showerror(Context context, int errorCode) {
        // The raw code is shown for every failure; no code is turned into a message.
        Toast.makeText(context, "路线规划失败，错误码：" + errorCode, Toast.LENGTH_LONG).show();
    }
}
