/*
 * Connects CarportShareActivity to its layout: bind finds each view by id in source through the
 * Finder, casts it to the type of the matching activity field and stores it there, then routes
 * clicks on the back button and the two empty-state buttons to the activity's single onClick
 * handler. unbind later clears the five view fields so the activity no longer holds its views,
 * while the click listeners stay attached to the views.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.share;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class CarportShareActivity$$ViewBinder<T extends CarportShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is missing from the
    // bound layout, so every id used here must exist in it.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.linear_carport_nothing, "field 'linear_nothing'");
    target.linear_nothing = finder.castView(view, R.id.linear_carport_nothing, "field 'linear_nothing'");
    view = finder.findRequiredView(source, R.id.iv_nothing, "field 'iv_nothing'");
    target.iv_nothing = finder.castView(view, R.id.iv_nothing, "field 'iv_nothing'");
    view = finder.findRequiredView(source, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    target.tv_nothing_content = finder.castView(view, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_nothing_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_nothing_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerview = null;
    target.linear_nothing = null;
    target.iv_nothing = null;
    target.tv_nothing_content = null;
  }
}
