/*
 * Wires the booking screen's views into a CarportBookActivity instance and later releases them,
 * using ButterKnife's Finder. bind looks up each required view in the source by resource id, casts
 * it to the type of the matching target field and stores it. Six clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick, so one handler in the activity
 * switches on the view id; three of these views have no field. unbind nulls every field that bind
 * set.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class CarportBookActivity$$ViewBinder<T extends CarportBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing from the layout,
    // and the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.map_container, "field 'map_container'");
    target.map_container = finder.castView(view, R.id.map_container, "field 'map_container'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onClick'");
    target.iv_cancel = finder.castView(view, R.id.iv_cancel, "field 'iv_cancel'");
    // The debouncing listener ignores a click that follows too quickly after one it has just
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_site, "field 'tv_site'");
    target.tv_site = finder.castView(view, R.id.tv_site, "field 'tv_site'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_owner, "field 'tv_owner'");
    target.tv_owner = finder.castView(view, R.id.tv_owner, "field 'tv_owner'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_bluetooth, "field 'tv_bluetooth'");
    target.tv_bluetooth = finder.castView(view, R.id.tv_bluetooth, "field 'tv_bluetooth'");
    view = finder.findRequiredView(source, R.id.bt_open, "field 'bt_open' and method 'onClick'");
    target.bt_open = finder.castView(view, R.id.bt_open, "field 'bt_open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bluetooth, "field 'linear_bluetooth' and method 'onClick'");
    target.linear_bluetooth = finder.castView(view, R.id.linear_bluetooth, "field 'linear_bluetooth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // iv_back, iv_location and linear_bookhelp are looked up only to attach the listener, because
    // the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bookhelp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners stay on the views and still hold the
   * target, so a click that arrives after unbind still reaches onClick.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.map_container = null;
    target.mMapView = null;
    target.iv_cancel = null;
    target.tv_time = null;
    target.tv_site = null;
    target.tv_number = null;
    target.tv_owner = null;
    target.tv_phone = null;
    target.tv_bluetooth = null;
    target.bt_open = null;
    target.linear_bluetooth = null;
  }
}
