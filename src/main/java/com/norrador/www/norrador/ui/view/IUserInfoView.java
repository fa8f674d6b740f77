package com.norrador.www.norrador.ui.view;

/**
 * Callbacks for viewing and editing user info.
 */
public interface IUserInfoView {
    String getPhone();

    String getNickName();

    int getSex();

    void getHeadPic(String headPicUrl);

    /**
     * isForceLogout tells the view whether the user must be logged out.
     */
    void getUserInfo(boolean isForceLogout);

    void editResult();

    void showPopup(String[] items);

    void onError();
}
