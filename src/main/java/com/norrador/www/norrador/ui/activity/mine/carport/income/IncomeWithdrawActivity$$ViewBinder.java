/*
 * Attaches the withdraw screen's views to the fields of an IncomeWithdrawActivity and sends its
 * clicks to that activity's single onClick method. bind looks up each id in source, casts the view
 * to the field's type and stores it on the target. Seven views get a debouncing listener that
 * forwards to target.onClick. unbind clears the seventeen fields that bind assigned, so bind must
 * run before the target reads any of them.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.income;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class IncomeWithdrawActivity$$ViewBinder<T extends com.norrador.www.norrador.ui.activity.mine.carport.income.IncomeWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so if the layout lacks an id, ButterKnife throws
   * while binding rather than leaving a null field. The quoted text names the field or method in
   * that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is overwritten by each lookup, so a listener has to be attached right
    // after its own lookup and before the next reassignment.
    view = finder.findRequiredView(source, R.id.linear_withdraw_success, "field 'linear_success'");
    target.linear_success = finder.castView(view, R.id.linear_withdraw_success, "field 'linear_success'");
    view = finder.findRequiredView(source, R.id.linear_withdraw, "field 'linear_withdraw'");
    target.linear_withdraw = finder.castView(view, R.id.linear_withdraw, "field 'linear_withdraw'");
    view = finder.findRequiredView(source, R.id.linear_bankcard, "field 'linear_bankcard' and method 'onClick'");
    target.linear_bankcard = finder.castView(view, R.id.linear_bankcard, "field 'linear_bankcard'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // debounced click has been handled, so a quick double tap on these rows or buttons reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners call the same target.onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bankcard_selected, "field 'iv_bankcard'");
    target.iv_bankcard = finder.castView(view, R.id.iv_bankcard_selected, "field 'iv_bankcard'");
    view = finder.findRequiredView(source, R.id.linear_bankcard_content, "field 'linear_bankcard_content'");
    target.linear_bankcard_content = finder.castView(view, R.id.linear_bankcard_content, "field 'linear_bankcard_content'");
    view = finder.findRequiredView(source, R.id.et_bankcard_name, "field 'et_bankcard_name'");
    target.et_bankcard_name = finder.castView(view, R.id.et_bankcard_name, "field 'et_bankcard_name'");
    view = finder.findRequiredView(source, R.id.et_bankcard_number, "field 'et_bankcard_number'");
    target.et_bankcard_number = finder.castView(view, R.id.et_bankcard_number, "field 'et_bankcard_number'");
    view = finder.findRequiredView(source, R.id.et_bankcard_open, "field 'et_bankcard_open'");
    target.et_bankcard_open = finder.castView(view, R.id.et_bankcard_open, "field 'et_bankcard_open'");
    // The Alipay row is both a stored field and a click target; tapping it switches the selected
    // payout method.
    view = finder.findRequiredView(source, R.id.linear_alipay, "field 'linear_alipay' and method 'onClick'");
    target.linear_alipay = finder.castView(view, R.id.linear_alipay, "field 'linear_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alipay_selected, "field 'iv_alipay'");
    target.iv_alipay = finder.castView(view, R.id.iv_alipay_selected, "field 'iv_alipay'");
    view = finder.findRequiredView(source, R.id.linear_alipay_content, "field 'linear_alipay_content'");
    target.linear_alipay_content = finder.castView(view, R.id.linear_alipay_content, "field 'linear_alipay_content'");
    view = finder.findRequiredView(source, R.id.et_alipay_number, "field 'et_alipay_number'");
    target.et_alipay_number = finder.castView(view, R.id.et_alipay_number, "field 'et_alipay_number'");
    view = finder.findRequiredView(source, R.id.et_alipay_name, "field 'et_alipay_name'");
    target.et_alipay_name = finder.castView(view, R.id.et_alipay_name, "field 'et_alipay_name'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    // The withdraw-all text gets a field and a listener because the activity both hides it and
    // reacts to taps on it.
    view = finder.findRequiredView(source, R.id.tv_all_tixian, "field 'tv_all_tixian' and method 'onClick'");
    target.tv_all_tixian = finder.castView(view, R.id.tv_all_tixian, "field 'tv_all_tixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The withdraw button gets a field because the activity enables and disables it, and a
    // listener for starting the request.
    view = finder.findRequiredView(source, R.id.bt_tixian, "field 'bt_tixian' and method 'onClick'");
    target.bt_tixian = finder.castView(view, R.id.bt_tixian, "field 'bt_tixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon, the help text and the confirm button need only clicks, so no field is
    // assigned and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  /**
   * unbind only nulls the fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.linear_success = null;
    target.linear_withdraw = null;
    target.linear_bankcard = null;
    target.iv_bankcard = null;
    target.linear_bankcard_content = null;
    target.et_bankcard_name = null;
    target.et_bankcard_number = null;
    target.et_bankcard_open = null;
    target.linear_alipay = null;
    target.iv_alipay = null;
    target.linear_alipay_content = null;
    target.et_alipay_number = null;
    target.et_alipay_name = null;
    target.et_money = null;
    target.tv_amount = null;
    target.tv_all_tixian = null;
    target.bt_tixian = null;
  }
}
