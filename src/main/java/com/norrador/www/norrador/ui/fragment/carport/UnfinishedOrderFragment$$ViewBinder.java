/*
 * Binds the fragment's two view fields. bind looks up each required view by id in the source and
 * casts it to the field's type. unbind sets both fields to null so the fragment no longer holds
 * the views.
 */
package com.norrador.www.norrador.ui.fragment.carport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norrador.www.norrador.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class UnfinishedOrderFragment$$ViewBinder<T extends UnfinishedOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerview = null;
  }
}
