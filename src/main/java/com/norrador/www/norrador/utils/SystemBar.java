package com.norrador.www.norrador.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.norrador.www.norrador.R;

/**
 * Tints the status bar in the app's colour, for every screen (BaseActivity).
 */
public class SystemBar {
    public static void initSystemBar(Activity activity) {
        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_ff5355));
        }
    }
}
