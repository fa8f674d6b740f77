/*
 * Shows the logged-in user's carport income, enables or disables the withdraw and
 * recharge-to-wallet buttons from it, and starts the follow-up screens. onCreate binds the views
 * and builds a MyIncomePresenter around an empty MyIncomeBean that this activity and the presenter
 * share. The presenter reports back through getIncomeResult and rechargeResult, which read that
 * bean. A single popupWindow field holds whichever loading or wait popup is current, and both
 * callbacks dismiss it, so one must have been shown before they run.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.income;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.MyIncomeBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.MyIncomePresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.activity.mine.UserGuideActivity;
import com.norrador.www.norrador.ui.view.IMyIncomeView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;
import com.norrador.www.norrador.widget.CustomDialog;

public class MyIncomeActivity extends BaseActivity implements IMyIncomeView {

    @Bind(R.id.tv_income)
    TextView tv_income;
    @Bind(R.id.tv_tixian_hint)
    TextView tv_hint;
    @Bind(R.id.bt_tixian)
    Button bt_tixian;
    @Bind(R.id.bt_recharge_wallet)
    Button bt_wallet;

    private MyIncomePresenter presenter;
    private MyIncomeBean myIncomeBean;
    private PopupWindow popupWindow;
    private CustomDialog.Builder builder;
    private CustomDialog customDialog;

    /**
     * The loading popup is anchored to tv_income, so it is created on the first focus gain, when
     * the window can show it; because the field is reused, later focus gains add no popup once any
     * popup has been assigned.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && popupWindow == null) {
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(), tv_income, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        UserInfoBean userInfoBean = LoginUtil.getinit().getUserInfo();
        // The click handlers and callbacks below read profit and limits from this same instance
        // after the presenter reports.
        myIncomeBean = new MyIncomeBean();
        presenter = new MyIncomePresenter(this, this, userInfoBean, myIncomeBean);
    }

    @OnClick({R.id.iv_back, R.id.bt_tixian, R.id.tv_question, R.id.bt_income_explain, R.id.bt_recharge_wallet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:     //返回
                finish();
                break;
            case R.id.bt_tixian:    //提现
                Intent intent = new Intent(this, IncomeWithdrawActivity.class);
                // The withdraw screen gets the current bean under the "carportinfo" key; request
                // code 0 marks its return in onActivityResult.
                intent.putExtra("carportinfo", myIncomeBean);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_question:   //使用说明
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case R.id.bt_income_explain: //收益说明
                Intent intent1 = new Intent(this, WebExplainActivity.class);
                intent1.putExtra("web_explain", "shouyishuoming");
                startActivity(intent1);
                break;
            case R.id.bt_recharge_wallet:
                builder = new CustomDialog.Builder(this);
                builder.setTitle("充入钱包");
                // The message quotes the profit string exactly as held in the bean, which is also
                // the amount sent when the user confirms.
                builder.setMessage("可把当前收益里的" + myIncomeBean.getUser_profit() + "元充入钱包，确定充值吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The wait popup replaces the field's reference so rechargeResult closes
                        // it, and both buttons stay disabled until rechargeResult re-enables them,
                        // so a second confirm cannot start another recharge while one is pending.
                        popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_income, MyIncomeActivity.this);
                        bt_tixian.setEnabled(false);
                        bt_wallet.setEnabled(false);
                        presenter.rechargeWallet(myIncomeBean.getUser_profit());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                customDialog = builder.create();
                customDialog.show();
                // Touches outside the dialog do not close it; only the two buttons do.
                customDialog.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void getIncomeResult(boolean isSuccess) {
        popupWindow.dismiss();
        if (isSuccess) {
            String user_profit = myIncomeBean.getUser_profit();   //总收入
            int minimum_withdrawals = myIncomeBean.getMinimum_withdrawals();  //最小提现
            int withdrawals_frequency = myIncomeBean.getWithdrawals_frequency();

            tv_income.setText(user_profit);
            tv_hint.setText("金额超过" + minimum_withdrawals + "元可提现，今天还可提现" + withdrawals_frequency + "次");

            // The profit string is parsed to compare it with the integer minimum; a non-numeric
            // string makes parseDouble throw NumberFormatException.
            double user_money = Double.parseDouble(user_profit);

            // The test is strict: with a minimum of 100, a profit of "100.00" leaves both buttons
            // disabled, while "100.5" with 2 withdrawals left today enables them and with 0 left
            // disables them.
            if (user_money > minimum_withdrawals) {
                if (withdrawals_frequency > 0) {
                    bt_wallet.setEnabled(true);
                    bt_tixian.setEnabled(true);
                } else {
                    bt_tixian.setEnabled(false);
                    bt_wallet.setEnabled(false);
                }
            } else {
                bt_tixian.setEnabled(false);
                bt_wallet.setEnabled(false);
            }
        } else {
            bt_tixian.setEnabled(false);
            bt_wallet.setEnabled(false);
        }
    }

    @Override
    public void rechargeResult(boolean isSuccess) {
        popupWindow.dismiss();
        if (isSuccess) {
            // Request code 1 marks this screen's return in onActivityResult, which may then reload
            // the income.
            Intent intent = new Intent(this, RechargeResultActivity.class);
            intent.putExtra("amount", myIncomeBean.getUser_profit());
            startActivityForResult(intent, 1);
        }
        // Both buttons are re-enabled after a recharge whether or not it succeeded.
        bt_tixian.setEnabled(true);
        bt_wallet.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent triggers anything; for either request code the loading popup is
        // shown, and income is reloaded into the same bean only when resultCode is 0, the value of
        // RESULT_CANCELED.
        if (data != null) {
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(), tv_income, this);
            if (requestCode == 0) {
                if (resultCode == 0) {
                    presenter.getIncomeInfo(myIncomeBean);
                }
            } else if (requestCode == 1) {
                if (resultCode == 0) {
                    presenter.getIncomeInfo(myIncomeBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup and dialog are dismissed so they do not stay attached to the destroyed
        // activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }
}
