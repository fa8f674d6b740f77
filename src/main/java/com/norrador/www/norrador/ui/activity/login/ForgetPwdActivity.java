/*
 * Resets a password through ForgetPwdPresenter, which reads the phone, code and new password back
 * through the getters. A successful code request starts a countdown thread that sends -9 each
 * second and -8 at the end to handler, which updates the code label on the main thread. The field
 * time is shared: the thread counts it down and handler resets it to 60. Submitting checks the
 * phone format, shows a wait popup and asks the presenter to check the code. The register
 * callbacks report the outcome.
 */
package com.norrador.www.norrador.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.presenter.login.ForgetPwdPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.IRegisterView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 忘记密码界面：手机号、验证码、新密码
 */
public class ForgetPwdActivity extends BaseActivity implements IRegisterView, View.OnClickListener {
    private EditText et_phone;
    private EditText et_code;
    private EditText et_pwd;
    private TextView tv_getcode;
    private Button bt_sure;

    private ForgetPwdPresenter forgetPwdPresenter;
    private PopupWindow popupWindow;
    /**
     * Seconds left on the code countdown, as in RegisterActivity: -9 shows them, -8 restores the
     * label and re-enables the button.
     */
    private int time = 60;
    /**
     * The handler is created with the activity on the main thread, so its messages run there. The
     * worker thread therefore sends messages instead of touching tv_getcode directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                // The label shows time as it is when the message is handled. It starts at 60 and
                // normally falls by one each second down to 1.
                tv_getcode.setText("" + time);
            } else if (msg.what == -8) {
                tv_getcode.setText("获取验证码");
                tv_getcode.setEnabled(true);
                // time is reset so a later countdown starts from 60 again. The worker has already
                // left its loop before it sends -8.
                time = 60;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        forgetPwdPresenter = new ForgetPwdPresenter(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        etListener(et_phone);
        etListener(et_code);
        etListener(et_pwd);
    }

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
                // Submit is enabled only when phone, code and new password are all non-empty.
                boolean isPhone = !TextUtils.isEmpty(getPhone());
                boolean isCode = !TextUtils.isEmpty(getCode());
                boolean isPwd = !TextUtils.isEmpty(getPwd());
                bt_sure.setEnabled(isPhone & isCode & isPwd);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                // This click has no local check. The countdown starts only in onGetCodeSuccess.
                forgetPwdPresenter.onGetCode(this);
                break;
            case R.id.bt_sure:
                // Only the phone format is checked here, because the button stays disabled unless
                // all three fields are non-empty.
                if (!MyUtils.checkMobileNumber(getPhone())) {
                    MyUtils.showToast(this, "手机号输入不正确！");
                    return;
                }
                // popupWindow is set only here, and onRegisterSuccess and onRegisterFailure
                // dismiss it, so those callbacks expect a submit to have come first.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), et_phone, this);
                // Disabled during the request, and re-enabled in onRegisterFailure.
                bt_sure.setEnabled(false);
                forgetPwdPresenter.onCheckCode(this);
                break;
        }
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        // The password is trimmed, so leading and trailing spaces are not part of the new
        // password.
        return et_pwd.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return et_code.getText().toString().trim();
    }

    @Override
    public void onGetCodeSuccess() {
        tv_getcode.setTextColor(getResources().getColor(R.color.color_ff5355));
        // Stays disabled until the worker thread sends -8, about 60 s later.
        tv_getcode.setEnabled(false);
        tv_getcode.setText("" + time);
        // Starting from 60, the loop sends -9, sleeps a second and decrements time 60 times, then
        // sends -8 once time reaches 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time > 0) {
                    handler.sendEmptyMessage(-9);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts that one sleep short, and the countdown goes on.
                        e.printStackTrace();
                    }
                    time--;
                }
                handler.sendEmptyMessage(-8);
            }
        }).start();
    }

    @Override
    public void onRegisterSuccess() {
        popupWindow.dismiss();
        MyUtils.showToast(this, "密码重置成功，请重新登录");
        // No result is set. The toast tells the user to log in again with the new password.
        finish();
    }

    @Override
    public void onRegisterFailure() {
        popupWindow.dismiss();
        bt_sure.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending messages keeps the queued -9 and -8 from updating views after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null) {
            // popupWindow stays null when submit was never pressed.
            popupWindow.dismiss();
        }
    }
}
