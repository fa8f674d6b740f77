package com.norrador.www.norrador.ui.view;

/**
 * Callbacks for deposit recharge and payment.
 */
public interface IDepositView {
    int getPaytype();

    void setUI(String amount);

    /**
     * Receives the Alipay order string to pay with.
     */
    void onAlipay(String orderInfo);

    void onPayFailure();

    void onError();

    void rechargeResult(boolean isSuccess);
}
