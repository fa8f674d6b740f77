/*
 * Submits a real-name identity check for the signed-in user. onCertification reads the user id and
 * token from the UserInfoBean given at construction, takes the name and ID-card number from the
 * view, and posts all four fields. The response callback unwraps a ret/data envelope, toasts the
 * server message and reports success or error back to the view.
 */
package com.norrador.www.norrador.presenter.login;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICertificationView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationPresenter {
    private ICertificationView view;
    private UserInfoBean userInfo;
    public CertificationPresenter(ICertificationView view, UserInfoBean userInfo) {
        this.view = view;
        this.userInfo = userInfo;
    }

    /**
     * The Context is final because the anonymous callback uses it to show toasts after the request
     * returns.
     */
    public void onCertification(final Context context) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        String name = view.getName();
        String id = view.getID();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("real_name",name);
        map.put("id_card_no",id);
        new OkHttpUtil().post("https://api.bikelock.example/api/index.php?service=Center.RealNameAuthentication", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("实名认证data",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    // Only ret 200 is unpacked. Any other ret, or a body that fails to parse
                    // below, leaves the view without a callback.
                    if (ret == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        int code = object.optInt("code");
                        String msg = object.optString("msg");
                        // The server's msg is shown whether or not code signals success, and
                        // always before the view is told.
                        MyUtils.showToast(context,msg);
                        if (code == 0) {
                            view.onCertificationSuccess();
                        }else{
                            view.onError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                view.onError();
                MyUtils.showToast(context,"请检查网络！");
            }
        });
    }
}
