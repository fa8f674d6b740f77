/*
 * Lets the user request a refund of the deposit. onCreate reads a MyWalletBean from the intent to
 * show the amount and builds a DepositRefundPresenter. Pressing bt_refund shows a waiting popup,
 * calls refundDeposit and disables the button. The IMyWalletView callback walletResult dismisses
 * the popup and re-enables the button. On success it swaps the request panel for the success
 * panel.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.MyWalletBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.wallet.DepositRefundPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.view.IMyWalletView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

public class DepositRefundActivity extends BaseActivity implements IMyWalletView {

    @Bind(R.id.tv_deposit_amount)
    TextView tv_amount;
    //申请退款页面
    @Bind(R.id.linear_refund)
    LinearLayout linear_refund;
    //退款成功页面
    @Bind(R.id.linear_refund_success)
    LinearLayout linear_success;
    @Bind(R.id.bt_refund)
    Button bt_refund;

    @Bind(R.id.tv_title)
    TextView tv_title;

    private DepositRefundPresenter presenter;
    /**
     * Taken from the "carportinfo" extra. iniUI calls getAmount on it, so a missing extra throws a
     * NullPointerException there.
     */
    private MyWalletBean walletBean;

    private PopupWindow popupWindow;

    /**
     * Set only after a successful refund; it decides whether the back button sets a result.
     */
    private boolean isRefund = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_deposit);
        ButterKnife.bind(this);
        // intData must run before iniUI because iniUI reads walletBean.
        intData();
        iniUI();
    }

    private void intData() {
        walletBean = (MyWalletBean) getIntent().getSerializableExtra("carportinfo");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new DepositRefundPresenter(this,this,userInfo);
    }

    private void iniUI() {
        tv_title.setText("申请退押金");
        tv_amount.setText(walletBean.getAmount()+"元");
    }
    @OnClick({R.id.iv_back,R.id.bt_sure,R.id.bt_refund})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                if (isRefund){
                    setResult(RESULT_CANCELED,new Intent(this,MyWalletActivity.class));
                }
                finish();
                break;
            case R.id.bt_sure:
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_refund:
                // A new popup is stored on each refund click, and walletResult dismisses the one
                // stored last.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_title,this);
                presenter.refundDeposit();
                bt_refund.setEnabled(false);
                break;
        }
    }

    @Override
    public void walletResult(boolean isSuccess) {
        // The popup and button are reset on both outcomes, so a failed refund can be retried.
        popupWindow.dismiss();
        bt_refund.setEnabled(true);
        if (isSuccess){
            isRefund = true;
            // On success the title changes from the request wording to the refund-done wording,
            // matching the panel swap.
            tv_title.setText("退押金");
            linear_refund.setVisibility(View.GONE);
            linear_success.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupWindow stays null when no refund was requested, hence the check.
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
