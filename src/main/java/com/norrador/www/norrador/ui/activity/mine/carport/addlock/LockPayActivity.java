/*
 * Takes a name and phone number, lets the user choose one of two payment types, and pays for a
 * lock. A loading popup appears on first focus. The presenter then calls setUI with the amount,
 * which enables the payment choices and starts watching the text fields. The pay button checks the
 * phone number, shows a wait popup and submits. isSubmit(true) starts payment for the chosen type.
 * For the Alipay path, onAlipay runs the SDK on a worker thread, and mHandler handles the result
 * on the main thread. popupWindow always holds the popup shown last, and each callback dismisses
 * that one.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.norrador.www.norrador.presenter.mine.carport.LockPayPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.IPayLockView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

import java.util.Map;

public class LockPayActivity extends BaseActivity implements IPayLockView, IPayView{

    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.iv_wx)
    ImageView iv_wx;
    @Bind(R.id.iv_zfb)
    ImageView iv_zfb;
    @Bind(R.id.bt_pay)
    Button bt_pay;
    /**
     * First holds the loading popup, then the wait popup. setUI, onError, isSubmit and onDestroy
     * dismiss it.
     */
    private PopupWindow popupWindow;
    private LockPayPresenter lockPayPresenter;
    /**
     * 0 after the first payment row is tapped, 1 after the second. setUI resets it to 0, and it is
     * passed to onPay and returned by getPaytype.
     */
    private int payType;
    /**
     * The "carportinfo" extra. When it is present, the back button reopens the lock list.
     */
    private String sign;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A popup needs its anchor's window to exist, which is true once focus arrives. The null
        // check keeps later focus changes from opening it again.
        if (hasFocus&&popupWindow == null) {
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(), tv_amount, LockPayActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_lock);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    private void initData() {
        // The lock id defaults to 0 when the extra is missing.
        int lockId = getIntent().getIntExtra("id",0);
        sign = getIntent().getStringExtra("carportinfo");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        lockPayPresenter = new LockPayPresenter(this, this, userInfo, lockId);
    }

    private void initUI() {
        // Both icons stay disabled until setUI has the amount.
        iv_wx.setEnabled(false);
        iv_zfb.setEnabled(false);
    }

    @OnClick({R.id.iv_back, R.id.linear_wx, R.id.linear_zfb, R.id.bt_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if(sign != null) {
                    // Finishes the old lock list if one was opened (instance is set in its
                    // onCreate), then opens a fresh one.
                    if (LockAddActivity.instance != null) LockAddActivity.instance.finish();
                    startActivity(new Intent(LockPayActivity.this,LockAddActivity.class));
                }
                finish();
                break;
            case R.id.bt_pay:
                // The phone is read before the fast-click check, which drops this tap when it
                // returns true.
                String phoneString = getPhone();
                if (!MyUtils.isFastClick()) {
                    if (!MyUtils.checkMobileNumber(phoneString)) {
                        MyUtils.showToast(LockPayActivity.this,"手机号输入不正确！");
                        return;
                    }
                    // Replaces the loading popup with a wait popup, which isSubmit or onError
                    // dismisses.
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_amount, LockPayActivity.this);
                    lockPayPresenter.submitInfo();
                    // Disabled against repeat submits. A rejected submit, onPayFailure or a failed
                    // Alipay result enables it again.
                    bt_pay.setEnabled(false);
                }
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
        }
    }

    @Override
    public String getName() {
        return et_name.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public void setUI(String amount) {
        // Dismisses the loading popup from onWindowFocusChanged, so this relies on that popup
        // having been created first.
        popupWindow.dismiss();
        tv_amount.setText(""+amount);
        payType = 0;
        iv_wx.setSelected(true);
        iv_wx.setEnabled(true);
        iv_zfb.setSelected(false);
        iv_zfb.setEnabled(true);
        // The watchers are added only here, so the pay button follows the fields only after the
        // amount has arrived.
        etListener(et_name);
        etListener(et_phone);
    }

    private void etListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isBtClick();
            }
        });
    }

    private void isBtClick() {

        // Both trimmed fields must be non-empty; a name of only spaces trims to empty and keeps
        // the button off.
        boolean btIsClick = !TextUtils.isEmpty(getName())
                & !TextUtils.isEmpty(getPhone());

        if (btIsClick) {
            bt_pay.setEnabled(true);
        } else {
            bt_pay.setEnabled(false);
        }
    }

    @Override
    public void onError() {
        // Only the popup is dismissed; the pay button keeps its state.
        popupWindow.dismiss();
    }

    @Override
    public int getPaytype() {
        return payType;
    }

    @Override
    public void isSubmit(boolean isSubimt) {
        popupWindow.dismiss();
        if(isSubimt) {
            lockPayPresenter.onPay(payType);
        } else {
            bt_pay.setEnabled(true);
        }
    }

    @Override
    public void onAlipay(final String orderInfo) {
        // PayTask.payV2 blocks until the payment ends, so it runs on a new thread. Its result map
        // is handed to mHandler so that toasts and navigation happen on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LockPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("支付宝订单",result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPayFailure() {
        bt_pay.setEnabled(true);
    }

    //支付宝标识
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyUtils.showToast(LockPayActivity.this, "支付成功");
                        alipaySuccess();
                    } else {
                        // This status gets its own toast text, then takes the same failure path as
                        // any status other than 9000.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            MyUtils.showToast(LockPayActivity.this, "取消支付");
                        } else {
                            MyUtils.showToast(LockPayActivity.this, "支付失败");
                        }
                        alipayFailed();
                    }
                    break;
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        MyUtils.showToast(LockPayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        MyUtils.showToast(LockPayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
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
        // Opens the install screen for the same lock, marked with "paylock", and closes this
        // screen so back does not return to payment.
        Intent intent = new Intent(LockPayActivity.this, LockInstallActivity.class);
        intent.putExtra("id", lockPayPresenter.getLockId());
        intent.putExtra("carportinfo", "paylock");
        startActivity(intent);
        finish();
    }

    @Override
    public void alipayFailed() {
        bt_pay.setEnabled(true);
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
        // Drops a pay result still queued for mHandler, so handleMessage cannot run after destroy,
        // and closes any open popup along with the window.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
