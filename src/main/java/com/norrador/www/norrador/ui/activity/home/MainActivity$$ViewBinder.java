/*
 * Connects MainActivity's layout views to its fields and its click handler. bind looks up each
 * view by resource id inside source and casts it into the matching field of target. For clickable
 * views it installs a listener that forwards to target.onClick. unbind clears the ten view fields
 * it filled, so bind must have run, through ButterKnife.bind in MainActivity.onCreate, before
 * those fields are read.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class MainActivity$$ViewBinder<T extends com.norrador.www.norrador.ui.activity.home.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view fetched
    // just before it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the description string is only used to name the field in that error.
    view = finder.findRequiredView(source, R.id.rela_top, "field 'rela_top'");
    target.rela_top = finder.castView(view, R.id.rela_top, "field 'rela_top'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    // layout_info is both stored in a field and wired for clicks, so its description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layout_info' and method 'onClick'");
    target.layout_info = finder.castView(view, R.id.layout_info, "field 'layout_info'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // a view does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in bind calls the same target.onClick, which tells the views apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.linear_book_carportinfo, "field 'linear_book'");
    target.linear_book = finder.castView(view, R.id.linear_book_carportinfo, "field 'linear_book'");
    view = finder.findRequiredView(source, R.id.tv_book_site, "field 'tv_site'");
    target.tv_site = finder.castView(view, R.id.tv_book_site, "field 'tv_site'");
    view = finder.findRequiredView(source, R.id.tv_book_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_book_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_book_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_book_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_book_traveltime, "field 'tv_traveltime'");
    target.tv_traveltime = finder.castView(view, R.id.tv_book_traveltime, "field 'tv_traveltime'");
    view = finder.findRequiredView(source, R.id.bt_book, "field 'bt_book' and method 'onClick'");
    target.bt_book = finder.castView(view, R.id.bt_book, "field 'bt_book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These eight image and navigation buttons get a click listener but no field, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_usrcenter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_action, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bluetooth, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_navigation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten field references are cleared here; the listeners stay on the views and still
   * point at target.
   */
  @Override
  public void unbind(T target) {
    target.rela_top = null;
    target.mMapView = null;
    target.layout_info = null;
    target.tv_info = null;
    target.linear_book = null;
    target.tv_site = null;
    target.tv_price = null;
    target.tv_distance = null;
    target.tv_traveltime = null;
    target.bt_book = null;
  }
}
