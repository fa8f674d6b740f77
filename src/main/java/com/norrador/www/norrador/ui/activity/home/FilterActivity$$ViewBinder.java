/*
 * Connects FilterActivity's two time labels and its click handlers to views in the inflated
 * layout. The begin and end labels are stored in fields and routed to onClick. The close row,
 * reset icon and finish icon are also routed to onClick but get listeners only. The six type
 * buttons all go to onBtClick, which maps the clicked id to a type number. unbind clears only the
 * two label fields.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout id tv_time_begin fills the field tv_begin. findRequiredView throws if the id
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_time_begin, "field 'tv_begin' and method 'onClick'");
        target.tv_begin = finder.castView(view, R.id.tv_time_begin, "field 'tv_begin'");
        // Each listener is debouncing, so a rapid second tap that comes before the first is
        // handled is dropped and does not open a second time picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_end' and method 'onClick'");
        target.tv_end = finder.castView(view, R.id.tv_time_end, "field 'tv_end'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close, reset and finish views get listeners but no fields, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.linear_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_reset, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each type button has a listener but no field. FilterActivity finds these buttons again
        // through findViewById in setBt when it updates their selection.
        view = finder.findRequiredView(source, R.id.bt_all, "method 'onBtClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_geren, "method 'onBtClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_xiaoqu, "method 'onBtClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_dixiashi, "method 'onBtClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_shiwai, "method 'onBtClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_cdz, "method 'onBtClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the label fields releases the activity's references to its views. The listeners
        // set in bind are not removed here.
        target.tv_begin = null;
        target.tv_end = null;
    }
}
