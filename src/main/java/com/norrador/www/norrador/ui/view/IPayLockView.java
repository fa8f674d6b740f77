package com.norrador.www.norrador.ui.view;

/**
 * Callbacks for paying for a lock.
 */
public interface IPayLockView {
    String getName();

    String getPhone();

    int getPaytype();

    void setUI(String aliPayInfo);

    void onAlipay(String result);

    void onPayFailure();

    void isSubmit(boolean isSuccess);

    void onError();
}
