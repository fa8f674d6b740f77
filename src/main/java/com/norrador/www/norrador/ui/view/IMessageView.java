/*
 * View contract receiving a MessageBean list, a CouponBean list, or an error.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.MessageBean;

import java.util.List;

public interface IMessageView {
    void onError();

    void onSuccess(List<MessageBean> list);

    void couponResult(List<CouponBean> list);
}
