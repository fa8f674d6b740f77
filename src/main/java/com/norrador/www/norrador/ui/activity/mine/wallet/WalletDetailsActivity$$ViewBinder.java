/*
 * Binds the refresh layout, the list and the empty-state view of the wallet details screen into
 * the activity's fields. It also forwards taps on the back button, through a debouncing listener,
 * to the activity's onClick. unbind clears the three fields.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrador.www.norrador.R;

public class WalletDetailsActivity$$ViewBinder<T extends WalletDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");

        // The id is recyclerView but the field is recyclerview, and the description string uses
        // the field name.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerView, "field 'recyclerview'");

        view = finder.findRequiredView(source, R.id.rela_nothing, "field 'rela_nothing'");
        target.rela_nothing = finder.castView(view, R.id.rela_nothing, "field 'rela_nothing'");

        // The back button has no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override   public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerview = null;
        target.rela_nothing = null;
    }
}
