/*
 * Lets the user pair a lock. The number is typed or comes back from the scan screen, and the lock
 * is picked on LockAddActivity, which yields lockId for presenter.bindLock. As an ILoginView, the
 * screen returns the number from getPhone and the picked-lock label from getPwd. onLoginSuccess
 * and onLoginFailure end a bind. The bind button is enabled only while both texts are non-empty,
 * and a bind click shows a wait popup and disables the button until one of those callbacks runs.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.LockBindPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.LockAddActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.SubmitPositionActivity;
import com.norrador.www.norrador.ui.view.ILoginView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 车位锁绑定
 */
public class LockBindActivity extends BaseActivity implements ILoginView{
    @Bind(R.id.et_lock_number)
    EditText et_number;
    @Bind(R.id.tv_lock_id)
    TextView tv_lock_id;
    @Bind(R.id.bt_lock_bind)
    Button bt_bind;
    private LockBindPresenter presenter;
    /**
     * Created on each bind click, and dismissed by the success and failure callbacks and in
     * onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * Id of the lock picked on LockAddActivity. It stays 0 until such a result arrives, and a
     * result without an "id" extra also gives 0.
     */
    private int lockId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_lock);
        // Must follow setContentView and come before etListener, which reads et_number.
        ButterKnife.bind(this);

        initData();
        // Only the number field is watched. tv_lock_id changes only in onActivityResult, which
        // re-checks the button itself.
        etListener(et_number);
    }

    private void initData() {
        UserInfoBean bean = LoginUtil.getinit().getUserInfo();
        presenter = new LockBindPresenter(this,this,bean);
    }

    /*
    * et的监听器
    * */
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
                if (!TextUtils.isEmpty(getPhone()) & !TextUtils.isEmpty(getPwd())) {
                    isBtClick(true);
                } else {
                    isBtClick(false);
                }
            }
        });
    }
    /**
     * 点击按钮是否有效
     * @param isClick
     */
    private void isBtClick(boolean isClick) {
        if (isClick) {
            bt_bind.setEnabled(true);
        } else {
            bt_bind.setEnabled(false);
        }
    }
    @OnClick({R.id.iv_back,R.id.bt_lock_bind,R.id.tv_lock_id,R.id.bt_lock_scan,R.id.bt_lock_buy})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_lock_id:
                intent.setClass(this,LockAddActivity.class);
                intent.putExtra("binding","bind");
                // Request code 0 is matched in onActivityResult to read the picked lock id.
                // Request code 1 below is matched there to read the scanned number.
                startActivityForResult(intent,0);
                break;
            case R.id.bt_lock_scan://扫一扫
                intent.setClass(this,ScanQRActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.bt_lock_buy://购买
                intent.setClass(this,SubmitPositionActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_lock_bind://绑定
                popupWindow = PopupUtils.popupWait(getLayoutInflater(),et_number,this);
                // Disabling the button before the request keeps a second tap from sending another
                // bind; both callbacks enable it again.
                isBtClick(false);
                presenter.bindLock(lockId);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhone() {
        return et_number.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return tv_lock_id.getText().toString().trim();
    }

    /**
     * 操作成功后要执行的操作
     */
    @Override
    public void onLoginSuccess() {
        // finish does not stop this method, so the button is still re-enabled afterwards.
        popupWindow.dismiss();
        finish();
        isBtClick(true);
    }

    @Override
    public void onLoginFailure() {
        popupWindow.dismiss();
        isBtClick(true);
    }
    /**
     * 无论是选择需要绑定的车位锁还是扫描需要绑定的车位锁,都会收到一个result.
     * @param requestCode 请求码
     * @param resultCode  返回码
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data, as when the started screen closes without setting a result, leaves
        // everything untouched. Only resultCode 0, the value of RESULT_CANCELED, is accepted from
        // either screen.
        if (data != null) {
            if (requestCode == 0) {
                if (resultCode == 0) {
                    lockId = data.getIntExtra("id",0);
                    // The label text makes getPwd non-empty, so only the number decides the button
                    // below.
                    tv_lock_id.setText("已选择车位锁：" + lockId);
                     // Setting tv_lock_id does not fire the watcher on et_number, so the button
                     // state is recomputed here.
                     if (!TextUtils.isEmpty(getPhone())) {
                        isBtClick(true);
                    } else {
                        isBtClick(false);
                    }
                }
            } else if (requestCode == 1) {//扫一扫返回的码
                if (resultCode == 0) {
                    String lock_no = data.getStringExtra("carportinfo");
                    // Setting et_number fires its watcher, which re-evaluates the button.
                    et_number.setText(lock_no);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupWindow is null unless bind was clicked.
        if (popupWindow !=  null) {
            popupWindow.dismiss();
        }
    }

}
