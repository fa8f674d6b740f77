/*
 * Replacement for AndroidAutoLayout's config (com.zhy:autolayout, spelt as the app calls it), which Maven
 * Central doesn't serve: reads the design size from the manifest's meta-data and the screen's size.
 */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private int designWidth;
    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    // measure against the whole screen rather than the window's content area
    public void useDeviceSize() {
        useDeviceSize = true;
    }

    /** Screen px per design px. */
    public float getScale(Context context) {
        if (designWidth == 0) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                designWidth = info.metaData.getInt("design_width");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = useDeviceSize ? Math.min(metrics.widthPixels, metrics.heightPixels) : metrics.widthPixels;
        // Width alone sets the scale here; the library scaled heights by design_height.
        return (float) screenWidth / designWidth;
    }
}
