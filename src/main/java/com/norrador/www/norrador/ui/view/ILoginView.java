/*
 * View contract supplying phone and password, receiving login success or failure.
 */
package com.norrador.www.norrador.ui.view;

/**
 * 登录业务接口
 */

public interface ILoginView {
    String getPhone();

    String getPwd();

    void onLoginSuccess();

    void onLoginFailure();
}
