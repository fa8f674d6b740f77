/*
 * Coupon exchange screen. A text watcher keeps the exchange button enabled only while the trimmed
 * code is non-empty. A tap shows a wait popup, disables the button and calls
 * CouponExchangePresenter.exchangeCoupon, which reads the code back through getNumber.
 * exchangeResult closes the popup and then either finishes the screen or re-enables the button.
 */
package com.norrador.www.norrador.ui.activity.mine.coupon;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.presenter.mine.coupon.CouponExchangePresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.ICouponExchangeView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 兑换优惠券：输入兑换码兑换，成功后返回（MyCouponActivity 在 onStart 重新加载列表）
 */
public class CouponExchangeActivity extends BaseActivity implements ICouponExchangeView, View.OnClickListener {
    private EditText et_number;
    private Button bt_exchange;
    private CouponExchangePresenter presenter;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_exchange);
        // This activity is passed as the view, so the presenter can call getNumber and
        // exchangeResult on it.
        presenter = new CouponExchangePresenter(this, this, LoginUtil.getinit().getUserInfo());
        et_number = (EditText) findViewById(R.id.et_number);
        bt_exchange = (Button) findViewById(R.id.bt_exchange);
        findViewById(R.id.iv_back).setOnClickListener(this);
        bt_exchange.setOnClickListener(this);
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides, so a code made only of spaces keeps the button
                // disabled.
                bt_exchange.setEnabled(!TextUtils.isEmpty(getNumber()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_exchange:
                // Anchored to the input field; the reference is kept so exchangeResult and
                // onDestroy can dismiss it.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), et_number, this);
                // Disabled during the request, and re-enabled when the exchange fails.
                bt_exchange.setEnabled(false);
                presenter.exchangeCoupon();
                break;
        }
    }

    @Override
    public String getNumber() {
        // Trims surrounding spaces, so "  AB12 " is sent as "AB12".
        return et_number.getText().toString().trim();
    }

    @Override
    public void exchangeResult(boolean isSuccess) {
        // The presenter has already toasted the server's message.
        popupWindow.dismiss();
        if (isSuccess) {
            finish();
        } else {
            bt_exchange.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup that is still showing if the screen closes in the middle of a request.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
