/*
 * Looks up each view the owner-confirmation screen needs in the source by resource id, stores it
 * in the matching field of the target, and sends clicks on the hotline, confirm and back views to
 * the target's single onClick. bind must run before the target reads these fields, and unbind
 * clears the five stored fields.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class OwnerComfirmActivity$$ViewBinder<T extends OwnerComfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_comfirm, "field 'iv_comfirm'");
    target.iv_comfirm = finder.castView(view, R.id.iv_comfirm, "field 'iv_comfirm'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_lock_site, "field 'tv_site'");
    target.tv_site = finder.castView(view, R.id.tv_lock_site, "field 'tv_site'");
    // The hotline view is both stored in a field and given a click listener, so the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.tv_hotline, "field 'tv_hotline' and method 'onClick'");
    target.tv_hotline = finder.castView(view, R.id.tv_hotline, "field 'tv_hotline'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_comfirm, "field 'bt_comfirm' and method 'onClick'");
    target.bt_comfirm = finder.castView(view, R.id.bt_comfirm, "field 'bt_comfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view only gets a listener and has no field, so unbind has nothing to clear for it.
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
    target.iv_comfirm = null;
    target.tv_status = null;
    target.tv_site = null;
    target.tv_hotline = null;
    target.bt_comfirm = null;
  }
}
