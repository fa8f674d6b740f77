/*
 * Lets the user pick a top-up amount and a payment channel, asks WalletRechargePresenter for an
 * order, and shows a success panel once the Alipay SDK reports payment. Amount buttons set
 * rechargeAmount and btType, whose index into btList decides which button is drawn selected. The
 * channel rows set payType, exposed through getPaytype. Pressing bt_recharge disables it and calls
 * getRechargeInfo; onAlipay runs PayTask.payV2 on a worker thread and posts the result map to
 * mHandler, which toasts the status and calls alipaySuccess or alipayFailed. Both re-enable the
 * button, and success also sets isRecharge, which changes what the back button reports.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.pay.IPayView;
import com.norrador.www.norrador.pay.alipay.AuthResult;
import com.norrador.www.norrador.pay.alipay.PayResult;
import com.norrador.www.norrador.presenter.mine.wallet.WalletRechargePresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.view.IDepositView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;

import java.util.Map;

public class WalletRechargeActivity extends BaseActivity implements IDepositView, IPayView {
    @Bind(R.id.rela_recharge)
    RelativeLayout rela_recharge;

    @Bind(R.id.iv_wx)
    ImageView iv_wx;

    @Bind(R.id.iv_zfb)
    ImageView iv_zfb;

    @Bind(R.id.bt_recharge)
    Button bt_recharge;

    @Bind(R.id.linear_recharge_success)
    LinearLayout linear_success;

    @Bind(R.id.tv_amount)
    TextView tv_amount;

    @Bind(R.id.tv_balance)
    TextView tv_balance;

    /**
     * Stays null when the launching intent has no "logo" extra; that null is what lets the back
     * button set a result.
     */
    private String logo;

    private WalletRechargePresenter presenter;

    /**
     * Order matters: position i here is the btType value that marks that button selected in setBt.
     */
    private int[] btList = {R.id.bt_recharge5, R.id.bt_recharge10, R.id.bt_recharge20, R.id.bt_recharge50};

    /**
     * 0 for the first channel row and 1 for the second, matching iv_wx and iv_zfb selection in
     * onClick.
     */
    private int payType = 0;
    /**
     * Set only by alipaySuccess, so it is true only after a payment reported status "9000".
     */
    private boolean isRecharge = false;
    /**
     * Starts at 5.00 to agree with the default btType 0, so a recharge without touching an amount
     * button still sends a value.
     */
    private double rechargeAmount = 5.00;
    private int btType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        // Views must be bound before initUI, which dereferences iv_wx, iv_zfb and tv_balance.
        ButterKnife.bind(this);

        initData();
        initUI();
    }

    private void initData() {
        logo = getIntent().getStringExtra("logo");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The activity is passed as both constructor arguments, acting as the presenter's deposit
        // and pay callback.
        presenter = new WalletRechargePresenter(this,this,userInfo);
    }

    private void initUI() {
        // With btType 0 this marks bt_recharge5 selected and clears the other three.
        setBt(btType);
        iv_wx.setSelected(true);
        iv_zfb.setSelected(false);
        tv_balance.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back,R.id.linear_wx,R.id.linear_zfb,R.id.bt_recharge,R.id.bt_park})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_back:
                // Only when no logo extra came in and a recharge has succeeded does the caller get
                // RESULT_CANCELED with this intent; otherwise finish runs without setting a
                // result.
                if (logo == null && isRecharge) setResult(RESULT_CANCELED, new Intent(this, MyWalletActivity.class));
                finish();
                break;
            case R.id.bt_park:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_wx:
                payType = 0;
                iv_wx.setSelected(true);
                iv_zfb.setSelected(false);
                break;
            case R.id.linear_zfb:
                payType = 1;
                iv_wx.setSelected(false);
                iv_zfb.setSelected(true);
                break;
            case R.id.bt_recharge:
                // Disabled until onPayFailure, alipaySuccess or alipayFailed re-enables it, so a
                // second tap cannot request another order meanwhile.
                bt_recharge.setEnabled(false);
                presenter.getRechargeInfo(rechargeAmount,payType);
                break;
        }
    }

    @OnClick({R.id.bt_recharge5,R.id.bt_recharge10,R.id.bt_recharge20,R.id.bt_recharge50})
    public void onBtClick(View view) {
        switch(view.getId()) {
            case R.id.bt_recharge5:
                btType = 0;
                rechargeAmount = 5.00;
                break;
            case R.id.bt_recharge10:
                btType = 1;
                // The amount comes from this switch, not from the button's id name: bt_recharge10
                // gives btType 1 and 20.00.
                rechargeAmount = 20.00;
                break;
            case R.id.bt_recharge20:
                btType = 2;
                rechargeAmount = 50.00;
                break;
            case R.id.bt_recharge50:
                btType = 3;
                rechargeAmount = 100.00;
                break;
        }
        setBt(btType);
    }

    /**
     * Looks each button up by id on every call, so it needs the content view already set.
     */
    private void setBt(int btType) {
        for (int i=0;i<btList.length;i++) {
            Button bt = (Button) findViewById(btList[i]);
            if (i == btType) {
                bt.setSelected(true);
            } else {
                bt.setSelected(false);
            }
        }
    }

    @Override
    public int getPaytype() {
        return payType;
    }

    @Override
    public void setUI(String amount) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onAlipay(String orderInfo) {
        // payV2 waits for the payment to finish, so it runs on a new thread to keep the main
        // thread free.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WalletRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("支付宝订单", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Sending the map through mHandler moves the result handling back to the thread
                // that created the handler, where the views can be changed.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPayFailure() {
        bt_recharge.setEnabled(true);
    }

    @Override
    public void rechargeResult(boolean isSuccess) {

    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // what 1 carries the map built in onAlipay; PayResult pulls the status and
                    // result text out of it.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyUtils.showToast(WalletRechargeActivity.this, "支付成功");
                        // The break skips alipayFailed below, so only the failure and cancel
                        // branches reach it.
                        alipaySuccess();
                        break;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户取消支付
                        MyUtils.showToast(WalletRechargeActivity.this, "取消支付");
                    } else {
                        // 该笔订单支付失败

                        MyUtils.showToast(WalletRechargeActivity.this, "支付失败");
                    }
                    // Reached for status "6001" and every other non-"9000" status, so a cancel
                    // also just re-enables the button.
                    alipayFailed();
                    break;
                }
                // Reads an authorization result from the map and shows its auth code in the toast
                // whether authorization passed or not.
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        MyUtils.showToast(WalletRechargeActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败

                        MyUtils.showToast(WalletRechargeActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void alipaySuccess() {
        // Marks a completed recharge so the back button will then set a result for the caller.
        isRecharge = true;
        bt_recharge.setEnabled(true);
       rela_recharge.setVisibility(View.GONE);
       linear_success.setVisibility(View.VISIBLE);
       // For example, with the 50.00 choice the double is concatenated as "50.0" in this text.
       tv_amount.setText("本次充值" + rechargeAmount + "元已到账成功");
    }

    @Override
    public void alipayFailed() {
        bt_recharge.setEnabled(true);
    }

    @Override
    public void wxSuccess() {

    }

    @Override
    public void wxFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued for this handler so none are handled after destroy; a
        // payment thread still running can post again later.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
