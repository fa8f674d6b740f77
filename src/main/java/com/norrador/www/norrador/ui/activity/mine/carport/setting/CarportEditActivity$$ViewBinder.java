/*
 * Wires the carport edit screen's views into a CarportEditActivity. bind looks up each view by id
 * in source, casts it into the matching target field, and attaches click forwarders. The save
 * button and the back icon both route to target.onClick. The six type buttons all route to
 * target.onBtClick, which tells them apart by the clicked view's id. unbind clears the six fields
 * again but leaves the listeners on the views.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class CarportEditActivity$$ViewBinder<T extends CarportEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with a message naming the field or method when the id is
   * absent from source. So this has to run after the layout holding every id is in place, as
   * onCreate does after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_fee, "field 'et_fee'");
    target.et_fee = finder.castView(view, R.id.et_fee, "field 'et_fee'");
    view = finder.findRequiredView(source, R.id.et_car_number, "field 'et_car_number'");
    target.et_car_number = finder.castView(view, R.id.et_car_number, "field 'et_car_number'");
    view = finder.findRequiredView(source, R.id.et_linkman, "field 'et_linkman'");
    target.et_linkman = finder.castView(view, R.id.et_linkman, "field 'et_linkman'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // bt_save is both stored in a field and given a listener, which is why its description names
    // the field and onClick.
    view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = finder.castView(view, R.id.bt_save, "field 'bt_save'");
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the click to the
    // target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All six type buttons share onBtClick and pass the clicked view along, so the target switches
    // on view.getId().
    view = finder.findRequiredView(source, R.id.bt_all, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_geren, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_xiaoqu, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_dixiashi, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_shiwai, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cdz, "method 'onBtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The activity must not touch these views after unbind.
   */
  @Override public void unbind(T target) {
    target.et_name = null;
    target.et_fee = null;
    target.et_car_number = null;
    target.et_linkman = null;
    target.et_phone = null;
    target.bt_save = null;
  }
}
