/*
 * Logs the current user out. onLogout posts the user id and token from the bean held since
 * construction to the logout service. It reports the outcome through the view's logoutSuccess
 * flag. Only ret 200 counts as success; any other ret, and network errors, pass false.
 */
package com.norrador.www.norrador.presenter.login;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ISettingView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutPresenter {
    private Context context;
    private UserInfoBean userInfo;
    private ISettingView view;

    public LogoutPresenter(Context context, UserInfoBean userInfo, ISettingView view) {
        this.context = context;
        this.userInfo = userInfo;
        this.view = view;
    }

    public void onLogout() {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        new OkHttpUtil().post("https://api.bikelock.example/api/index.php?service=User_User_Info.Logout", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("退出登录data",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    // Success here depends only on ret; unlike the other presenters, this one does
                    // not inspect a data code.
                    if (ret == 200) {
                        MyUtils.showToast(context,"已退出登录！");
                        view.logoutSuccess(true);
                    }else{
                        view.logoutSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
                MyUtils.showToast(context,"请检查网络！");
                view.logoutSuccess(false);
            }
        });
    }
}
