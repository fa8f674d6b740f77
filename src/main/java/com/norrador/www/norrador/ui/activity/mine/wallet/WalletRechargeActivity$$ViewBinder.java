/*
 * Connects WalletRechargeActivity's annotated fields and click handlers to the views of its
 * inflated layout. bind looks up each view by id, casts it into the matching field, and attaches
 * click listeners that forward to onClick or onBtClick. unbind clears the same fields afterwards;
 * the listeners stay on the views.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class WalletRechargeActivity$$ViewBinder<T extends WalletRechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's layout must already be set before this runs, because every lookup is required.
   * The string passed with each id is text for the error raised when that view is missing or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rela_recharge, "field 'rela_recharge'");
    // castView converts the found View to the field's declared type, here RelativeLayout.
    target.rela_recharge = finder.castView(view, R.id.rela_recharge, "field 'rela_recharge'");
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx'");
    target.iv_wx = finder.castView(view, R.id.iv_wx, "field 'iv_wx'");
    view = finder.findRequiredView(source, R.id.iv_zfb, "field 'iv_zfb'");
    target.iv_zfb = finder.castView(view, R.id.iv_zfb, "field 'iv_zfb'");
    // bt_recharge is both kept in a field and wired to onClick, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge' and method 'onClick'");
    target.bt_recharge = finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, which
    // passes the clicked view on so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_recharge_success, "field 'linear_success'");
    target.linear_success = finder.castView(view, R.id.linear_recharge_success, "field 'linear_success'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    // The back, channel-row and bt_park views get only a listener and no field, since the activity
    // never reads them directly.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_zfb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_park, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four amount buttons route to onBtClick rather than onClick, so amount choice and the
    // other actions are handled in separate switches.
    view = finder.findRequiredView(source, R.id.bt_recharge5, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_recharge10, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_recharge20, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_recharge50, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
  }

  /**
   * Only the seven field references are nulled; the click listeners set in bind are not removed
   * from the views.
   */
  @Override public void unbind(T target) {
    target.rela_recharge = null;
    target.iv_wx = null;
    target.iv_zfb = null;
    target.bt_recharge = null;
    target.linear_success = null;
    target.tv_amount = null;
    target.tv_balance = null;
  }
}
