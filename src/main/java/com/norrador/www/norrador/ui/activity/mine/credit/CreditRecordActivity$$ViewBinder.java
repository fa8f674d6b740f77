/*
 * Attaches CreditRecordActivity to its layout. bind looks up four required views by id, casts each
 * into the matching field on the target, and puts a debouncing click listener on the back button
 * that forwards to target.onClick. If a view is absent, findRequiredView fails, and the quoted
 * field or method text names which binding it was. unbind clears the same four fields and leaves
 * the back button's listener attached.
 */
package com.norrador.www.norrador.ui.activity.mine.credit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class CreditRecordActivity$$ViewBinder<T extends CreditRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The id is recyclerView but the field is spelled recyclerview, so a rename must keep both
    // spellings in step with the activity.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.rela_nothing, "field 'rela_nothing'");
    target.rela_nothing = finder.castView(view, R.id.rela_nothing, "field 'rela_nothing'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.rela_nothing = null;
  }
}
