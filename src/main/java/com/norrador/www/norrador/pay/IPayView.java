package com.norrador.www.norrador.pay;

/**
 * A screen that pays: told how an Alipay or WeChat payment ended.
 */
public interface IPayView {
    /**
     * Alipay and WeChat outcomes come through separate pairs, so a screen can handle each channel
     * its own way.
     */
    void alipaySuccess();

    void alipayFailed();

    void wxSuccess();

    void wxFailed();
}
