package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.CreditRecordBean;

import java.util.ArrayList;

/**
 * Callbacks for credit records.
 */
public interface IMyCreditView {
    /**
     * credit_amount is the current credit total shown with the records.
     */
    void setUI(ArrayList<CreditRecordBean> creditList, int credit_amount);

    void onSuccess(ArrayList<CreditRecordBean> creditList);

    void onError();
}
