/*
 * Builds a Dialog from the dialog_custom layout: the Builder collects texts and listeners through
 * chained setters, and create inflates the layout, fills in the texts and wires the two buttons.
 * create does not show the dialog; the caller calls show on what it returns. Nothing is dismissed
 * automatically, so a listener that does not call dismiss leaves the dialog on screen.
 */
package com.norrador.www.norrador.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * The app's confirm dialog: a title, a message and two buttons, built by its Builder. A button
 * calls its listener with the dialog; the listener closes it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every field stays null until its setter runs; a title or message never set shows as empty
     * text, since TextView.setText(null) displays nothing.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Created before the buttons are wired so both click handlers can hand this same
            // dialog to their listeners.
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            // AutoUtils adjusts the inflated layout before it is filled in and set as the dialog's
            // content.
            AutoUtils.auto(layout);
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
            Button positive = (Button) layout.findViewById(R.id.bt_dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the dialog and DialogInterface.BUTTON_POSITIVE, the
                    // same pair a standard alert dialog passes.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            Button negative = (Button) layout.findViewById(R.id.bt_dialog_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same for the negative button, with DialogInterface.BUTTON_NEGATIVE as the
                    // which value.
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
