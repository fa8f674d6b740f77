/*
 * Binds MyMessageActivity's refresh layout, list and empty-state views to its fields and sends
 * clicks on iv_back to the activity's onClick. The back view has no field and is looked up only to
 * attach the debouncing listener, so unbind nulls just the three fields.
 */
package com.norrador.www.norrador.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The layout id is recyclerView while the field is recyclerview, and the description names the
    // field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.rela_nothing, "field 'rela_nothing'");
    target.rela_nothing = finder.castView(view, R.id.rela_nothing, "field 'rela_nothing'");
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
    // Clears the view references; the back listener stays on its view.
    target.refreshLayout = null;
    target.recyclerview = null;
    target.rela_nothing = null;
  }
}
