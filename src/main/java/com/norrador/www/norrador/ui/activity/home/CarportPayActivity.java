/*
 * Payment screen for a parking space. It shows the price taken from the launching intent, lets the
 * user pick or drop a coupon in CouponUseActivity, and pays from the balance through
 * CarportPayPresenter. initData must run before initUI, since initUI reads the lists that initData
 * fills. The selected coupon id lives in couponId: it starts from the intent, is replaced by the
 * coupon screen's result, and is handed to the presenter when payment is confirmed. A wait popup
 * shown at confirmation is closed by balancePaySuccess, and both the popup and the dialog are
 * dismissed in onDestroy.
 */
package com.norrador.www.norrador.ui.activity.home;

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
import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.home.CarportPayPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.WalletRechargeActivity;
import com.norrador.www.norrador.ui.view.ICarportPayView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;
import com.norrador.www.norrador.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CarportPayActivity extends BaseActivity implements ICarportPayView{

    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_price_total)
    TextView tv_price_total;
    @Bind(R.id.tv_coupon)
    TextView tv_coupon;
    @Bind(R.id.bt_pay)
    Button bt_pay;

    private CarportPayPresenter presenter;
    private ArrayList<String> infoList;
    private ArrayList<CouponBean> couponList;
    private int couponId;
    private String amountStr;
    private UserInfoBean userInfo;
    private PopupWindow popupWindow;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_pay);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    private void initData() {
        // The carportinfo list is read by position: index 1 holds the price string and index 3 the
        // starting coupon id, which parseInt turns into an int and which throws if it is not
        // numeric.
        infoList = getIntent().getStringArrayListExtra("carportinfo");
        couponId = Integer.parseInt(infoList.get(3));
        couponList = (ArrayList<CouponBean>) getIntent().getSerializableExtra("couponinfo");
        userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new CarportPayPresenter(this, this, infoList);
    }

    private void initUI() {
        // With no coupons the label is disabled, so the coupon picker cannot open with an empty
        // list.
        if (couponList.size() == 0) {
            tv_coupon.setText("没有优惠券");
            tv_coupon.setEnabled(false);
        } else {
            tv_coupon.setText("不使用优惠券>");
            tv_coupon.setEnabled(true);
        }
        amountStr = infoList.get(1);
        tv_price.setText(amountStr);
        tv_price_total.setText("总费用：" + amountStr + "元");

    }

    @OnClick({R.id.iv_back, R.id.tv_coupon, R.id.bt_pay, R.id.linear_recharge})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_coupon:
                intent = new Intent(this, CouponUseActivity.class);
                intent.putExtra("couponinfo", couponList);
                startActivityForResult(intent, 0);
                break;
            case R.id.bt_pay:
                presenter.showDialog();
                break;
            case R.id.linear_recharge:
                Intent walletIntent = new Intent(this, WalletRechargeActivity.class);
                walletIntent.putExtra("logo", "recharge");
                startActivity(walletIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the coupon picker. Result 0 means a coupon was chosen, and result 1
        // means the user chose none, which resets couponId to 0 and restores the full price.
        if (data != null && requestCode == 0) {
            if (resultCode == 0) {
                CouponBean couponBean = (CouponBean) data.getSerializableExtra("couponinfo");
                couponId = couponBean.getId();
                double amount = Double.parseDouble(amountStr);
                double money = Double.parseDouble(couponBean.getMoney());
                // Converting through Double.toString gives BigDecimal the short decimal text, so
                // the subtraction is exact. For example, amount 20.5 and coupon 5 give 15.5, shown
                // as 总费用：15.5元, while tv_price keeps the undiscounted 20.5.
                BigDecimal amountDecimal = new BigDecimal(Double.toString(amount));
                BigDecimal moneyDecimal = new BigDecimal(Double.toString(money));
                double remain_amount = amountDecimal.subtract(moneyDecimal).doubleValue();
                tv_coupon.setText("已抵扣" + money + "元>");
                tv_price_total.setText("总费用：" + remain_amount + "元");
            } else if (resultCode == 1) {
                couponId = 0;
                tv_coupon.setText("不使用优惠券>");
                tv_coupon.setEnabled(true);
                tv_price.setText(amountStr);
                tv_price_total.setText("总费用：" + amountStr + "元");
            }

        }
    }

    @Override
    public void showBalanceDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("余额支付");
        builder.setMessage("确定支付？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The wait popup is anchored on tv_price and stored so that balancePaySuccess can
                // close it when the presenter reports back.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_price, CarportPayActivity.this);
                presenter.onBalancePay(userInfo, couponId);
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
        // Taps outside the dialog are ignored, so only the two buttons close it.
        customDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void balancePaySuccess(boolean isSuccess) {
        popupWindow.dismiss();
        if(isSuccess){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing any popup or dialog still showing keeps it from outliving the destroyed
        // activity's window.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
        if(customDialog != null){
            customDialog.dismiss();
        }
    }
}
