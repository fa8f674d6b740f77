package com.norrador.www.norrador.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.Toast;

import com.norrador.www.norrador.ui.activity.base.APP;

import java.io.ByteArrayOutputStream;

/**
 * Small helpers the screens share: toasts, input checks, click debounce, installed-app check, phone
 * masking and the Base64 text of a picture.
 */
public class MyUtils {
    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 中国大陆手机号：1开头的11位数字，第二位3-9
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    // true when the last click was less than a second ago: the caller ignores this one
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A swallowed click does not move lastClickTime, so the second counts from the last
        // accepted click. Zero means no click has been accepted yet.
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isInstallByread(String packageName) {
        try {
            APP.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 138****5678
    public static String setPhone(String phone) {
        // Keeps the first three characters and everything from the eighth on, so 13812345678 gives
        // 138****5678. The input needs at least seven characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any transparency. Base64.DEFAULT breaks the text into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
