/*
 * Shows one parking lock's installation status to its owner and lets the owner confirm the
 * installation, dial the service hotline or go back. onCreate reads the lock id and an optional
 * "carportinfo" extra and builds a LockInfoPresenter, which later calls back into setUI,
 * onOwnerComfirm or onError. Each of these callbacks dismisses popupWindow. That popup is first a
 * loading popup created when the window gains focus, and it is replaced by a wait popup when the
 * owner confirms. The confirm button is disabled as soon as it is tapped and re-enabled on cancel,
 * on a failed confirmation or when the status is 2.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.LockBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.LockInfoPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.ILockInfoView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;
import com.norrador.www.norrador.widget.CustomDialog;

/**
 * 业主确认安装
 */
public class OwnerComfirmActivity extends BaseActivity implements ILockInfoView {

    @Bind(R.id.iv_comfirm)
    ImageView iv_comfirm;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_lock_site)
    TextView tv_site;
    @Bind(R.id.tv_hotline)
    TextView tv_hotline;
    @Bind(R.id.bt_comfirm)
    Button bt_comfirm;

    private LockInfoPresenter lockInfoPresenter;
    private String hotline;
    private PopupWindow popupWindow;
    private String sign;

    /**
     * 窗口获得焦点后显示加载动画
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The null check creates the loading popup only on the first focus gain, so later focus
        // changes add no further popups; it is anchored to tv_status.
        if (hasFocus && popupWindow == null) {
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(), tv_status, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_comfirm);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // A missing "id" extra gives lock id 0.
        int lock_id = getIntent().getIntExtra("id", 0);
        // sign stays null unless the caller passed "carportinfo", and the back button uses that to
        // choose its behaviour.
        sign = getIntent().getStringExtra("carportinfo");
        UserInfoBean userInfoBean = LoginUtil.getinit().getUserInfo();
        //在p层去初始化UI
        lockInfoPresenter = new LockInfoPresenter(this, this, userInfoBean, lock_id);
    }

    @OnClick({R.id.iv_back, R.id.tv_hotline, R.id.bt_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // When launched with "carportinfo", going back closes the LockAddActivity reached
                // through its static instance and opens a fresh LockAddActivity before this screen
                // finishes.
                if (sign != null) {
                    LockAddActivity.instance.finish();
                    startActivity(new Intent(this, LockAddActivity.class));
                }
                finish();
                break;
            case R.id.tv_hotline:
                // Does nothing while hotline is null, before setUI has run, or when the hotline is
                // empty.
                if (hotline != null && !hotline.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.bt_comfirm:
                // Disabling the button before the dialog opens blocks a second tap. Cancel
                // re-enables it, while confirm leaves it disabled until onOwnerComfirm reports the
                // result.
                isBtClick(false, "确认");
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("系统提示");
                builder.setMessage("您确认车位锁已经安装完成？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //等待动画
                        popupWindow = PopupUtils.popupWait(getLayoutInflater(), iv_comfirm, OwnerComfirmActivity.this);
                        //确认按钮，在p层判断
                        lockInfoPresenter.onConfirm();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isBtClick(true, "确认");
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * 设置车位锁状态
     *
     * @param lockBean 设备信息
     */
    @Override
    public void setUI(LockBean lockBean) {
        //停止动画
        popupWindow.dismiss();
        // Only status 2 (installed, awaiting confirmation) and 3 (confirmed) change the image, text
        // and button; any other value leaves them as they were.
        int status = lockBean.getStatus();
        if (status == 2) {
            iv_comfirm.setImageResource(R.mipmap.ic_process_doing);
            tv_status.setText(R.string.string_lock_finish);
            isBtClick(true, "确认");
        } else if (status == 3) {
            iv_comfirm.setImageResource(R.mipmap.ic_process_done);
            tv_status.setText(R.string.string_lock_confirm);
            isBtClick(false, "已确认");
        }
        // The address and hotline are shown whatever the status, and hotline is kept so that the
        // tv_hotline click can dial it.
        tv_site.setText(lockBean.getAddress());
        hotline = lockBean.getHotline();
        tv_hotline.setText("客服热线：" + hotline);
    }

    @Override
    public void onOwnerComfirm(boolean is_comfirm) {
        // After a confirmation this dismisses the wait popup created in the dialog's positive
        // button.
        popupWindow.dismiss();
        if (is_comfirm) {
            // On success the screen returns to LockAddActivity and closes. On failure the button
            // is re-enabled so the owner can try again.
            isBtClick(false, "已确认");
            startActivity(new Intent(this, LockAddActivity.class));
            finish();
        } else {
            isBtClick(true, "确认");
        }
    }

    @Override
    public void onError() {
        // Only the popup is dismissed here, so the button keeps whatever state it had.
        popupWindow.dismiss();
    }

    /**
     * 确认按钮是否可点,文字改变
     */
    private void isBtClick(boolean isClick, String str) {
        // true gives an enabled button with the login1 background, and false gives a disabled
        // button with the login background. The text is replaced in both cases.
        if (isClick) {
            bt_comfirm.setEnabled(true);
            bt_comfirm.setBackgroundResource(R.drawable.bg_shape_button_login1);
        } else {
            bt_comfirm.setEnabled(false);
            bt_comfirm.setBackgroundResource(R.drawable.bg_shape_button_login);
        }
        bt_comfirm.setText(str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupWindow is still null if the window never gained focus.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
