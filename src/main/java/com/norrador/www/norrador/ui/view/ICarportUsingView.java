/*
 * View contract formatting a long time as text and receiving end-of-parking fees and coupons, or
 * failure.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.CouponBean;

import java.util.ArrayList;

public interface ICarportUsingView {
    String getTime(long time);

    void overParkSuccess(ArrayList<String> parkFee, ArrayList<CouponBean> couponList);

    void overParkFailure();
}
