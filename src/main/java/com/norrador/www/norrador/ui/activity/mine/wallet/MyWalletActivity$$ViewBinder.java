/*
 * Binds the wallet screen's views to the activity's fields and routes clicks on five views to the
 * activity's single onClick method. bind looks up each view by id in the source and casts it into
 * the matching field. For each clickable view it also attaches a DebouncingOnClickListener, which
 * forwards to target.onClick and ignores rapid repeat taps. unbind clears the four view fields but
 * leaves the listeners attached to the views.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
        target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
        view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tv_deposit'");
        target.tv_deposit = finder.castView(view, R.id.tv_deposit, "field 'tv_deposit'");
        // One lookup serves both the field and the click listener, so the description string names
        // both uses for ButterKnife's error message.
        view = finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge' and method 'onClick'");
        target.bt_recharge = finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rela_deposit, "field 'rela_deposit' and method 'onClick'");
        target.rela_deposit = finder.castView(view, R.id.rela_deposit, "field 'rela_deposit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // iv_back, tv_detail and bt_balance_explain are bound only for clicks, with no field, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bt_balance_explain, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulling the fields stops the activity from holding views after unbinding.
     */
    @Override   public void unbind(T target) {
        target.tv_balance = null;
        target.tv_deposit = null;
        target.bt_recharge = null;
        target.rela_deposit = null;
    }
}
