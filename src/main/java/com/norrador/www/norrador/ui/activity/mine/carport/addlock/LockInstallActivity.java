package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.LockBean;
import com.norrador.www.norrador.presenter.mine.carport.LockInfoPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.ILockInfoView;
import com.norrador.www.norrador.utils.LoginUtil;

/**
 * 车位锁安装进度：车位锁列表（状态0、1）和交纳锁款成功后（extra carportinfo = "paylock"）进入
 */
public class LockInstallActivity extends BaseActivity implements ILockInfoView, View.OnClickListener {
    private ImageView iv_comfirm;
    private TextView tv_status;
    private TextView tv_site;
    private TextView tv_hotline;
    /**
     * Set by setUI. The hotline line is made visible only when this is non-empty.
     */
    private String hotline;
    /**
     * Read once in onCreate, and only the back button checks it.
     */
    private String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_install);
        iv_comfirm = (ImageView) findViewById(R.id.iv_comfirm);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_site = (TextView) findViewById(R.id.tv_lock_site);
        tv_hotline = (TextView) findViewById(R.id.tv_hotline);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_hotline.setOnClickListener(this);
        // A non-null "carportinfo" marks this screen as reached from paying for the lock.
        sign = getIntent().getStringExtra("carportinfo");
        // The presenter loads the lock's info as it is built.
        new LockInfoPresenter(this, this, LoginUtil.getinit().getUserInfo(), getIntent().getIntExtra("id", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // As in LockPayActivity: back from the add-lock flow finishes the old list, if one
                // was opened, and starts a fresh one.
                if (sign != null) {
                    // LockAddActivity.instance is static, so it can point to a list opened earlier
                    // in the flow. Without this, finishing it here would leave two lists stacked.
                    if (LockAddActivity.instance != null) LockAddActivity.instance.finish();
                    startActivity(new Intent(this, LockAddActivity.class));
                }
                finish();
                break;
            case R.id.tv_hotline:
                // ACTION_DIAL only fills in the dialer and needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline));
                // Starts the dialer in its own task rather than on top of this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示车位锁地址和安装状态（状态文字同车位锁列表）
     */
    @Override
    public void setUI(LockBean lockInfo) {
        // A status outside 0–4 leaves the status text as laid out.
        switch (lockInfo.getStatus()) {
            case 0:
                tv_status.setText("等待上门安装");
                break;
            case 1:
                tv_status.setText("上门安装中");
                break;
            case 2:
                tv_status.setText("安装完成");
                break;
            case 3:
                tv_status.setText("业主已确认");
                break;
            case 4:
                tv_status.setText("管理员已确认");
                break;
        }
        // Installed (2 and later) shows the "done" image; waiting and installing keep "doing".
        iv_comfirm.setImageResource(lockInfo.getStatus() >= 2 ? R.mipmap.ic_process_done : R.mipmap.ic_process_doing);
        tv_site.setText(lockInfo.getAddress());
        hotline = lockInfo.getHotline();
        // A null or empty hotline leaves the line in its laid-out visibility.
        if (!TextUtils.isEmpty(hotline)) {
            tv_hotline.setText("客服热线：" + hotline);
            tv_hotline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This screen has no confirm button, so no confirmation result comes here.
     */
    @Override
    public void onOwnerComfirm(boolean isSuccess) {

    }

    /**
     * The presenter has toasted a network failure; the screen stays as laid out.
     */
    @Override
    public void onError() {

    }
}
