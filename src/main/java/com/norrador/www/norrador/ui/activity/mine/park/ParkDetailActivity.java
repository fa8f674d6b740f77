/*
 * Shows the detail of one parking order. The order id comes from the extra "id", or 0 when absent,
 * and goes to ParkDetailPresenter. The presenter answers through the IMyParkingView methods:
 * onSuccess fills the eight text fields, and setAdapter, which serves the list screen, does
 * nothing here.
 */
package com.norrador.www.norrador.ui.activity.mine.park;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.MyPackingBean;
import com.norrador.www.norrador.presenter.mine.park.ParkDetailPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.IMyParkingView;
import com.norrador.www.norrador.utils.DateUtils;
import com.norrador.www.norrador.utils.LoginUtil;

import java.util.ArrayList;

/**
 * 停车详情：MyPackingActivity 传入订单 id（extra "id"），ParkDetailPresenter 取回详情
 */
public class ParkDetailActivity extends BaseActivity implements IMyParkingView, View.OnClickListener {
    /**
     * All eight are looked up in onCreate before the presenter is built, so onSuccess can write to
     * them.
     */
    private TextView tv_owner_name, tv_owner_phone, tv_lock_no, tv_start_time, tv_end_time, tv_use_time,
            tv_carport_fee, tv_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        tv_owner_name = (TextView) findViewById(R.id.tv_owner_name);
        tv_owner_phone = (TextView) findViewById(R.id.tv_owner_phone);
        tv_lock_no = (TextView) findViewById(R.id.tv_lock_no);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_use_time = (TextView) findViewById(R.id.tv_use_time);
        tv_carport_fee = (TextView) findViewById(R.id.tv_carport_fee);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The presenter requests the detail as it is built.
        new ParkDetailPresenter(this, this, LoginUtil.getinit().getUserInfo(), getIntent().getIntExtra("id", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Page lists belong to MyPackingActivity; this detail screen acts only on onSuccess.
     */
    @Override
    public void setAdapter(ArrayList<MyPackingBean> parkingList) {

    }

    @Override
    public void onSuccess(MyPackingBean parkInfo) {
        tv_owner_name.setText(parkInfo.getNickname());
        tv_owner_phone.setText(parkInfo.getMobile());
        tv_lock_no.setText(parkInfo.getLock_no());
        // Start and end are epoch-second strings that DateUtils.timedate turns into "yyyy-MM-dd
        // HH:mm"; a non-numeric value makes Long.parseLong throw NumberFormatException.
        tv_start_time.setText(DateUtils.timedate(parkInfo.getStart_time()));
        tv_end_time.setText(DateUtils.timedate(parkInfo.getEnd_time()));
        // Use time is shown in minutes and the fee per hour, both as received; the amount is not
        // computed here from time and fee.
        tv_use_time.setText(parkInfo.getUse_time() + "分钟");
        tv_carport_fee.setText(parkInfo.getToll_standard() + "(元/小时)");
        tv_amount.setText(parkInfo.getAmount() + "元");
    }

    /**
     * The presenter toasts what it knows of the failure; the fields stay empty.
     */
    @Override
    public void onError() {

    }
}
