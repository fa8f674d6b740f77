/*
 * Wires the carport list screen's views into a CarportSettingActivity. bind finds and casts the
 * refresh layout, the list, and the empty-state view with its image and text. It forwards the back
 * icon and the two empty-state buttons to target.onClick, which switches on the view id. Each
 * lookup fails with a message naming the field or method when the id is missing. unbind nulls the
 * five fields.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CarportSettingActivity$$ViewBinder<T extends CarportSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The field is named recyclerview while its layout id is recyclerView, so both spellings must
    // stay as they are.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");
    // linear_nothing is bound from the id linear_carport_nothing rather than a matching name.
    view = finder.findRequiredView(source, R.id.linear_carport_nothing, "field 'linear_nothing'");
    target.linear_nothing = finder.castView(view, R.id.linear_carport_nothing, "field 'linear_nothing'");
    view = finder.findRequiredView(source, R.id.iv_nothing, "field 'iv_nothing'");
    target.iv_nothing = finder.castView(view, R.id.iv_nothing, "field 'iv_nothing'");
    view = finder.findRequiredView(source, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    target.tv_nothing_content = finder.castView(view, R.id.tv_nothing_content, "field 'tv_nothing_content'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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

  /**
   * Only fields are cleared, so the activity must not use these views after this runs.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerview = null;
    target.linear_nothing = null;
    target.iv_nothing = null;
    target.tv_nothing_content = null;
  }
}
