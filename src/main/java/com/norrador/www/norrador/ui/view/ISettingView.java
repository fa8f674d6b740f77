/*
 * View contract receiving a single boolean logout result.
 */
package com.norrador.www.norrador.ui.view;

public interface ISettingView {
    void logoutSuccess(boolean isSuccess);
}
