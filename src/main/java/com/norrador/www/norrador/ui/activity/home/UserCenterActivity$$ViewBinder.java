/*
 * Connects UserCenterActivity to its inflated layout. bind looks up each view by resource id,
 * stores nine of them into the activity's fields and attaches click listeners to eleven of them,
 * each forwarding to the activity's single onClick, which then switches on the view id. unbind
 * clears the nine field references; the click listeners set during bind stay on the views. bind
 * must run after the layout is set, because every lookup is required and binding fails on the
 * first id that is absent.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.widget.MyScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are searched, since source can be the activity itself. target is
   * final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before the next lookup overwrites the variable.
    View view;
    // The quoted text only names the binding in the error raised when the id is absent from the
    // layout. castView then casts to the declared field type and reports the same text if the
    // widget type differs.
    view = finder.findRequiredView(source, R.id.linear_top, "field 'linear_top'");
    target.linear_top = finder.castView(view, R.id.linear_top, "field 'linear_top'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    // civ_head is the only view that is both stored in a field and given a click listener, hence
    // the combined description.
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civ_head' and method 'onClick'");
    target.civ_head = finder.castView(view, R.id.civ_head, "field 'civ_head'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // the avatar opens one profile screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_creditscore, "field 'tv_creditscore'");
    target.tv_creditscore = finder.castView(view, R.id.tv_creditscore, "field 'tv_creditscore'");
    view = finder.findRequiredView(source, R.id.tv_carport, "field 'tv_carport'");
    target.tv_carport = finder.castView(view, R.id.tv_carport, "field 'tv_carport'");
    view = finder.findRequiredView(source, R.id.tv_parktime, "field 'tv_parktime'");
    target.tv_parktime = finder.castView(view, R.id.tv_parktime, "field 'tv_parktime'");
    view = finder.findRequiredView(source, R.id.tv_parkcost, "field 'tv_parkcost'");
    target.tv_parkcost = finder.castView(view, R.id.tv_parkcost, "field 'tv_parkcost'");
    // The remaining ten views are looked up only to attach listeners; no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rela_credit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_carport, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_discounts, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_park, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_news, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_guide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the nine fields that bind filled, in the same order. The views' click listeners
   * still reference target afterwards.
   */
  @Override public void unbind(T target) {
    target.linear_top = null;
    target.tv_title = null;
    target.scrollView = null;
    target.civ_head = null;
    target.tv_username = null;
    target.tv_creditscore = null;
    target.tv_carport = null;
    target.tv_parktime = null;
    target.tv_parkcost = null;
  }
}
