/*
 * Ends a parking session by delegating to a MainPresenter that is built around an adapter view.
 * The adapter forwards only overParkSuccess and overParkFailure to the parking-screen view, so the
 * result of overPark reaches ICarportUsingView. userInfoBean and orderSn are fixed at construction
 * and sent on each overPark call.
 */
package com.norrador.www.norrador.presenter.home;

import android.content.Context;

import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.HomeCarportBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICarportUsingView;
import com.norrador.www.norrador.ui.view.IMainView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 停车中：结束停车。与首页结束停车是同一个请求，由MainPresenter.overPark完成，结果交给停车页面
 */
public class CarportUsingPresenter {
    private UserInfoBean userInfoBean;
    private String orderSn;
    private MainPresenter mainPresenter;

    /**
     * view is declared final because the anonymous IMainView below captures it.
     */
    public CarportUsingPresenter(Context context, final ICarportUsingView view, UserInfoBean userInfoBean, String orderSn) {
        this.userInfoBean = userInfoBean;
        this.orderSn = orderSn;
        // One MainPresenter is built per presenter. The context is passed through, and the third
        // argument is null.
        mainPresenter = new MainPresenter(new IMainView() {
            @Override
            public void overParkSuccess(ArrayList<String> parkFee, ArrayList<CouponBean> couponList) {
                view.overParkSuccess(parkFee, couponList);
            }

            @Override
            public void overParkFailure() {
                view.overParkFailure();
            }

            // 以下为首页的回调，结束停车用不到
            @Override
            public void getInfoSuccess(Map<String, Object> response) {
            }

            @Override
            public void getInfoFailure() {
            }

            @Override
            public void bookSuccess(HomeCarportBean homeCarportBean) {
            }

            @Override
            public void bookFailure() {
            }

            @Override
            public void getParkInfoSuccess(HomeCarportBean homeCarportBean) {
            }

            @Override
            public void getParkInfoFailure() {
            }
        }, context, null);
    }

    /**
     * Each call asks mainPresenter for a new end-parking request using the stored user and order
     * number.
     */
    public void overPark() {
        mainPresenter.overPark(userInfoBean, orderSn);
    }
}
