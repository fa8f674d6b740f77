/*
 * View contract supplying name and ID, receiving certification success or error.
 */
package com.norrador.www.norrador.ui.view;

/**
 * 认证业务接口
 */

public interface ICertificationView {
    String getName();

    String getID();

    void onCertificationSuccess();

    void onError();
}
