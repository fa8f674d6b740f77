/*
 * Wires the views and click handlers of the carport-in-use screen into the fields and onClick
 * method of CarportUsingActivity, in the shape ButterKnife's ViewBinder interface expects. bind
 * looks up each required view by resource id in the finder's source and casts it into the matching
 * field on the target. For five ids it also installs a DebouncingOnClickListener that forwards to
 * target.onClick. unbind sets the twelve view fields back to null, so it belongs after bind; the
 * listeners set in bind are not removed by it.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class CarportUsingActivity$$ViewBinder<T extends CarportUsingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error when the id is absent from the inflated layout; the
        // quoted text names the field in that error message.
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
        // castView converts the found view to the field's declared type, so a layout widget of
        // another type fails here and is reported with the same description.
        target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.map_container, "field 'map_container'");
        target.map_container = finder.castView(view, R.id.map_container, "field 'map_container'");
        view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.tv_carport_site, "field 'tv_site'");
        target.tv_site = finder.castView(view, R.id.tv_carport_site, "field 'tv_site'");
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime'");
        target.tv_endtime = finder.castView(view, R.id.tv_endtime, "field 'tv_endtime'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_startime, "field 'tv_startime'");
        target.tv_startime = finder.castView(view, R.id.tv_startime, "field 'tv_startime'");
        view = finder.findRequiredView(source, R.id.tv_usetime, "field 'tv_usetime'");
        target.tv_usetime = finder.castView(view, R.id.tv_usetime, "field 'tv_usetime'");
        view = finder.findRequiredView(source, R.id.tv_useprice, "field 'tv_useprice'");
        target.tv_useprice = finder.castView(view, R.id.tv_useprice, "field 'tv_useprice'");
        view = finder.findRequiredView(source, R.id.tv_bluetooth, "field 'tv_bluetooth'");
        target.tv_bluetooth = finder.castView(view, R.id.tv_bluetooth, "field 'tv_bluetooth'");
        // This id feeds both a field and the click handler, so the description names both uses for
        // the error message.
        view = finder.findRequiredView(source, R.id.bt_over, "field 'bt_over' and method 'onClick'");
        target.bt_over = finder.castView(view, R.id.bt_over, "field 'bt_over'");
        // The debouncing listener ignores further clicks until its reset has run on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_bluetooth, "field 'linear_bluetooth' and method 'onClick'");
        target.linear_bluetooth = finder.castView(view, R.id.linear_bluetooth, "field 'linear_bluetooth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Back, locate and help have no fields; only a listener is attached, and the shared
        // onClick tells them apart by view id.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_usehelp, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clears the same twelve fields that bind assigned; the listeners bind attached stay on the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.map_container = null;
        target.mMapView = null;
        target.tv_site = null;
        target.tv_endtime = null;
        target.tv_price= null;
        target.tv_startime = null;
        target.tv_usetime = null;
        target.tv_useprice = null;
        target.tv_bluetooth=null;
        target.bt_over=null;
        target.linear_bluetooth=null;
    }
}
