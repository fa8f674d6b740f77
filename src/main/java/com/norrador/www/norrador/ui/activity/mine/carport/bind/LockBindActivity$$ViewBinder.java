/*
 * Finds the lock binding screen's views by id, stores three of them in the activity's fields and
 * sends clicks from five views to the activity's single onClick. bind must run before those fields
 * are read. unbind clears only the fields and leaves the click listeners on the views.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.bind;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class LockBindActivity$$ViewBinder<T extends LockBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.et_lock_number, "field 'et_number'");
    target.et_number = finder.castView(view, R.id.et_lock_number, "field 'et_number'");
    view = finder.findRequiredView(source, R.id.tv_lock_id, "field 'tv_lock_id' and method 'onClick'");
    target.tv_lock_id = finder.castView(view, R.id.tv_lock_id, "field 'tv_lock_id'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_lock_bind, "field 'bt_bind' and method 'onClick'");
    target.bt_bind = finder.castView(view, R.id.bt_lock_bind, "field 'bt_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back, scan and buy views get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_lock_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_lock_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_number = null;
    target.tv_lock_id = null;
    target.bt_bind = null;
  }
}
