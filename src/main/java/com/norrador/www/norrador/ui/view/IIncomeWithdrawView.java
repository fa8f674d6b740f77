/*
 * View contract supplying a withdrawal amount with Alipay or bank card details, and receiving the
 * withdrawal result.
 */
package com.norrador.www.norrador.ui.view;

public interface IIncomeWithdrawView {
    String getMoney();

    String getAlipayName();

    String getAlipayNumber();

    String getBankCardName();

    String getBankCardNumber();

    String getBankCardOpen();

    void withdrawResult(boolean isSuccess);
}
