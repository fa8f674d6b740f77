/*
 * Binds LockAddActivity's views from a source at runtime. Each required view is looked up by id
 * and cast into its field. The add-lock row, the title and the back icon get debouncing click
 * listeners that all call the target's one onClick, so the activity tells them apart by view id.
 * unbind nulls the five fields again.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class LockAddActivity$$ViewBinder<T extends LockAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // without any of these ids cannot be bound.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.linear_addlock, "field 'linear_addlock' and method 'onClick'");
        target.linear_addlock = finder.castView(view, R.id.linear_addlock, "field 'linear_addlock'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another
        // debounced click, which keeps a double tap from starting two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // The back icon is never stored in a field; only its listener is attached, so unbind has
        // nothing to clear for it.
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
        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.refreshLayout = null;
        target.recyclerview = null;
        target.linear_addlock = null;
        target.tv_title = null;
        target.scrollView = null;
    }
}
