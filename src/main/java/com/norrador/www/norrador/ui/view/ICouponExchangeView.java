/*
 * View contract supplying a number and receiving the exchange result flag.
 */
package com.norrador.www.norrador.ui.view;

public interface ICouponExchangeView {
    String getNumber();

    void exchangeResult(boolean isSuccess);
}
