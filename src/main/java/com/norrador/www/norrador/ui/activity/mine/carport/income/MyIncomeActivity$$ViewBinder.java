/*
 * Binds the income screen's views for ButterKnife. bind looks up each view by id in the source and
 * stores four of them in the activity's fields. It gives five views (the two buttons plus the
 * back, explanation and question views) a debouncing click listener that forwards to the
 * activity's single onClick, and unbind clears only the four fields.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.income;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

/**
 * 描述：ButterKnife的ViewBinder辅助类，用于绑定和解绑View
 */
public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; findRequiredView fails with the quoted description
        // when the id is missing from the layout, and castView converts the view to the field's
        // declared type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income'");
        target.tv_income = finder.castView(view, R.id.tv_income, "field 'tv_income'");
        // The field is named tv_hint while the view id is tv_tixian_hint, so the description
        // quotes the field name rather than the id.
        view = finder.findRequiredView(source, R.id.tv_tixian_hint, "field 'tv_hint'");
        target.tv_hint = finder.castView(view, R.id.tv_tixian_hint, "field 'tv_hint'");
        view = finder.findRequiredView(source, R.id.bt_tixian, "field 'bt_tixian' and method 'onClick'");
        target.bt_tixian = finder.castView(view, R.id.bt_tixian, "field 'bt_tixian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_recharge_wallet, "field 'bt_wallet' and method 'onClick'");
        target.bt_wallet = finder.castView(view, R.id.bt_recharge_wallet, "field 'bt_wallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views have no field; they are found only to attach a listener, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_income_explain, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_question, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Click listeners set in bind stay on the views; only the field references are dropped.
        target.tv_income = null;
        target.tv_hint = null;
        target.bt_tixian = null;
        target.bt_wallet = null;
    }
}
