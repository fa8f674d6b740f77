/*
 * View contract receiving income records with a total string, or an error.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.IncomeRecordBean;

import java.util.ArrayList;

public interface ICarportIncomeView {
    void onError();

    void setAdapter(ArrayList<IncomeRecordBean> incomeList, String total);
}
