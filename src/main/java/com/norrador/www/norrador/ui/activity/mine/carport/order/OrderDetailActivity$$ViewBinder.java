/*
 * Binds the order detail screen's views for ButterKnife. bind finds eleven views by id and stores
 * each in the same-named field of the activity. It attaches debouncing click listeners to the
 * pay-reminder button and the back view, both forwarding to the activity's onClick, and unbind
 * nulls all eleven fields.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

/**
 * 描述：ButterKnife的ViewBinder辅助类，用于绑定和解绑View
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup reuses one local; findRequiredView fails with the quoted description if the
        // layout lacks the id, and castView converts to the field's type, such as Button for
        // bt_hint_pay.
        View view;
        view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'tv_owner_name'");
        target.tv_owner_name = finder.castView(view, R.id.tv_owner_name, "field 'tv_owner_name'");
        view = finder.findRequiredView(source, R.id.tv_lock_no, "field 'tv_lock_no'");
        target.tv_lock_no = finder.castView(view, R.id.tv_lock_no, "field 'tv_lock_no'");
        view = finder.findRequiredView(source, R.id.tv_carport_fee, "field 'tv_carport_fee'");
        target.tv_carport_fee = finder.castView(view, R.id.tv_carport_fee, "field 'tv_carport_fee'");
        view = finder.findRequiredView(source, R.id.tv_carport_site, "field 'tv_carport_site'");
        target.tv_carport_site = finder.castView(view, R.id.tv_carport_site, "field 'tv_carport_site'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
        target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
        target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
        view = finder.findRequiredView(source, R.id.tv_use_time, "field 'tv_use_time'");
        target.tv_use_time = finder.castView(view, R.id.tv_use_time, "field 'tv_use_time'");
        view = finder.findRequiredView(source, R.id.tv_use_price, "field 'tv_use_price'");
        target.tv_use_price = finder.castView(view, R.id.tv_use_price, "field 'tv_use_price'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        // This view is both stored and listened to, so its description names the field and the
        // method.
        view = finder.findRequiredView(source, R.id.bt_hint_pay, "field 'bt_hint_pay' and method 'onClick'");
        target.bt_hint_pay = finder.castView(view, R.id.bt_hint_pay, "field 'bt_hint_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The back view is found only for its listener and has no field to clear in unbind.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared; the listeners stay on the views.
        target.tv_owner_name = null;
        target.tv_lock_no = null;
        target.tv_carport_fee = null;
        target.tv_carport_site = null;
        target.tv_user_name = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_use_time = null;
        target.tv_use_price = null;
        target.tv_status = null;
        target.bt_hint_pay = null;

    }
}
