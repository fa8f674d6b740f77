/*
 * Connects the views of DepositRechargeActivity to its fields and sends its clicks to the
 * activity's single onClick method, using ButterKnife's Finder. bind looks up each view by id
 * inside source and casts it into the matching field of target. Clickable ids also get a
 * debouncing listener. unbind clears the fields afterwards. bind has to run before the activity
 * reads any bound field.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.view.View;

import com.norrador.www.norrador.R;

public class DepositRechargeActivity$$ViewBinder<T extends com.norrador.www.norrador.ui.activity.mine.wallet.DepositRechargeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting this description string, when the id is absent from source,
    // so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.linear_recharge, "field 'linear_recharge'");
    target.linear_recharge = finder.castView(view, R.id.linear_recharge, "field 'linear_recharge'");
    view = finder.findRequiredView(source, R.id.tv_deposit_amount, "field 'tv_deposit_amount'");
    target.tv_deposit_amount = finder.castView(view, R.id.tv_deposit_amount, "field 'tv_deposit_amount'");
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx'");
    target.iv_wx = finder.castView(view, R.id.iv_wx, "field 'iv_wx'");
    view = finder.findRequiredView(source, R.id.iv_zfb, "field 'iv_zfb'");
    target.iv_zfb = finder.castView(view, R.id.iv_zfb, "field 'iv_zfb'");
    // bt_recharge is both a field and a click target, so the same looked-up view is cast into the
    // field and also gets a listener.
    view = finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge' and method 'onClick'");
    target.bt_recharge = finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
    // target.onClick, which tells the buttons apart by their id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The field name differs from the layout id; the description string names the field, so a
    // failure message mentions linear_success.
    view = finder.findRequiredView(source, R.id.linear_recharge_success, "field 'linear_success'");
    target.linear_success = finder.castView(view, R.id.linear_recharge_success, "field 'linear_success'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    // iv_back, linear_wx, linear_zfb and bt_park get only a listener and no field, because the
    // activity never stores them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wx, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_zfb, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_park, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight stored fields are set to null here; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.linear_recharge = null;
    target.tv_deposit_amount = null;
    target.iv_wx = null;
    target.iv_zfb = null;
    target.bt_recharge = null;
    target.linear_success = null;
    target.tv_amount = null;
    target.tv_balance = null;
  }
}
