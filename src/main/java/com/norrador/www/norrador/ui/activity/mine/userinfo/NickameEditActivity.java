/*
 * Nickname edit screen. It reads a UserInfoBean from the extra "carportinfo" and fills the field
 * with the current nickname. The save button stays enabled only while the trimmed text is
 * non-empty. Saving shows a wait popup, disables the button, writes the new nickname into the bean
 * and asks UserInfoEditPresenter to save it with type 1. editResult returns result 0 and closes
 * the screen, while onError re-enables the button.
 */
package com.norrador.www.norrador.ui.activity.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.UserInfoEditPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.IUserInfoView;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 修改昵称：UserInfoActivity 传入用户信息（extra carportinfo），保存成功后返回 0，新昵称已由 presenter 存入 LoginUtil
 */
public class NickameEditActivity extends BaseActivity implements IUserInfoView, View.OnClickListener {
    private EditText et_nickname;
    private Button bt_sure;
    /**
     * Comes from the caller; if the extra is missing this stays null, and the setText at the end
     * of onCreate throws NullPointerException.
     */
    private UserInfoBean userInfo;
    private UserInfoEditPresenter presenter;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_edit);
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("carportinfo");
        presenter = new UserInfoEditPresenter(this, this);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        findViewById(R.id.iv_back).setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides, so a nickname made only of spaces can't be saved.
                bt_sure.setEnabled(!TextUtils.isEmpty(getNickName()));
            }
        });
        // Set after the watcher is added, so setting the text runs afterTextChanged and the button
        // state matches the prefilled nickname.
        et_nickname.setText(userInfo.getNickname());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_sure:
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), et_nickname, this);
                // Disabled during the request, and re-enabled in onError.
                bt_sure.setEnabled(false);
                // The bean is changed before the request is sent, so after a failure it still
                // carries the typed nickname, and the next tap sends it again.
                userInfo.setNickname(getNickName());
                presenter.editUserInfo(userInfo, 1);//1 昵称
                break;
        }
    }

    @Override
    public String getNickName() {
        return et_nickname.getText().toString().trim();
    }

    @Override
    public void editResult() {
        // The popup is closed before the result is set and the screen finishes.
        popupWindow.dismiss();
        // UserInfoActivity reads the new nickname back from LoginUtil on result 0 with data.
        setResult(0, new Intent());
        finish();
    }

    @Override
    public void onError() {
        // After a failure only the popup closes and the button comes back; the typed text stays in
        // the field.
        popupWindow.dismiss();
        bt_sure.setEnabled(true);
    }

    /**
     * The rest of IUserInfoView belongs to UserInfoActivity; the nickname edit calls none of it.
     */
    @Override
    public String getPhone() {
        // Returns null because the nickname edit has no phone field.
        return null;
    }

    @Override
    public int getSex() {
        // Returns 0 because the nickname edit has no sex choice.
        return 0;
    }

    @Override
    public void getHeadPic(String headPicUrl) {

    }

    @Override
    public void getUserInfo(boolean isSuccess) {

    }

    @Override
    public void showPopup(String[] items) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup that is still showing if the screen closes before the presenter
        // answers.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
