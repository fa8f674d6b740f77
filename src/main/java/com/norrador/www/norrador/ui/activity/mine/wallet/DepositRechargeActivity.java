/*
 * Takes a deposit payment and then shows a success panel. onCreate binds the views, disables both
 * payment icons and builds a DepositPresenter from the cached user info. A loading popup appears
 * once the window gains focus, and the IDepositView callbacks setUI or onError dismiss it.
 * bt_recharge disables itself and passes payType to the presenter. The onAlipay callback runs the
 * Alipay PayTask on a worker thread and posts the result to mHandler on the main thread. The
 * handler turns the status into alipaySuccess or alipayFailed; success marks the user's deposit as
 * paid, saves it, and swaps in the success panel.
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
import android.widget.PopupWindow;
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
import com.norrador.www.norrador.presenter.login.DepositPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.view.IDepositView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

import java.util.Map;

public class DepositRechargeActivity extends BaseActivity implements IDepositView,IPayView {

    @Bind(R.id.linear_recharge)
    LinearLayout linear_recharge;
    @Bind(R.id.tv_deposit_amount)
    TextView tv_deposit_amount;
    @Bind(R.id.iv_wx)
    ImageView iv_wx;
    @Bind(R.id.iv_zfb)
    ImageView iv_zfb;

    @Bind(R.id.bt_recharge)
    Button bt_recharge;
    //充值成功界面
    @Bind(R.id.linear_recharge_success)
    LinearLayout linear_success;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_balance)
    TextView tv_balance;

    /**
     * 0 selects WeChat and 1 selects Alipay, following the linear_wx and linear_zfb branches. The
     * field starts at 0 and setUI resets it to 0.
     */
    private int payType;

    /**
     * Created lazily in onWindowFocusChanged; setUI and onError dismiss it.
     */
    private PopupWindow popupWindow;

    private DepositPresenter depositPresenter;
    private UserInfoBean userInfo;

    /**
     * Becomes true only in alipaySuccess; it decides whether the back button sets a result.
     */
    private boolean isRecharge = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can happen many times, and the null check makes sure only one loading
        // popup is built. Waiting for focus means the anchor view is attached to a window first.
        if (hasFocus && popupWindow == null){
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(),tv_deposit_amount,this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_recharge);
        // ButterKnife.bind fills the @Bind fields, so it must come before initUI, which uses them.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initUI() {
        // The icons stay disabled until setUI enables them, after the deposit amount is known.
        iv_wx.setEnabled(false);
        iv_zfb.setEnabled(false);

        tv_amount.setVisibility(View.GONE);
        tv_balance.setVisibility(View.GONE);
    }

    private void initData() {
        // The presenter receives this same userInfo object, and alipaySuccess later changes and
        // saves it.
        userInfo = LoginUtil.getinit().getUserInfo();
        depositPresenter = new DepositPresenter(this,this,userInfo);
    }

    @OnClick({R.id.iv_back,R.id.linear_wx,R.id.linear_zfb,R.id.bt_recharge,R.id.bt_park})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                // Only after a successful payment does the activity set a result carrying an
                // intent before it finishes.
                if (isRecharge){
                    setResult(RESULT_CANCELED,new Intent(this,MyWalletActivity.class));
                }
                finish();
                break;
            case R.id.bt_park:
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_wx:
                // The two icons are kept mutually exclusive through their selected state; payType
                // records the choice.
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
                // Disabled so a second order cannot start while one is pending. onPayFailure,
                // alipaySuccess and alipayFailed re-enable it.
                bt_recharge.setEnabled(false);
                depositPresenter.onPay(payType);
                break;
        }
    }

    @Override
    public int getPaytype() {
        return payType;
    }

    @Override
    public void setUI(String amount) {
        popupWindow.dismiss();
        // The amount is shown with a yuan suffix, for example "30" becomes "30元".
        tv_deposit_amount.setText(amount+"元");
        // The WeChat option is selected by default every time the amount arrives.
        payType = 0;
        iv_wx.setSelected(true);
        iv_zfb.setSelected(false);

        iv_wx.setEnabled(true);
        iv_zfb.setEnabled(true);

        bt_recharge.setEnabled(true);
    }

    @Override
    public void onError() {
        popupWindow.dismiss();
    }

    @Override
    public void onAlipay(final String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //先new一个PayTask对象
                PayTask alipay = new PayTask(DepositRechargeActivity.this);
                //获得结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("支付宝订单",result.toString());
                Message msg = new Message();
                // what = 1 selects the payment branch in mHandler, where the UI is updated on the
                // thread that owns the handler.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //必须异步调用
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

    @Override
    public void alipaySuccess() {
        bt_recharge.setEnabled(true);

        // The deposit flag is written to userInfo and saved through LoginUtil, so later screens
        // read the user as having paid.
        isRecharge = true;
        userInfo.setIs_deposit(1);
        LoginUtil.getinit().saveUserInfo(userInfo);

        linear_recharge.setVisibility(View.GONE);
        linear_success.setVisibility(View.VISIBLE);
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


    /**
     * Built in a field initializer, so it is bound to the looper of the thread that creates the
     * activity. Case 1 handles payment results and case 2 handles authorization results; this
     * activity itself posts only what = 1.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://支付宝支付
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 9000 支付成功，6001 用户取消，其它视为支付失败
                    final String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                     // Cancelling (6001) and any other failure both end in alipayFailed; only the
                     // toast text differs.
                     if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                         MyUtils.showToast(DepositRechargeActivity.this,"支付成功");
                        alipaySuccess();
                    } else {
                         if (TextUtils.equals(resultStatus, "6001")) {
                             MyUtils.showToast(DepositRechargeActivity.this,"取消支付");
                         } else {
                             MyUtils.showToast(DepositRechargeActivity.this,"支付失败");
                         }
                        alipayFailed();
                    }
                    break;
                case 2://支付宝授权返回结果
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus1 = authResult.getResultStatus();
                    // Authorization counts as successful only when the status is 9000 and the
                    // result code is 200.
                    if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        MyUtils.showToast(DepositRechargeActivity.this,"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        MyUtils.showToast(DepositRechargeActivity.this,"授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Clears any payment result still queued, so handleMessage does not run against a
            // destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null){
            // Dismissing the popup here keeps it from outliving the activity's window.
            popupWindow.dismiss();
        }
    }
}
