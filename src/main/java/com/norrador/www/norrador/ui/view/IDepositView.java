package com.norrador.www.norrador.ui.view;

/**
 * Callbacks for deposit recharge and payment.
 */
public interface IDepositView {
    int getPaytype();

    void setUI(String tag);

    /**
     * Receives the Alipay result string for handling.
     */
    void onAlipay(String aliResult);

    void onPayFailure();

    void onError();

    void rechargeResult(boolean isSuccess);
}
