/*
 * Sends two requests for the booked spot held in carportInfo, each carrying the user's id and
 * token plus the spot id, and reports the outcome to the view. cancelBook maps the reply to
 * cancelBookSuccess or cancelBookFailure. openLock copies the returned parking order details onto
 * the same carportInfo object before passing it to beginParkSuccess. Both treat a network error as
 * failure and show a toast. A reply whose ret is not 200, or that throws JSONException while
 * parsing, leads to no view callback.
 */
package com.norrador.www.norrador.presenter.home;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.HomeCarportBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICarportBookView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约车位：取消预约、开锁开始停车
 */
public class CarportBookPresenter {
    private Context context;
    private ICarportBookView view;
    private UserInfoBean userInfoBean;
    /**
     * The caller passes this object in and openLock writes order fields into it, so anyone holding
     * the same reference sees the new order number, lock data and times.
     */
    private HomeCarportBean carportInfo;

    public CarportBookPresenter(Context context, ICarportBookView view, UserInfoBean userInfoBean, HomeCarportBean carportInfo) {
        this.context = context;
        this.view = view;
        this.userInfoBean = userInfoBean;
        this.carportInfo = carportInfo;
    }

    //取消预约
    public void cancelBook() {
        Map<String, Object> map = new HashMap();
        map.put("user_id", userInfoBean.getUser_id());
        map.put("token", userInfoBean.getToken());
        map.put("id", carportInfo.getId());
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.CancelAppointment", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("取消预约data", result);
                try {
                    JSONObject bean = new JSONObject(result);
                    // Two status levels are checked: ret must be 200, then data.code decides. Code
                    // 0 means cancelled, and any other code goes to cancelBookFailure.
                    if (bean.optInt("ret") == 200) {
                        if (bean.optJSONObject("data").optInt("code") == 0) {
                            view.cancelBookSuccess();
                        } else {
                            view.cancelBookFailure();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // The view is told of failure first, then a toast asks the user to check the
                // network.
                view.cancelBookFailure();
                MyUtils.showToast(context, "请检查网络！");
            }
        });
    }

    //开锁，开始停车：停车订单的信息写入预约时的同一个车位对象，停车页面用它计时计费
    public void openLock() {
        Map<String, Object> map = new HashMap();
        map.put("user_id", userInfoBean.getUser_id());
        map.put("token", userInfoBean.getToken());
        map.put("id", carportInfo.getId());
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.BeginParking", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("开始停车data", result);
                try {
                    JSONObject bean = new JSONObject(result);
                    if (bean.optInt("ret") == 200) {
                        JSONObject datajson = bean.optJSONObject("data");
                        // Only code 0 opens the lock. For example, a reply with ret 200 and code 1
                        // takes the else branch and shows the server's msg.
                        if (datajson.optInt("code") == 0) {
                            JSONObject infojson = datajson.optJSONObject("info");
                            // Each field is written onto carportInfo before beginParkSuccess, so
                            // the view receives an object already holding the order. optLong gives
                            // 0 when start_time or available_time is missing or not numeric.
                            carportInfo.setOrder_sn(infojson.optString("order_sn"));
                            carportInfo.setLock_no(infojson.optString("lock_no"));
                            carportInfo.setLock_psw(infojson.optString("lock_psw"));
                            carportInfo.setStart_time(infojson.optLong("start_time"));
                            carportInfo.setAvailable_time(infojson.optLong("available_time"));
                            carportInfo.setToll_standard(infojson.optString("toll_standard"));
                            view.beginParkSuccess(carportInfo);
                        } else {
                            // The server's msg is toasted first, then the view is told of failure.
                            MyUtils.showToast(context, datajson.optString("msg"));
                            view.beginParkFailure();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.beginParkFailure();
                MyUtils.showToast(context, "请检查网络！");
            }
        });
    }
}
