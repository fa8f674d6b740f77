/*
 * View contract receiving a MyPackingBean list, a single MyPackingBean, or an error.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.MyPackingBean;

import java.util.ArrayList;

public interface IMyParkingView {
    void setAdapter(ArrayList<MyPackingBean> parkingList);

    void onSuccess(MyPackingBean parkInfo);

    void onError();
}
