/*
 * Callback contract in which each request has a success and a failure method. Info arrives as a
 * string-keyed map, booking and park info as a HomeCarportBean, and the end of parking as fee
 * strings plus coupons.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.HomeCarportBean;

import java.util.ArrayList;
import java.util.Map;

public interface IMainView {

    void getInfoSuccess(Map<String, Object> response);

    void getInfoFailure();

    void bookSuccess(HomeCarportBean homeCarportBean);

    void bookFailure();

    void getParkInfoSuccess(HomeCarportBean homeCarportBean);

    void getParkInfoFailure();

    void overParkSuccess(ArrayList<String> parkFee, ArrayList<CouponBean> couponList);

    void overParkFailure();

}
