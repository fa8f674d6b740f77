/*
 * View contract supplying phone, password and code, and receiving code-sent, register success or
 * failure.
 */
package com.norrador.www.norrador.ui.view;

/**
 * 验证码注册业务接口
 */

public interface IRegisterView {
    String getPhone();

    String getPwd();

    String getCode();

    void onGetCodeSuccess();

    void onRegisterSuccess();

    void onRegisterFailure();
}
