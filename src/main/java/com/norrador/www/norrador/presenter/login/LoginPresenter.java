/*
 * Signs a user in by phone and password. onLogin posts the phone, the MD5 digest of the password
 * and a fixed ph_expires_in to the phone login service. On code 0 it copies the returned user id,
 * token and the deposit, real-name and new-user flags into a UserInfoBean, persists it through
 * LoginUtil, then tells the view. Code 1 and network failures toast a message and report login
 * failure.
 */
package com.norrador.www.norrador.presenter.login;

import android.content.Context;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ILoginView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MD5Utils;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {
    private ILoginView view;
    private UserInfoBean userInfo;
    public LoginPresenter(ILoginView view) {
        this.view = view;
    }

    public void onLogin(final Context context) {
        String phoneString = view.getPhone();
        String pwdString = view.getPwd();
        // This is final so the callback can store the same digest in the saved user info.
        final String md5PwdStr = MD5Utils.getMD5Str(pwdString);
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phoneString);
        map.put("password",md5PwdStr);
        map.put("ph_expires_in","5");
        new OkHttpUtil().post("https://api.bikelock.example/api/index.php?service=User_User_Login.Phone", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    // Other ret values, and codes other than 0 or 1, produce no view callback.
                    if (ret == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        int code = object.optInt("code");
                        if (code == 0) {
                            JSONObject info = object.optJSONObject("info");
                            int user_id = info.optInt("user_id");
                            String token = info.optString("token");
                            int is_deposit = info.optInt("is_deposit");
                            int is_real_name = info.optInt("is_real_name");
                            int is_new = info.optInt("is_new");
                            // The bean is created on the first success and reused on later logins
                            // by this presenter, so each success overwrites all seven fields.
                            if (userInfo == null) {
                                userInfo = new UserInfoBean();
                            }
                            userInfo.setUserPhone(phoneString);
                            userInfo.setUserPwd(md5PwdStr);
                            userInfo.setUser_id(user_id);
                            userInfo.setToken(token);
                            userInfo.setIs_deposit(is_deposit);
                            userInfo.setIs_real_name(is_real_name);
                            userInfo.setIs_new(is_new);
                            // The user is persisted before onLoginSuccess, so the stored user is
                            // already written by the time the view is notified.
                            LoginUtil.getinit().saveUserInfo(userInfo);
                            view.onLoginSuccess();

                        }else if (code == 1) {
                            String msg = object.optString("msg");
                            MyUtils.showToast(context,msg);
                            view.onLoginFailure();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // On a network failure the toast comes first, then onLoginFailure, matching the
                // code 1 path.
                MyUtils.showToast(context,"请检查网络！");
                view.onLoginFailure();
            }
        });
    }
}
