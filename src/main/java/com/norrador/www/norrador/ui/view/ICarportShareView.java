/*
 * View contract receiving a CarportInfoBean list, an edit result flag, or an error.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.CarportInfoBean;

import java.util.ArrayList;

public interface ICarportShareView {
    void onError();

    void setAdapter(ArrayList<CarportInfoBean> carportList);

    void editSuccess(boolean isSuccess);
}
