/*
 * Loads the detail of a single parking order and passes it to the view as a MyPackingBean. The
 * constructor sends the request straight away, so creating the presenter is enough to start
 * loading, and getparkInfo can be called again later for another order id. The request posts
 * user_id, token and order_id, and logs a copy of those parameters without the token. A reply with
 * ret 200, code 0 and a non-null info object becomes a bean passed to view.onSuccess. Every other
 * outcome, including a parse error or a network failure, ends in view.onError, sometimes with a
 * toast.
 */
package com.norrador.www.norrador.presenter.mine.park;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.MyPackingBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMyParkingView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkDetailPresenter {

    private Context context;
    private IMyParkingView view;
    private UserInfoBean userInfo;
    /**
     * A new bean is created on each successful reply, so this field holds the most recently loaded
     * order.
     */
    private MyPackingBean parkInfoBean;

    public ParkDetailPresenter(Context context, IMyParkingView view, UserInfoBean userInfo, int order_id) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        // The request starts inside the constructor, so the view passed in must already be able to
        // handle the onSuccess or onError callbacks it triggers.
        getparkInfo(order_id);
    }

    public void getparkInfo(int order_id) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        // the token is left out of the log
        Map<String, Object> logMap = new HashMap<>(map);
        // The key is removed from the copy and not from map, so the token is still sent in the
        // posted parameters.
        logMap.remove("token");
        Log.e("我的停车详情json", new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parkapp.example/api/index.php?service=ParkingSpace.GetUserOrderInfo", map,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("我的停车详情data", data);
                        try {
                            JSONObject response = new JSONObject(data);
                            if (response.optInt("ret") == 200) {
                                JSONObject resObj = response.optJSONObject("data");
                                int code = resObj.optInt("code");
                                if (code == 0) {
                                    JSONObject infoBean = resObj.optJSONObject("info");
                                    // A reply whose code is 0 but whose info is missing or not an
                                    // object falls to the else branch and is reported as an error.
                                    if (infoBean != null) {
                                        parkInfoBean = new MyPackingBean();
                                        parkInfoBean.setOrder_id(infoBean.optInt("order_id"));
                                        parkInfoBean.setLock_no(infoBean.optString("lock_no"));
                                        parkInfoBean.setStart_time(infoBean.optString("start_time"));
                                        parkInfoBean.setEnd_time(infoBean.optString("end_time"));
                                        parkInfoBean.setAmount(infoBean.optString("amount"));
                                        parkInfoBean.setToll_standard(infoBean.optString("toll_standard"));
                                        // head_pic is stored as the fixed image prefix followed by
                                        // whatever the server returned, so the view gets a full
                                        // address and not a bare path.
                                        parkInfoBean.setHead_pic("http://shop.parkapp.example/" + infoBean.optString("head_pic"));
                                        parkInfoBean.setUse_time(infoBean.optString("use_time"));
                                        parkInfoBean.setMobile(infoBean.optString("mobile"));
                                        parkInfoBean.setNickname(infoBean.optString("nickname"));
                                        // Coordinates are kept as the strings the server sent;
                                        // they are not parsed into numbers here.
                                        parkInfoBean.setLng(infoBean.optString("lng"));
                                        parkInfoBean.setLat(infoBean.optString("lat"));
                                        view.onSuccess(parkInfoBean);
                                    } else {
                                        // Only this branch shows the server's msg; the
                                        // non-zero-code and bad-ret branches below call
                                        // view.onError without a toast.
                                        String msg = resObj.optString("msg");
                                        MyUtils.showToast(context, msg);
                                        view.onError();
                                    }
                                } else {
                                    view.onError();
                                }
                            } else {
                                view.onError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Here a parse failure also notifies the view, so the screen does not
                            // wait on a reply that could not be read.
                            view.onError();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        view.onError();
                        MyUtils.showToast(context, "请检查网络！");
                    }
                });
    }
}
