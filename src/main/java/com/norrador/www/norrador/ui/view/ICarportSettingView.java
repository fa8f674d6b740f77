/*
 * View contract supplying carport name, fee, contact, phone and car number, and receiving the edit
 * result.
 */
package com.norrador.www.norrador.ui.view;

public interface ICarportSettingView {
    String getCarportName();

    String getCarportFee();

    String getLinkMan();

    String getPhone();

    String getCarNumber();

    void editResult(boolean isSuccess);
}
