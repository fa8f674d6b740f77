/*
 * Connects AllOrderFragment's package-private refreshLayout and recyclerview fields to the views
 * found by id in the source: bind looks up and casts each, unbind sets both back to null.
 */
package com.norrador.www.norrador.ui.fragment.carport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norrador.www.norrador.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted string only names the field in that
    // error.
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
