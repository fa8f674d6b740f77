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
     * isSuccess tells the view whether the user info was fetched.
     */
    void getUserInfo(boolean isSuccess);

    void editResult();

    void showPopup(String[] items);

    void onError();
}
