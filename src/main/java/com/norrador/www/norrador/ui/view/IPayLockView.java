/*
 * View contract supplying name, phone and pay type, and receiving an amount, an Alipay order
 * string, submit result, payment failure or error.
 */
package com.norrador.www.norrador.ui.view;

public interface IPayLockView {
    String getName();

    String getPhone();

    int getPaytype();

    void setUI(String amount);

    void onAlipay(String orderInfo);

    void onPayFailure();

    void isSubmit(boolean isSuccess);

    void onError();
}
