/*
 * Connects MyCarportActivity to its layout for ButterKnife. bind looks up each required view by id
 * in source and stores the avatar and name views in the activity's fields. It then routes clicks
 * on eight views to the single target.onClick(View). unbind clears only the two fields, and the
 * ids used here must match the activity's @Bind and @OnClick annotations.
 */
package com.norrador.www.norrador.ui.activity.mine.carport;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class MyCarportActivity$$ViewBinder<T extends MyCarportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civ_head'");
    // castView casts to the field's declared type, and a view of another class fails here with the
    // field named in the message.
    target.civ_head = finder.castView(view, R.id.civ_head, "field 'civ_head'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener passes the clicked view through, so onClick tells the eight sources apart
        // only by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rela_income, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_add_lock, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bind_lock, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_space_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_space_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_order_manage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_install_explain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared, and the click listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.civ_head = null;
    target.tv_username = null;
  }
}
