/*
 * Shows the user's wallet balance and deposit state, which a MyWalletPresenter loads into a
 * MyWalletBean shared with this activity and reports back through walletResult. onCreate binds the
 * views and builds the presenter. A loading popup appears the first time the window gains focus,
 * and walletResult dismisses it. walletResult then reads the bean to set the balance text, the
 * deposit row's label and whether that row can be tapped. Clicks open the recharge, details,
 * explanation or deposit screens. When a screen started for result returns data, the activity
 * shows the loading popup again and asks the presenter to reload the bean.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.MyWalletBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.wallet.MyWalletPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.view.IMyWalletView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

public class MyWalletActivity extends BaseActivity implements IMyWalletView {

    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_deposit)
    TextView tv_deposit;
    @Bind(R.id.bt_recharge)
    Button bt_recharge;
    @Bind(R.id.rela_deposit)
    RelativeLayout rela_deposit;

    private MyWalletPresenter presenter;
    /**
     * Copied from the bean in walletResult and 0 until then. A value of 0 makes a deposit click
     * open the deposit recharge screen; any other value opens the refund screen.
     */
    private int is_deposit;
    /**
     * This instance is shared with the presenter and handed to the refund screen under
     * "carportinfo", so it must be kept, not replaced.
     */
    private MyWalletBean myWalletBean;
    private PopupWindow popupWindow;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times, but the null check makes only the first gain of focus
        // create the popup, which is anchored to tv_balance.
        if (hasFocus && popupWindow == null){
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(),tv_balance,this);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        myWalletBean = new MyWalletBean();
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new MyWalletPresenter(this,this,userInfo,myWalletBean);
    }

    /**
     * Request codes 0, 1 and 2 used below let onActivityResult tell the recharge, deposit-payment
     * and refund screens apart.
     */
    @OnClick({R.id.iv_back,R.id.bt_recharge,R.id.rela_deposit,R.id.tv_detail,R.id.bt_balance_explain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.bt_recharge://充值余额
                startActivityForResult(new Intent(this, WalletRechargeActivity.class),0);
                break;
            case R.id.tv_detail://更多明细
                startActivity(new Intent(this, WalletDetailsActivity.class));
                break;
            case R.id.bt_balance_explain://余额说明
                Intent intent = new Intent(this, WebExplainActivity.class);
                intent.putExtra("web_explain","yueshuoming");
                startActivity(intent);
                break;
            case  R.id.rela_deposit://押金
                if(is_deposit==0){
                    startActivityForResult(new Intent(this, DepositRechargeActivity.class),1);
                }else {
                    Intent intent1 = new Intent(this, DepositRefundActivity.class);
                    intent1.putExtra("carportinfo",myWalletBean);
                    startActivityForResult(intent1,2);
                }
                break;
        }
    }
    @Override
    public void walletResult(boolean isSuccess) {
        // popupWindow must already exist here, created either on first focus or in
        // onActivityResult.
        popupWindow.dismiss();
        if(isSuccess){
            bt_recharge.setEnabled(true);
            tv_balance.setText(myWalletBean.getUser_money());
            // Stored so the next tap on the deposit row chooses between the payment screen and the
            // refund screen.
            is_deposit = myWalletBean.getIs_deposit();
            int pay_status = myWalletBean.getPay_status();

            // Combinations not matched below leave the row and its label unchanged, e.g.
            // is_deposit 0 with pay_status 1. With is_deposit 1, pay_status 1 and an amount of 99,
            // the label reads "99元，退押金" and the row is enabled.
            if(is_deposit == 0){ //0:未交纳保证金 1 已交纳保证金
                if(pay_status == 0){//1 支付成功 2 退款中 3 退款成功 4 取消付款
                    rela_deposit.setEnabled(true);
                    tv_deposit.setText("未交纳，交押金");
                }else if(pay_status == 2){
                    rela_deposit.setEnabled(false);
                    tv_deposit.setText("退款中");
                }else if(pay_status == 3){
                    rela_deposit.setEnabled(true);
                    tv_deposit.setText("已退款");
                }else if(pay_status == 4){
                    rela_deposit.setEnabled(true);
                    tv_deposit.setText("已取消");
                }

            }else if(is_deposit ==1){
                if(pay_status ==1){
                    rela_deposit.setEnabled(true);
                    tv_deposit.setText(myWalletBean.getAmount()+"元，退押金");
                }
            }

        }else {
            // On failure the deposit row is disabled and its label cleared, while the balance text
            // and bt_recharge keep their previous state.
            rela_deposit.setEnabled(false);
            tv_deposit.setText("");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that finishes without a result intent triggers no popup and no reload.
        if(data != null){
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(),tv_balance,this);
            if(requestCode == 0){//充值
                if(resultCode == RESULT_CANCELED){
                    presenter.getWalletInfo(myWalletBean);//重新获取钱包余额信息
                    // bt_recharge stays disabled until a successful walletResult enables it again,
                    // so a failed reload leaves it disabled.
                    bt_recharge.setEnabled(false);
                }
            }else if(requestCode ==1 ){//充值保证金
                if(resultCode == RESULT_CANCELED){
                    presenter.getWalletInfo(myWalletBean);
                    bt_recharge.setEnabled(false);
                }
            }else if(requestCode ==2){//退保证金
                if(resultCode == RESULT_CANCELED){
                    presenter.getWalletInfo(myWalletBean);
                    bt_recharge.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the popup only exists once the window has gained focus
        // or a result has returned data.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
