/*
 * Settings screen that opens the about and agreement pages and runs logout. A tap on logout shows
 * a wait popup, disables the button and asks LogoutPresenter to log out. The presenter answers
 * through logoutSuccess, which closes the popup. On success it clears the saved user and returns
 * to MainActivity; on failure it re-enables the button. The popup field is shared by onClick,
 * logoutSuccess and onDestroy.
 */
package com.norrador.www.norrador.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.presenter.login.LogoutPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.view.ISettingView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 设置界面：关于我们、用户协议、退出登录
 */
public class SettingActivity extends BaseActivity implements ISettingView, View.OnClickListener {
    private Button bt_logout;
    /**
     * Built in onCreate from the user LoginUtil has saved, which is null if nobody is logged in.
     */
    private LogoutPresenter logoutPresenter;
    /**
     * Holds the wait popup from the latest logout tap and stays null until the first tap, which is
     * why onDestroy checks it before dismissing.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        logoutPresenter = new LogoutPresenter(this, LoginUtil.getinit().getUserInfo(), this);
        bt_logout = (Button) findViewById(R.id.bt_logout);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.linear_about).setOnClickListener(this);
        findViewById(R.id.linear_agreement).setOnClickListener(this);
        bt_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_about:
                openWeb("about");
                break;
            case R.id.linear_agreement:
                openWeb("yonghuxieyi");
                break;
            case R.id.bt_logout:
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), bt_logout, this);
                // Disabled during the request, and re-enabled when the logout fails.
                bt_logout.setEnabled(false);
                logoutPresenter.onLogout();
                break;
        }
    }

    /**
     * Shared by both settings rows; only the key string passed under the extra "web_explain"
     * differs, and no result is awaited.
     */
    private void openWeb(String key) {
        Intent intent = new Intent(this, WebExplainActivity.class);
        intent.putExtra("web_explain", key);
        startActivity(intent);
    }

    @Override
    public void logoutSuccess(boolean isSuccess) {
        // Dismissed first, whatever the outcome, so the wait popup never stays over the screen
        // after the answer arrives.
        popupWindow.dismiss();
        if (isSuccess) {
            // Clears the saved user and goes back to the map, closing the screens above it (the user
            // centre), so the map shows the logged-out state.
            LoginUtil.getinit().saveUserInfo(null);
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            bt_logout.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup that is still showing when the screen closes before the presenter
        // answers, so the window isn't left attached to a destroyed activity.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
