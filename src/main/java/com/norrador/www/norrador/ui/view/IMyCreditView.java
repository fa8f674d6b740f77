package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.CreditRecordBean;

import java.util.ArrayList;

/**
 * Callbacks for credit records.
 */
public interface IMyCreditView {
    /**
     * creditScore is the current credit score shown with the records.
     */
    void setUI(ArrayList<CreditRecordBean> creditList, int creditScore);

    void onSuccess(ArrayList<CreditRecordBean> creditList);

    void onError();
}
