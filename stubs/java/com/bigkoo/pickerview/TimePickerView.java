/*
 * Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview, not served by Maven
 * Central): hands on to Android's pickers. When the type shows a year, month or day, show() opens a
 * DatePickerDialog, otherwise a 24-hour TimePickerDialog, both starting at the date given to setDate
 * (or now). Its OK button calls onTimeSelect with that date changed to the chosen day or hour and minute
 * (seconds 0), and the button as the view. The title and the button colours are the builder's; the text
 * sizes and the centre label belong to the library's wheels, which the platform dialogs don't have.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String title;
        private Integer submitColor, cancelColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private Calendar date = Calendar.getInstance();
    private AlertDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            this.date = date;
        }
    }

    public void show() {
        final Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        // The library shows every wheel the type asks for at once. Here a type with a date picks
        // only the date, and hour and minute stay those of setDate.
        if (builder.type[0] || builder.type[1] || builder.type[2]) {
            dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    chosen.set(year, month, dayOfMonth);
                    select(chosen);
                }
            }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        } else {
            dialog = new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    chosen.set(Calendar.MINUTE, minute);
                    select(chosen);
                }
            }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true);
        }
        if (builder.title != null) {
            dialog.setTitle(builder.title);
        }
        dialog.show();
        if (builder.submitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
    }

    private void select(Calendar chosen) {
        builder.listener.onTimeSelect(chosen.getTime(), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
