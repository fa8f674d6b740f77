/*
 * View contract that receives a LockBean list or an error signal.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.LockBean;

import java.util.ArrayList;

public interface IAddLockView {

    void setAdapter(ArrayList<LockBean> lockList);

    void onError();
}
