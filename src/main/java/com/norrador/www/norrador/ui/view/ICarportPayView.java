/*
 * View contract to show a balance dialog and report balance-payment success.
 */
package com.norrador.www.norrador.ui.view;

public interface ICarportPayView {
    void showBalanceDialog();

    void balancePaySuccess(boolean isSuccess);
}
