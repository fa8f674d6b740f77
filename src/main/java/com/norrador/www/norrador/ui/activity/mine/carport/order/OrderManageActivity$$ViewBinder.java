/*
 * Connects an OrderManageActivity target to its layout. bind looks up each view by id with
 * findRequiredView, casts it to the field's declared type with castView and stores it on the
 * target. It also hooks three views to the target's onClick through debouncing click listeners.
 * The description strings name the field or method that each lookup serves, and they appear in the
 * error ButterKnife raises when a required id is missing from the layout. unbind nulls the seven
 * view fields that bind set.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class OrderManageActivity$$ViewBinder<T extends OrderManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_tab, "field 'linear_tab'");
    target.linear_tab = finder.castView(view, R.id.linear_tab, "field 'linear_tab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    view = finder.findRequiredView(source, R.id.linear_carport_nothing, "field 'linear_nothing'");
    target.linear_nothing = finder.castView(view, R.id.linear_carport_nothing, "field 'linear_nothing'");
    view = finder.findRequiredView(source, R.id.iv_nothing, "field 'iv_nothing'");
    target.iv_nothing = finder.castView(view, R.id.iv_nothing, "field 'iv_nothing'");
    view = finder.findRequiredView(source, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    target.tv_nothing_content = finder.castView(view, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    view = finder.findRequiredView(source, R.id.bt_nothing_bind, "field 'bt_nothing_share' and method 'onClick'");
    target.bt_nothing_share = finder.castView(view, R.id.bt_nothing_bind, "field 'bt_nothing_share'");
    // The listener goes on the same view just stored as bt_nothing_share, so that button is both a
    // field and a click source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and bt_nothing_buy are looked up only to attach the handler. No field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_nothing_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.linear_tab = null;
    target.viewPager = null;
    target.viewPagerTab = null;
    target.linear_nothing = null;
    target.iv_nothing = null;
    target.tv_nothing_content = null;
    target.bt_nothing_share = null;
  }
}
