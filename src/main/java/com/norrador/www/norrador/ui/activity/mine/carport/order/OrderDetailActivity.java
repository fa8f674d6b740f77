/*
 * Shows one parking order's detail for the carport owner and lets the owner remind the user to
 * pay. onCreate binds the views and builds an OrderDetailPresenter with the order id from the
 * intent. The presenter answers through onSuccess or onError, both of which set loaded and close
 * any loading popup, and through remindResult after a reminder request. popupWindow holds
 * whichever loading or wait popup is current.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.OrderInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.OrderDetailPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.IOrderManagerView;
import com.norrador.www.norrador.utils.DateUtils;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity implements IOrderManagerView {

    @Bind(R.id.tv_owner_name)
    TextView tv_owner_name;
    @Bind(R.id.tv_lock_no)
    TextView tv_lock_no;
    @Bind(R.id.tv_carport_fee)
    TextView tv_carport_fee;
    @Bind(R.id.tv_carport_site)
    TextView tv_carport_site;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_use_time)
    TextView tv_use_time;
    @Bind(R.id.tv_use_price)
    TextView tv_use_price;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.bt_hint_pay)
    Button bt_hint_pay;
    /**
     * Read from the "id" extra in initData, 0 when absent; it is passed to the presenter and
     * reused for every pay reminder.
     */
    private int orderId;
    private OrderDetailPresenter presenter;
    private PopupWindow popupWindow;
    private boolean loaded;//详情已返回，不再弹加载框

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loading popup is anchored after the window gains focus, and is created once at most,
        // and not at all once the detail is in.
        if (hasFocus && popupWindow == null && !loaded) {
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(), tv_owner_name, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        orderId = getIntent().getIntExtra("id", 0);
        UserInfoBean   userInfoBean = LoginUtil.getinit().getUserInfo();
        presenter = new OrderDetailPresenter(this, this, userInfoBean, orderId);
    }

    @OnClick({R.id.iv_back, R.id.bt_hint_pay})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_hint_pay:
                // The wait popup replaces the field's reference, so the dismiss in remindResult
                // closes this one.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_owner_name,this);
                presenter.remindPay(orderId);
                break;
        }
    }


    @Override
    public void setAdapter(ArrayList<OrderInfoBean> orderInfoBeanList) {
    }

    @Override
    public void onSuccess(OrderInfoBean orderInfoBean) {
        // A result can arrive before the first focus gain, when there is no popup yet.
        loaded = true;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        //赋值
        tv_owner_name.setText(orderInfoBean.getOwnerName()+" "+orderInfoBean.getOwnerPhone());
        tv_lock_no.setText(orderInfoBean.getLock_no());
        // The fee gets a per-hour unit suffix, the parking time an hour suffix, and the amount a
        // yuan sign prefix.
        tv_carport_fee.setText(orderInfoBean.getToll_standard()+"(元/小时)");
        tv_carport_site.setText(orderInfoBean.getAddress());
        tv_user_name.setText(orderInfoBean.getUserName()+" "+orderInfoBean.getUserPhone());
        tv_start_time.setText(DateUtils.timedate(orderInfoBean.getStart_time()));
        tv_end_time.setText(DateUtils.timedate(orderInfoBean.getEnd_time()));
        tv_use_time.setText(orderInfoBean.getParking_time()+"小时");
        tv_use_price.setText("¥"+orderInfoBean.getAmount());

        int status = orderInfoBean.getStatus();
        int is_pay = orderInfoBean.getIs_pay();
        // Status text and button visibility come from the pair: unpaid with status 0 means parking
        // has not ended and the button is hidden; unpaid with status 1 means ended but unpaid and
        // the button is shown; paid hides the button whatever the status. Any other value, such as
        // is_pay 2 or unpaid with status 3, leaves the text and button unchanged.
        if (is_pay==0){
            if (status==0){
                //未结束
                tv_status.setText("未完成，用户未结束停车");
                bt_hint_pay.setVisibility(View.GONE);
            } else if (status==1){
                //已结束
                tv_status.setText("已完成，用户未付款");
                bt_hint_pay.setVisibility(View.VISIBLE);
            }
        }else if (is_pay==1){//已付款
            tv_status.setText("已完成，用户已付款");
            bt_hint_pay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        // Setting loaded here too keeps a later focus gain from showing a loading popup for a load
        // that has already failed; the detail fields keep their layout text.
        loaded = true;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void remindResult(boolean isSuccess) {
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so it does not stay attached to the destroyed activity's window.
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }
}
