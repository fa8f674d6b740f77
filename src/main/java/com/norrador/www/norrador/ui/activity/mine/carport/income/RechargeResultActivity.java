/*
 * Shows how much income went into the wallet, read from the string extra "amount". The confirm
 * button returns result 0 with an empty intent and closes the screen, while the back arrow closes
 * it without setting any result.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;

/**
 * 收益充入钱包的结果：显示充入的金额（extra amount），完成后返回 0，MyIncomeActivity 重新加载收益
 */
public class RechargeResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        TextView tv_amount = (TextView) findViewById(R.id.tv_amount);
        // A missing extra shows up as the word "null" inside the sentence, because string
        // concatenation renders null that way.
        tv_amount.setText("已将收益" + getIntent().getStringExtra("amount") + "元充入钱包");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_sure:
                setResult(0, new Intent());
                finish();
                break;
        }
    }
}
