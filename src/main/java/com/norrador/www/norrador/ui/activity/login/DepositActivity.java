/*
 * Offers two ways out after registration. The deposit button opens DepositRechargeActivity and
 * closes this screen, while back and "later" just close it.
 */
package com.norrador.www.norrador.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.DepositRechargeActivity;

/**
 * 注册成功后引导交纳押金：去交押金，或以后再说。
 */
public class DepositActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_deposit).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_deposit:
                Intent intent = new Intent(this, DepositRechargeActivity.class);
                startActivity(intent);
                // Calling finish after startActivity removes this screen, so going back from the
                // recharge screen does not return here.
                finish();
                break;
            case R.id.iv_back:
            case R.id.tv_later:
                finish();
                break;
        }
    }
}
