/*
 * Runs the registration screen. Text watchers enable the confirm button only while phone, code and
 * password are all non-empty after trimming. Code requests and registration go to
 * RegisterPresenter, which is given this activity as its IRegisterView. A successful code request
 * starts a background countdown thread that posts -9 and -8 messages to the main-thread handler,
 * which rewrites the get-code label and finally re-enables it, with time as the counter both sides
 * share. Confirming checks the phone number, shows a wait popup and disables the button, and the
 * success and failure callbacks dismiss that popup and re-enable the button.
 */
package com.norrador.www.norrador.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.presenter.login.RegisterPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.view.IRegisterView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements IRegisterView{
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_getcode)
    TextView  tv_getcode;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.bt_sure)
    Button bt_sure;

    private RegisterPresenter  registerPresenter;
    /**
     * Wait popup shown on confirm; it is set only in onClick, so the register callbacks expect
     * confirm to have run first.
     */
    private PopupWindow        popupWindow;
    /**
     * Seconds left in the countdown; the worker thread decrements it and the handler reads it and
     * resets it to 60.
     */
    private int  time = 60;
    /**
     * The countdown's worker thread; a new code request or onDestroy interrupts it.
     */
    private Thread countdown;
    /**
     * Built without a looper argument while the activity is constructed on the main thread, so
     * messages are handled on that thread where the views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9){
                tv_getcode.setText(""+time);
            }else if (msg.what == -8){
                tv_getcode.setText("\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801");
                tv_getcode.setEnabled(true);
                // Resetting here means the next onGetCodeSuccess counts down a full 60 again.
                time = 60;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter(this);
        initUI();
    }

    /**
     * Phone and code share etListener's check, while the password watcher also shows iv_clear only
     * while the trimmed password is non-empty.
     */
    private void initUI() {
        etListener(et_phone);
        etListener(et_code);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(getPwd())) {
                    iv_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_clear.setVisibility(View.GONE);
                }
                boolean isPhone = !TextUtils.isEmpty(getPhone());
                boolean isCode = !TextUtils.isEmpty(getCode());
                boolean isPwd = !TextUtils.isEmpty(getPwd());
                if (isPhone & isCode & isPwd){
                    isBtClick(true);
                }else{
                    isBtClick(false);
                }
            }
        });
    }
    /**
     * Re-checks all three fields on every edit, so emptying any one of them disables bt_sure at
     * once.
     */
    private void etListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                boolean isPhone = !TextUtils.isEmpty(getPhone());
                boolean isCode = !TextUtils.isEmpty(getCode());
                boolean isPwd = !TextUtils.isEmpty(getPwd());
                if (isPhone & isCode & isPwd){
                    isBtClick(true);
                }else{
                    isBtClick(false);
                }

            }
        });

    }
    private void isBtClick(boolean isClick) {
        if (isClick){
            bt_sure.setEnabled(true);
        }else{
            bt_sure.setEnabled(false);
        }
    }

    /**
     * One handler for all five clickable views, told apart by id.
     */
    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.iv_clear, R.id.bt_sure, R.id.tv_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                // Only asks the presenter; the label is disabled and the countdown starts when the
                // presenter calls onGetCodeSuccess.
                registerPresenter.onGetCode(this);
                break;
            case R.id.iv_clear:
                et_pwd.setText("");
                break;
            case R.id.bt_sure:
                // When MyUtils.isFastClick returns true the tap is ignored with no toast.
                if(!MyUtils.isFastClick()){
                    String phone = getPhone();
                    // An invalid number stops here before any popup or button change, so there is
                    // nothing to undo.
                    if (!MyUtils.checkMobileNumber(phone)) {
                        MyUtils.showToast(this, "\u624b\u673a\u53f7\u8f93\u5165\u4e0d\u6b63\u786e\uff01");
                        return;
                    }
                    //等待窗口
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(), et_phone,this);
                    // Blocks a second submission until a register callback, or a further edit
                    // through the watchers, enables the button again.
                    isBtClick(false);
                    registerPresenter.onCheckCode(this);
                }
                break;
            case R.id.tv_agreement:
                Intent mainIntent = new Intent(RegisterActivity.this, WebExplainActivity.class);
                mainIntent.putExtra("web_explain", "zhanghuzhuce");
                startActivity(mainIntent);
                break;
        }
    }

    @Override
    public String getPhone() {
        // All three getters trim, so input of only spaces counts as empty for the button check.
        return et_phone.getText().toString().trim();
    }
    @Override
    public String getCode() {
        return et_code.getText().toString().trim();
    }
    @Override
    public String getPwd() {
        return et_pwd.getText().toString().trim();
    }
    @Override
    public void onGetCodeSuccess() {
        //获得验证码成功，开启一个子线程
        tv_getcode.setTextColor(getResources().getColor(R.color.color_ff5355));
        tv_getcode.setEnabled(false);
        tv_getcode.setText(""+time);
        // Sends -9 about once per second while time is above 0, so with time at 60 it sends 60
        // ticks over roughly 60 s. Then it sends -8. All view changes go through the handler
        // rather than this thread. An interrupted thread stops at once and sends nothing more.
        if (countdown != null) {
            countdown.interrupt();
        }
        countdown = new Thread(new Runnable() {
            @Override
            public void run() {
                // With time at 60, ticks show 60, 59 and so on down to 1; after the last sleep
                // time becomes 0, the loop ends and -8 restores the label.
                while (time > 0) {
                    handler.sendEmptyMessage(-9);
                    if (time <= 0){
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // Decremented only after a full sleep, so each value stays on the label for
                    // about a second.
                    time--;
                }
                handler.sendEmptyMessage(-8);
            }
        });
        countdown.start();
    }
    @Override
    public void onRegisterSuccess() {
        // Dismisses the popup that onClick created.
        popupWindow.dismiss();
        MyUtils.showToast(RegisterActivity.this, "\u6ce8\u518c\u6210\u529f");
        Intent intent=new Intent(RegisterActivity.this,DepositActivity.class);
        startActivity(intent);
        finish();
        // Also closes the login screen through its static instance, so going back from
        // DepositActivity does not return to login.
        LoginActivity.instance.finish();
        isBtClick(true);
    }
    @Override
    public void onRegisterFailure() {
         popupWindow.dismiss();
        isBtClick(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops any queued -9 or -8 messages so they are not handled after
        // the views are released.
        if (countdown != null) {
            countdown.interrupt();
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // The popup may still be showing if the screen closes before a register callback arrives.
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }
}
