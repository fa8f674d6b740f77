/*
 * View contract for order screens: receives an order list, a single order, an error, or a remind
 * result flag.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.OrderInfoBean;

import java.util.ArrayList;

public interface IOrderManagerView {
    void setAdapter(ArrayList<OrderInfoBean> orderItems);

    void onSuccess(OrderInfoBean orderInfoBean);

    void onError();

    void remindResult(boolean isSuccess);
}
