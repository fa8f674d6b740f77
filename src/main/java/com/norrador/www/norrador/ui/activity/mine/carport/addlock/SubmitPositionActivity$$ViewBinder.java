/*
 * Connects each view in the layout to the matching field on the activity by resource id, and
 * routes every clickable view to the activity's single onClick handler. bind looks up each id in
 * turn, casts it into its field and, where a click is handled, attaches a debouncing listener.
 * unbind clears the same fields afterwards. Views bound only for a click, such as the location
 * button, get no field.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class SubmitPositionActivity$$ViewBinder<T extends com.norrador.www.norrador.ui.activity.mine.carport.addlock.SubmitPositionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup is used only in the error ButterKnife raises when a
   * required view is absent or of the wrong type, so a layout missing any of these ids fails here
   * at bind time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // double tap reaches onClick once; the activity tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The search field gets a field but no click listener; its text changes are watched by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_details, "field 'et_details'");
    target.et_details = finder.castView(view, R.id.et_details, "field 'et_details'");
    view = finder.findRequiredView(source, R.id.iv_clear1, "field 'iv_clear1' and method 'onClick'");
    target.iv_clear1 = finder.castView(view, R.id.iv_clear1, "field 'iv_clear1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The field name differs from the id here (map into mMapView), so renaming either side means
    // changing both strings and the assignment.
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    // The field names keep their spelling as declared on the activity, while the ids use the other
    // spelling; both must match their own side exactly.
    view = finder.findRequiredView(source, R.id.linear_search, "field 'linear_serach'");
    target.linear_serach = finder.castView(view, R.id.linear_search, "field 'linear_serach'");
    view = finder.findRequiredView(source, R.id.linear_unsearch, "field 'linear_unserach' and method 'onClick'");
    target.linear_unserach = finder.castView(view, R.id.linear_unsearch, "field 'linear_unserach'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Only a listener is attached here, because the activity declares no field for this view.
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_cancel = null;
    target.tv_submit = null;
    target.et_search = null;
    target.iv_clear = null;
    target.et_details = null;
    target.iv_clear1 = null;
    target.mMapView = null;
    target.recyclerview = null;
    target.linear_serach = null;
    target.linear_unserach = null;
    target.tv_search = null;
  }
}
