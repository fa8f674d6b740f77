/*
 * Collects a name and an ID number and enables submit only when both are filled in. The request
 * goes to CertificationPresenter, which reads the values back through getName and getID. A wait
 * popup covers the request. On success the stored user is marked as certified and the screen
 * closes with a result; on error the popup closes and the button works again.
 */
package com.norrador.www.norrador.ui.activity.login;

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
import com.norrador.www.norrador.presenter.login.CertificationPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.ICertificationView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 实名认证界面：姓名、身份证号。MainActivity opens it plainly, UserInfoActivity for a result.
 */
public class CertificationActivity extends BaseActivity implements ICertificationView, View.OnClickListener {
    private EditText et_name;
    private EditText et_id;
    private Button bt_sure;
    private CertificationPresenter certificationPresenter;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // The presenter gets the user as stored in LoginUtil when the screen is created.
        certificationPresenter = new CertificationPresenter(this, LoginUtil.getinit().getUserInfo());
        et_name = (EditText) findViewById(R.id.et_name);
        et_id = (EditText) findViewById(R.id.et_id);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        findViewById(R.id.iv_back).setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        etListener(et_name);
        etListener(et_id);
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
                // Submit is enabled only when name and ID number are both non-empty.
                bt_sure.setEnabled(!TextUtils.isEmpty(getName()) & !TextUtils.isEmpty(getID()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_sure:
                // popupWindow is assigned only here, so onCertificationSuccess and onError expect
                // a submit to have come first.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), et_name, this);
                // Disabled during the request, and re-enabled in onError.
                bt_sure.setEnabled(false);
                certificationPresenter.onCertification(this);
                break;
        }
    }

    @Override
    public String getName() {
        return et_name.getText().toString().trim();
    }

    @Override
    public String getID() {
        return et_id.getText().toString().trim();
    }

    @Override
    public void onCertificationSuccess() {
        popupWindow.dismiss();
        // The presenter saves nothing; callers read is_real_name back from LoginUtil.
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The value 1 marks the user as certified. The change is saved back so later reads through
        // LoginUtil see it.
        userInfo.setIs_real_name(1);
        LoginUtil.getinit().saveUserInfo(userInfo);
        // UserInfoActivity takes result 0 with data as "certified".
        setResult(0, new Intent());
        finish();
    }

    @Override
    public void onError() {
        popupWindow.dismiss();
        // The typed text is kept, so the user can correct it and submit again.
        bt_sure.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupWindow stays null if submit was never pressed, hence the check.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
