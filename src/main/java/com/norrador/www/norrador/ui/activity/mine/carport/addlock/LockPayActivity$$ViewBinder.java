/*
 * Binds LockPayActivity's views from a source at runtime. It looks up six required views by id and
 * casts each into its field. The pay button, the back icon and the two payment-choice rows get
 * debouncing click listeners that all call the target's one onClick. The activity's switch on view
 * id then tells them apart. unbind clears the six fields.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class LockPayActivity$$ViewBinder<T extends LockPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        // The two selection icons are bound as fields for their selected state, while the taps are
        // taken by the separate rows bound at the end.
        view = finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx'");
        target.iv_wx = finder.castView(view, R.id.iv_wx, "field 'iv_wx'");
        view = finder.findRequiredView(source, R.id.iv_zfb, "field 'iv_zfb'");
        target.iv_zfb = finder.castView(view, R.id.iv_zfb, "field 'iv_zfb'");
        // The pay button is kept as a field as well as wired for clicks, because the activity
        // switches it on and off as input and payment state change.
        view = finder.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'onClick'");
        target.bt_pay = finder.castView(view, R.id.bt_pay, "field 'bt_pay'");
        // Debouncing drops a second tap that follows at once, which helps keep one payment from
        // being submitted twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon and the two payment rows are wired for clicks only and never stored, so
        // unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_wx, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_zfb, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six fields are nulled; the listeners attached in bind stay on the views.
        target.tv_amount = null;
        target.et_name = null;
        target.et_phone = null;
        target.iv_wx = null;
        target.iv_zfb = null;
        target.bt_pay = null;
    }
}
