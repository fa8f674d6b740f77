/*
 * Finds the income screen's total, empty-state text, record container, refresh layout and list by
 * id and stores each in the activity. Clicks on the back and bt_tixian views are routed to the
 * activity's onClick. unbind nulls those five fields but leaves the listeners in place.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.income;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class CarportIncomeActivity$$ViewBinder<T extends CarportIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so the layout must contain all seven ids used here.
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income'");
    target.tv_income = finder.castView(view, R.id.tv_income, "field 'tv_income'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tv_nothing'");
    target.tv_nothing = finder.castView(view, R.id.tv_nothing, "field 'tv_nothing'");
    view = finder.findRequiredView(source, R.id.linear_income_record, "field 'linear_record'");
    target.linear_record = finder.castView(view, R.id.linear_income_record, "field 'linear_record'");
    // castView casts to the field's declared type, here the RefreshLayout interface, and fails if
    // the view does not implement it.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Debounced so that a rapid double tap on back or bt_tixian calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_tixian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_income = null;
    target.tv_nothing = null;
    target.linear_record = null;
    target.refreshLayout = null;
    target.recyclerview = null;
  }
}
