/*
 * Connects the views of DepositRefundActivity to its fields and sends the clicks of iv_back,
 * bt_sure and bt_refund to the activity's onClick through debouncing listeners. unbind clears the
 * five stored fields; the listeners stay on the views.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.view.View;

import com.norrador.www.norrador.R;

public class DepositRefundActivity$$ViewBinder<T extends com.norrador.www.norrador.ui.activity.mine.wallet.DepositRefundActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.linear_refund, "field 'linear_refund'");
    target.linear_refund = finder.castView(view, R.id.linear_refund, "field 'linear_refund'");
    // The field tv_amount is bound to the layout id tv_deposit_amount, and the description string
    // names the field.
    view = finder.findRequiredView(source, R.id.tv_deposit_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_deposit_amount, "field 'tv_amount'");
    // bt_refund is stored as a field and is also a click target, so the same view receives both.
    view = finder.findRequiredView(source, R.id.bt_refund, "field 'bt_refund' and method 'onClick'");
    target.bt_refund = finder.castView(view, R.id.bt_refund, "field 'bt_refund'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_refund_success, "field 'linear_success'");
    target.linear_success = finder.castView(view, R.id.linear_refund_success, "field 'linear_success'");
    // iv_back and bt_sure are only click targets and are not stored.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.linear_refund = null;
    target.tv_amount = null;
    target.bt_refund = null;
    target.linear_success = null;
  }
}
