/*
 * Binds a parking lock to a parking space through the ParkingSpace service. bindLock posts the
 * user's id and token, the lock number read from the view's getPhone, and the id passed in. It
 * reports the result through ILoginView's onLoginSuccess and onLoginFailure, which serve here as
 * the bind's success and failure signals.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ILoginView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LockBindPresenter {
    private Context context;
    private ILoginView view;
    private UserInfoBean userInfo;

    public LockBindPresenter(Context context, ILoginView view, UserInfoBean userInfo) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
    }

    /**
     * 绑定车位锁
     */
    public void bindLock(int lockId) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        // The value returned by getPhone is sent as lock_no, and the lockId argument is sent under
        // the key id.
        map.put("lock_no", view.getPhone());
        map.put("id", lockId);
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.BindParkingLock",
                map, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("绑定车位锁data",data);
                        try {
                            JSONObject result = new JSONObject(data);
                            int ret = result.optInt("ret");
                            if (ret == 200) {
                                JSONObject data1 = result.optJSONObject("data");
                                int code = data1.optInt("code");
                                String msg = data1.optString("msg");
                                // The server's msg is shown before either callback, so the user
                                // sees the reason on both success and refusal.
                                MyUtils.showToast(context, msg );
                                if (code == 0){
                                    view.onLoginSuccess();
                                }else {
                                    view.onLoginFailure();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A network failure is reported as a failed bind with a generic hint.
                        view.onLoginFailure();
                        MyUtils.showToast(context, "请检查网络！" );

                    }
                });
    }
}
