/*
 * Replacement for AndroidAutoLayout's AutoUtils (com.zhy:autolayout), which Maven Central doesn't serve:
 * scales a view inflated from a layout in design px (its size, margins, padding and text, and those of
 * every view inside it) to the screen.
 */
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {
    public static void auto(View view) {
        scale(view, AutoLayoutConifg.getInstance().getScale(view.getContext()));
    }

    public static void autoSize(View view) {
        // Same as auto here; the library's autoSize scales only width and height.
        auto(view);
    }

    private static void scale(View view, float s) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * s);
            if (lp.height > 0) lp.height = Math.round(lp.height * s);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins(Math.round(mp.leftMargin * s), Math.round(mp.topMargin * s),
                        Math.round(mp.rightMargin * s), Math.round(mp.bottomMargin * s));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * s), Math.round(view.getPaddingTop() * s),
                Math.round(view.getPaddingRight() * s), Math.round(view.getPaddingBottom() * s));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), s);
            }
        }
    }
}
