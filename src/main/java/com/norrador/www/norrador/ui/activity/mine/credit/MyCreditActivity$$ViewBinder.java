/*
 * Attaches MyCreditActivity to its layout: five views are looked up by id and stored in fields,
 * and four views (back, history, rules, bad records) get debouncing listeners that all call the
 * same target.onClick, which dispatches on the view id. Each lookup uses findRequiredView, so a
 * layout missing any of these ids fails at bind time with the quoted description. unbind clears
 * only the five fields; the four listeners stay on their views.
 */
package com.norrador.www.norrador.ui.activity.mine.credit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class MyCreditActivity$$ViewBinder<T extends MyCreditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_credit_score, "field 'tv_credit_score'");
    target.tv_credit_score = finder.castView(view, R.id.tv_credit_score, "field 'tv_credit_score'");
    view = finder.findRequiredView(source, R.id.linear_credit_record, "field 'linear_credit_record'");
    target.linear_credit_record = finder.castView(view, R.id.linear_credit_record, "field 'linear_credit_record'");
    view = finder.findRequiredView(source, R.id.tv_credit_node, "field 'tv_credit_node'");
    target.tv_credit_node = finder.castView(view, R.id.tv_credit_node, "field 'tv_credit_node'");
    view = finder.findRequiredView(source, R.id.tv_credit_time, "field 'tv_credit_time'");
    target.tv_credit_time = finder.castView(view, R.id.tv_credit_time, "field 'tv_credit_time'");
    view = finder.findRequiredView(source, R.id.tv_credit_action, "field 'tv_credit_action'");
    target.tv_credit_action = finder.castView(view, R.id.tv_credit_action, "field 'tv_credit_action'");
    // From here on each view is bound only for clicks, not stored in a field, so these ids have no
    // matching field to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_credit_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_credit_rule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_credit_bad, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls just the five stored views, matching the field bindings in bind.
   */
  @Override
  public void unbind(T target) {
    target.tv_credit_score = null;
    target.linear_credit_record = null;
    target.tv_credit_node = null;
    target.tv_credit_time = null;
    target.tv_credit_action = null;
  }
}
