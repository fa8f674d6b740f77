/*
 * View contract receiving a single boolean user-center result.
 */
package com.norrador.www.norrador.ui.view;

public interface IUserCenterView {
    void getUserCenterInfo(boolean isSuccess);
}
