/*
 * Registers a user by phone in two steps. onGetCode validates the phone locally and requests an
 * SMS verification code. onCheckCode posts the phone, MD5 password digest, code, type 0 and
 * ph_expires_in to the same phone login service that LoginPresenter uses. On code 0 it fills a
 * UserInfoBean with phone, digest, user id, token and the new-user flag, saves it through
 * LoginUtil and reports success. Code 1, other ret values, parse errors and network failures
 * report onRegisterFailure.
 */
package com.norrador.www.norrador.presenter.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IRegisterView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MD5Utils;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter {
    private IRegisterView view;
    private UserInfoBean userInfo;

    public RegisterPresenter(IRegisterView view) {
        this.view = view;
    }

    public void onGetCode(final Context context) {
        String phoneNumber = view.getPhone();
        // This is the same local guard as in the password reset flow: empty or malformed numbers
        // stop with a toast and send nothing.
        if(TextUtils.isEmpty(phoneNumber)){
            MyUtils.showToast(context,"请输入手机号！");
            return;
        }
        if (!MyUtils.checkMobileNumber(phoneNumber)){
            MyUtils.showToast(context,"手机号输入不正确！");
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phoneNumber);
        new OkHttpUtil().post("https://api.bikelock.example/api/index.php?service=SendSMS.SendCodeSMS", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("注册data",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 200) {
                        JSONObject response = jsonObject.optJSONObject("data");
                        int code = response.optInt("code");
                        String msg = response.optString("msg");
                        // Code 0 confirms the SMS, and code 1 toasts the server's msg; other codes
                        // do nothing.
                        if (code==0) {
                            view.onGetCodeSuccess();
                            MyUtils.showToast(context,"验证码已发送！");
                        }else if (code==1) {
                            MyUtils.showToast(context,msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure here only toasts, and the view gets no callback.
            @Override
            public void onError(String msg) {
                MyUtils.showToast(context,"请检查网络！");
            }
        });
    }

    public void onCheckCode(final Context context) {
        String phoneString = view.getPhone();
        String codeString = view.getCode();
        String pwdString = view.getPwd();
        // This is final so the success callback can store this same digest in the bean.
        final String md5PwdStr = MD5Utils.getMD5Str(pwdString);
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phoneString);
        map.put("password",md5PwdStr);
        map.put("ph_expires_in","5");
        // Beyond the fields a login sends, this request adds type 0 and the SMS code.
        map.put("type",0);
        map.put("code",codeString);
        new OkHttpUtil().post("https://api.bikelock.example/api/index.php?service=User_User_Login.Phone", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        int code = object.optInt("code");
                        if (code == 0) {
                            JSONObject info = object.optJSONObject("info");
                            int user_id = info.optInt("user_id");
                            String token = info.optString("token");
                            int is_new = info.optInt("is_new");
                            // The bean is created on the first success and reused afterwards;
                            // unlike in LoginPresenter, the deposit and real-name flags are not
                            // set here.
                            if (userInfo == null) {
                                userInfo = new UserInfoBean();
                            }
                            userInfo.setUserPhone(phoneString);
                            userInfo.setUserPwd(md5PwdStr);
                            userInfo.setUser_id(user_id);
                            userInfo.setToken(token);
                            userInfo.setIs_new(is_new);
                            // The bean is saved before onRegisterSuccess is called.
                            LoginUtil.getinit().saveUserInfo(userInfo);
                            view.onRegisterSuccess();
                        }else if (code == 1) {
                            String msg = object.optString("msg");
                            MyUtils.showToast(context,msg);
                            view.onRegisterFailure();
                        }
                    }else {
                        view.onRegisterFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onRegisterFailure();
                }
            }

            @Override
            public void onError(String msg) {
                MyUtils.showToast(context,"请检查网络！");
                view.onRegisterFailure();
            }
        });
    }
}
