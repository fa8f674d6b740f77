/*
 * Builds a vertical list of the passed coupons through CouponUseAdapter. A row tap maps its
 * position back into couponList to return that coupon. Each handled click calls finish right after
 * setting any result.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.CouponUseAdapter;

import java.util.ArrayList;

/**
 * 选择优惠券：CarportPayActivity 传入本单可用的优惠券（extra couponinfo）。
 * 选中一张返回 0 + couponinfo（所选 CouponBean），不使用优惠券返回 1；返回键不回传结果。
 */
public class CouponUseActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<CouponBean> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use);
        // The serializable extra needs an unchecked cast. The same list feeds the adapter and is
        // indexed by position in the click handler.
        couponList = (ArrayList<CouponBean>) getIntent().getSerializableExtra("couponinfo");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_no_coupon).setOnClickListener(this);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        CouponUseAdapter adapter = new CouponUseAdapter(this, couponList);
        recyclerview.setAdapter(adapter);
        adapter.setItemClickListener(new CouponUseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // position is used as an index into couponList, the same list the adapter was
                // given.
                intent.putExtra("couponinfo", couponList.get(position));
                // setResult comes before finish so the caller receives code 0 with the chosen
                // coupon.
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back sets no result, so the caller gets Activity.RESULT_CANCELED, which is 0,
                // with no data Intent.
                finish();
                break;
            case R.id.tv_no_coupon:
                // CarportPayActivity takes a result only with data, so "no coupon" sends an empty Intent.
                setResult(1, new Intent());
                finish();
                break;
        }
    }
}
