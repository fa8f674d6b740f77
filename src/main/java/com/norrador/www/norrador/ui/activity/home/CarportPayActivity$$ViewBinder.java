/*
 * Connects CarportPayActivity's @Bind fields and @OnClick handler to views in the inflated layout.
 * bind looks up each view by id and casts it into the matching field. Clicks from the coupon
 * label, pay button, back icon and recharge row all go to the single onClick method, which
 * switches on the view id. unbind clears only the four field references.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class CarportPayActivity$$ViewBinder<T extends CarportPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so the layout must contain every view
        // listed here.
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_price_total, "field 'tv_price_total'");
        target.tv_price_total = finder.castView(view, R.id.tv_price_total, "field 'tv_price_total'");
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon' and method 'onClick'");
        target.tv_coupon = finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'onClick'");
        target.bt_pay = finder.castView(view, R.id.bt_pay, "field 'bt_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon and recharge row get listeners but no fields, which is why unbind does not
        // touch them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_price = null;
        target.tv_price_total = null;
        target.tv_coupon = null;
        target.bt_pay = null;
    }
}
