/*
 * Fetches the user's parking lock entries page by page from the ParkingLock service and hands them
 * to an IAddLockView. Each page request posts user_id, token, page and a limit of 10. On ret 200
 * with data.code 0, the info array becomes LockBean objects appended to the list given at
 * construction, and that same list goes to setAdapter. A non-zero code shows the server message
 * and calls view.onError. A different ret, a JSON parse failure or a network error also end in
 * view.onError.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.LockBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IAddLockView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockAddPresenter {
    private Context context;
    private IAddLockView view;
    private UserInfoBean userInfo;
    /**
     * The list is owned by the caller and shared by reference. This presenter only appends to it,
     * so the caller must clear it before reloading page one.
     */
    private ArrayList<LockBean> lockList;

    public LockAddPresenter(Context context, IAddLockView view, UserInfoBean userInfo, ArrayList<LockBean> lockList) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        this.lockList = lockList;
    }

    /**
     * 获取锁列表
     */
    public void getLockList(int page) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("page", page);
        map.put("limit", 10);
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingLock.ParkingLockList",
                map, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("装锁data",data);
                        try {
                            JSONObject result = new JSONObject(data);
                            int ret = result.optInt("ret");
                            if (ret == 200) {
                                JSONObject data1 = result.optJSONObject("data");
                                int code = data1.optInt("code");
                                if (code == 0){
                                    JSONArray info = data1.optJSONArray("info");
                                    // An empty page adds nothing but still calls setAdapter with
                                    // the current list.
                                    if (info.length() != 0){
                                        for (int i = 0; i < info.length(); i++) {
                                            JSONObject lockItem = (JSONObject)info.get(i);
                                            int lockId = lockItem.optInt("id");
                                            int status = lockItem.optInt("status");
                                            String address = lockItem.optString("address");
                                            int is_pay = lockItem.optInt("is_pay");
                                            // The bean is built from id, status, address and
                                            // is_pay in that order. A missing key becomes 0
                                            // through optInt, or an empty string through
                                            // optString.
                                            LockBean lockBean = new LockBean(lockId,status,address,is_pay);
                                            lockList.add(lockBean);
                                        }
                                    }
                                    view.setAdapter(lockList);

                                }else {
                                    MyUtils.showToast(context, data1.optString("msg") );
                                    // A non-zero code shows the server's msg and then signals the
                                    // error, so the view can stop any loading state.
                                    view.onError();
                                }
                            } else {
                                view.onError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.onError();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A network failure shows a fixed hint rather than a server message.
                        MyUtils.showToast(context, "请检查网络！" );
                        view.onError();
                    }
                });
    }
}
