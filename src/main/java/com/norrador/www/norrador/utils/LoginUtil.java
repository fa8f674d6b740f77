package com.norrador.www.norrador.utils;

import com.google.gson.Gson;
import com.norrador.www.norrador.model.UserInfoBean;

/**
 * Keeps the logged-in user in the app's preferences (SPUtils) as JSON, so it outlives a restart.
 * getUserInfo is null while nobody is logged in; saveUserInfo(null) logs out.
 */
public class LoginUtil {
    private static final String KEY_USER = "user_info";
    private static LoginUtil loginUtil;
    private final Gson gson = new Gson();

    /**
     * Synchronized so that threads calling it for the first time at once get the same instance.
     */
    public static synchronized LoginUtil getinit() {
        if (loginUtil == null) {
            loginUtil = new LoginUtil();
        }
        return loginUtil;
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        // Storing null is how a logout clears the user.
        SPUtils.putString(KEY_USER, userInfo == null ? null : gson.toJson(userInfo));
    }

    public UserInfoBean getUserInfo() {
        String json = SPUtils.getString(KEY_USER);
        // Each call parses a new bean, so changes to a returned bean are kept only after
        // saveUserInfo.
        return json == null ? null : gson.fromJson(json, UserInfoBean.class);
    }
}
