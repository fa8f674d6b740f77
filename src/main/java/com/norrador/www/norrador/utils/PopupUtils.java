/*
 * Builds PopupWindows from layouts and shows them over an anchor view, returning each window so
 * the caller can dismiss it. The wait and loading popups share showModal; the chooser labels its
 * three buttons from items and routes each tap through the one static listener. Because that
 * listener is static, whichever setOnPopupListener call ran last answers every chooser, on any
 * screen.
 */
package com.norrador.www.norrador.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.norrador.www.norrador.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * The app's popups: a wait and a loading popup (a spinner and a text over the whole screen, which
 * takes every touch until the caller dismisses it), and a three-button chooser at the bottom whose
 * buttons call the listener set through setOnPopupListener (kept for the next chooser shown).
 */
public class PopupUtils {
    /**
     * Shared by all instances and all choosers; it must be set before a chooser button is tapped.
     */
    private static onPopupListener popupListener;

    public interface onPopupListener {
        void onBt1();

        void onBt2();

        void onBt3(String etSrt);
    }

    public void setOnPopupListener(onPopupListener listener) {
        popupListener = listener;
    }

    public static PopupWindow popupWait(LayoutInflater inflater, View anchor, Context context) {
        // The layout is inflated without a parent, so the window built in showModal alone decides
        // its size.
        return showModal(inflater.inflate(R.layout.popup_wait, null), anchor);
    }

    public static PopupWindow popupLoading(LayoutInflater inflater, View anchor, Context context) {
        return showModal(inflater.inflate(R.layout.popup_loading, null), anchor);
    }

    /**
     * items needs at least three entries: indexes 0, 1 and 2 label the buttons and any further
     * entries are ignored.
     */
    public static PopupWindow popupUserInfo(LayoutInflater inflater, View anchor, String[] items, Context context) {
        View view = inflater.inflate(R.layout.popup_userinfo, null);
        AutoUtils.auto(view);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // a background lets a touch outside close it
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        final Button bt1 = (Button) view.findViewById(R.id.bt_popup1);
        final Button bt2 = (Button) view.findViewById(R.id.bt_popup2);
        final Button bt3 = (Button) view.findViewById(R.id.bt_popup3);
        bt1.setText(items[0]);
        bt2.setText(items[1]);
        bt3.setText(items[2]);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser closes first; the listener then learns which button was pressed by
                // comparing the tapped view with the three buttons.
                popupWindow.dismiss();
                if (v == bt1) {
                    popupListener.onBt1();
                } else if (v == bt2) {
                    popupListener.onBt2();
                } else {
                    // Passes the third button's label, that is items[2] as given when the chooser
                    // was shown.
                    popupListener.onBt3(bt3.getText().toString());
                }
            }
        };
        bt1.setOnClickListener(onClick);
        bt2.setOnClickListener(onClick);
        bt3.setOnClickListener(onClick);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    private static PopupWindow showModal(View view, View anchor) {
        AutoUtils.auto(view);
        // Both sizes are MATCH_PARENT, so the layout fills the window; unlike the chooser, no
        // background or outside-touch setting is made.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
