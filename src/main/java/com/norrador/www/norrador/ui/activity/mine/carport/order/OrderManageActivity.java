/*
 * Shows the orders for the user's parking spaces in three swipeable pages (all, finished and
 * unfinished), each filled by its own fragment class. A separate empty-state panel can replace the
 * tab area. onCreate inflates the layout and binds the views, then builds the pager and tab strip,
 * and then fills in the empty-state text, image and button label. isNothing switches between the
 * tab area and the empty panel. onClick handles the back arrow and the two empty-panel buttons.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.SubmitPositionActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.share.CarportShareActivity;
import com.norrador.www.norrador.ui.fragment.carport.AllOrderFragment;
import com.norrador.www.norrador.ui.fragment.carport.FinishedOrderFragment;
import com.norrador.www.norrador.ui.fragment.carport.UnfinishedOrderFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class OrderManageActivity extends BaseActivity {
    private FragmentPagerItemAdapter adapter;

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @Bind(R.id.linear_carport_nothing)
    LinearLayout linear_nothing;
    @Bind(R.id.linear_tab)
    LinearLayout linear_tab;
    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;
    @Bind(R.id.tv_nothing_content)
    TextView tv_nothing_content;
    @Bind(R.id.bt_nothing_bind)
    Button bt_nothing_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        // Must come after setContentView, since the binder looks the ids up in the inflated
        // layout. It must also come before initUI and initData, which use the bound fields.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initData() {
        tv_nothing_content.setText("您的车位还没有任何订单哦！");
        iv_nothing.setImageResource(R.mipmap.img_space_share);
        bt_nothing_share.setText("车位共享");
    }

    private void initUI() {
        // The order of the add calls fixes the page index: 0 is all, 1 is finished and 2 is
        // unfinished.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("全部", AllOrderFragment.class)
                        .add("已完成", FinishedOrderFragment.class)
                        .add("未完成", UnfinishedOrderFragment.class)
                        .create());
        viewPager.setAdapter(adapter);
        // The tab strip reads its tabs from the pager's adapter, so the adapter is set on the
        // pager first.
        viewPagerTab.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back,R.id.bt_nothing_bind,R.id.bt_nothing_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_nothing_bind:
                startActivity(new Intent(this, CarportShareActivity.class));
                break;
            case R.id.bt_nothing_buy:
                startActivity(new Intent(this, SubmitPositionActivity.class));
                break;
        }
    }
    /**
     * Exactly one of the tab area and the empty panel is visible after each call: true shows the
     * empty panel, false shows the tabs.
     */
    public void isNothing(boolean isnothing){
        if(isnothing){
            linear_tab.setVisibility(View.GONE);
            linear_nothing.setVisibility(View.VISIBLE);
        }else{
            linear_tab.setVisibility(View.VISIBLE);
            linear_nothing.setVisibility(View.GONE);
        }
    }
}
