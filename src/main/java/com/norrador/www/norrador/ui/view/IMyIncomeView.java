/*
 * View contract receiving two boolean results, one for recharge and one for income.
 */
package com.norrador.www.norrador.ui.view;

public interface IMyIncomeView {
    void rechargeResult(boolean isSuccess);

    void getIncomeResult(boolean isSuccess);
}
