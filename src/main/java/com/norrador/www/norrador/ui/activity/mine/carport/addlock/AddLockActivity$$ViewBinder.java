/*
 * Binds AddLockActivity's pull-to-refresh layout and list view by id into its fields, failing at
 * bind time if either id is missing or of the wrong type, and unbind nulls both fields again.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.view.View;

import butterknife.ButterKnife;

import com.norrador.www.norrador.R;

public class AddLockActivity$$ViewBinder<T extends AddLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layout_refresh'");
    target.layout_refresh = finder.castView(view, R.id.layout_refresh, "field 'layout_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.layout_refresh = null;
    target.recyclerview = null;
  }
}
