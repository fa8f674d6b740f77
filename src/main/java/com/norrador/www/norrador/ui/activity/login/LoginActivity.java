/*
 * Logs a user in: it checks that phone and password are non-empty, shows a wait popup, disables
 * the login button and calls LoginPresenter. The presenter reads the fields back through getPhone
 * and getPwd and answers through onLoginSuccess or onLoginFailure. From here the user can also
 * open RegisterActivity or ForgetPwdActivity, both started on top of this screen.
 */
package com.norrador.www.norrador.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.presenter.login.LoginPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.ILoginView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {
    /**
     * RegisterActivity closes this screen through it once the new user is registered.
     */
    public static LoginActivity instance;

    private EditText et_phone;
    private EditText et_pwd;
    private Button bt_login;
    private LoginPresenter loginPresenter;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set on each create, so the static field points at the most recently created login
        // screen.
        instance = this;
        loginPresenter = new LoginPresenter(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        bt_login = (Button) findViewById(R.id.bt_login);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        bt_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                // This screen is not finished here, so it stays beneath the register screen, which
                // can later close it through instance.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.bt_login:
                // The presenter sends whatever it is given, so empty fields are stopped here.
                if (TextUtils.isEmpty(getPhone())) {
                    MyUtils.showToast(this, "请输入手机号！");
                    return;
                }
                if (TextUtils.isEmpty(getPwd())) {
                    MyUtils.showToast(this, "请输入密码！");
                    return;
                }
                // popupWindow is set only here, so onLoginSuccess and onLoginFailure expect a
                // login attempt to have come first.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), et_phone, this);
                // Disabled during the request, and re-enabled in onLoginFailure.
                bt_login.setEnabled(false);
                loginPresenter.onLogin(this);
                break;
        }
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        // The password is trimmed, so leading and trailing spaces are dropped before it is sent.
        return et_pwd.getText().toString().trim();
    }

    @Override
    public void onLoginSuccess() {
        popupWindow.dismiss();
        // The presenter has saved the user; MainActivity.onStart reads it back.
        finish();
    }

    @Override
    public void onLoginFailure() {
        popupWindow.dismiss();
        // The fields keep their text, so the user can retry at once.
        bt_login.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupWindow stays null if login was never pressed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
