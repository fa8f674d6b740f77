/*
 * Fetches one page of the user's parking orders from the server and shows them in a list view. The
 * constructor only stores the context, the view, the logged-in user and a list owned by the
 * caller. getorderList posts user_id, token, type, page and a fixed limit. On a good reply it
 * appends one MyPackingBean per returned item to that shared list, then hands the whole list to
 * view.setAdapter. A server-side refusal shows the server's msg as a toast and calls view.onError,
 * and a transport failure shows a network toast and calls view.onError.
 */
package com.norrador.www.norrador.presenter.mine.park;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.MyPackingBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMyParkingView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的停车订单列表
 */
public class MyParkingPresenter {

    private Context context;
    private IMyParkingView view;
    private UserInfoBean userInfo;
    private int type;
    /**
     * The caller supplies this list and this class only appends to it, so rows from successive
     * pages build up in the same list object that setAdapter receives.
     */
    private ArrayList<MyPackingBean> parkList;

    public MyParkingPresenter(Context context, IMyParkingView view, UserInfoBean userInfo, int type,
                              ArrayList<MyPackingBean> parkList) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        this.type = type;
        this.parkList = parkList;
    }

    /**
     * The request uses the type argument, not the type field set in the constructor. Each call
     * asks for up to 10 orders, and page chooses which block of 10 is returned.
     */
    public void getorderList(int page,int type) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("type", type);
        map.put("page", page);
        map.put("limit", 10);
        new OkHttpUtil().post("https://api.parkapp.example/api/index.php?service=ParkingSpace.GetUserOrderList", map,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("我的停车data", data);
                        try {
                            JSONObject response = new JSONObject(data);
                            // A reply counts as good only with an envelope ret of 200 and an inner
                            // data.code of 0. optInt returns 0 when code is absent, so a missing
                            // code is treated the same as 0.
                            if (response.optInt("ret") == 200) {
                                JSONObject resObj = response.optJSONObject("data");
                                int code = resObj.optInt("code");
                                if (code == 0) {
                                    JSONArray infoArr = resObj.optJSONArray("info");
                                    // An empty info array adds no rows but still reaches
                                    // setAdapter below, so the view is refreshed with the rows the
                                    // list already holds.
                                    if (infoArr.length() != 0) {
                                        for (int i = 0; i < infoArr.length(); i++) {
                                            // Each array entry is cast straight to JSONObject, and
                                            // any field missing from it is filled with optInt or
                                            // optString defaults.
                                            JSONObject item = (JSONObject) infoArr.get(i);
                                            MyPackingBean parkBean = new MyPackingBean();
                                            parkBean.setOrder_id(item.optInt("order_id"));
                                            parkBean.setLock_no(item.optString("lock_no"));
                                            parkBean.setStart_time(item.optString("start_time"));
                                            parkBean.setEnd_time(item.optString("end_time"));
                                            parkBean.setAmount(item.optString("amount"));
                                            parkBean.setUse_time(item.optString("use_time"));
                                            parkList.add(parkBean);
                                        }
                                    }
                                    view.setAdapter(parkList);
                                } else {
                                    // Only the inner code is judged here: its msg is shown as a
                                    // toast before the view is told to leave its loading state.
                                    MyUtils.showToast(context, resObj.optString("msg"));
                                    view.onError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        MyUtils.showToast(context, "请检查网络！");
                        view.onError();
                    }
                });
    }
}
