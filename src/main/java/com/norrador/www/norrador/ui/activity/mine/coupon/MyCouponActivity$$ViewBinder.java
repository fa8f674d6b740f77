/*
 * Connects MyCouponActivity to its layout: bind finds each view by id in source through the
 * Finder, casts it into the matching activity field, and routes clicks on the back and exchange
 * views to the activity's onClick. unbind clears the three view fields, while the click listeners
 * remain on the views.
 */
package com.norrador.www.norrador.ui.activity.mine.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, naming the field in its message.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.rela_nothing, "field 'rela_nothing'");
    target.rela_nothing = finder.castView(view, R.id.rela_nothing, "field 'rela_nothing'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap on exchange opens CouponExchangeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerview = null;
    target.rela_nothing = null;
  }
}
