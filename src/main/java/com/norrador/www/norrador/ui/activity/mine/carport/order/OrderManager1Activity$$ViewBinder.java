/*
 * Connects an OrderManager1Activity target to its layout for ButterKnife. bind finds each required
 * view by id, casts it to its field's type and stores it, then attaches debouncing click
 * listeners. The empty-panel buttons and the back arrow forward to onClick, and the three filter
 * tab texts forward to onTvClick. A missing id fails the bind with the given description naming
 * the field or method. unbind nulls the eight stored views; the tab texts and back arrow were
 * never stored, so they need no clearing.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class OrderManager1Activity$$ViewBinder<T extends OrderManager1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_tab, "field 'linear_tab'");
    target.linear_tab = finder.castView(view, R.id.linear_tab, "field 'linear_tab'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.linear_carport_nothing, "field 'linear_nothing'");
    target.linear_nothing = finder.castView(view, R.id.linear_carport_nothing, "field 'linear_nothing'");
    view = finder.findRequiredView(source, R.id.iv_nothing, "field 'iv_nothing'");
    target.iv_nothing = finder.castView(view, R.id.iv_nothing, "field 'iv_nothing'");
    view = finder.findRequiredView(source, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    target.tv_nothing_content = finder.castView(view, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    view = finder.findRequiredView(source, R.id.bt_nothing_bind, "field 'bt_nothing_share' and method 'onClick'");
    target.bt_nothing_share = finder.castView(view, R.id.bt_nothing_bind, "field 'bt_nothing_share'");
    // Both empty-panel buttons are kept as fields because the activity shows or hides them
    // depending on the filter, and each also gets its own click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_nothing_buy, "field 'bt_nothing_buy' and method 'onClick'");
    target.bt_nothing_buy = finder.castView(view, R.id.bt_nothing_buy, "field 'bt_nothing_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three tab texts share onTvClick, which tells them apart by view id to pick the order
    // type.
    view = finder.findRequiredView(source, R.id.tv_unfinish, "method 'onTvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'onTvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "method 'onTvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only views that bind stored on the target are cleared; the click listeners stay on the views
    // themselves.
    target.linear_tab = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.linear_nothing = null;
    target.iv_nothing = null;
    target.tv_nothing_content = null;
    target.bt_nothing_share = null;
    target.bt_nothing_buy = null;
  }
}
