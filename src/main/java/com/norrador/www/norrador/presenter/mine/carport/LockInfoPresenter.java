/*
 * Shows one parking lock's details and lets the owner confirm it, both against the ParkingLock
 * service for the lock id given at construction. The constructor stores the id and immediately
 * calls getLockInfo, so a detail request goes out as soon as the presenter is created. onConfirm
 * is a separate call made later. getLockInfo turns data.info into a LockBean with id, status,
 * address and hotline and passes it to view.setUI. onConfirm reports through onOwnerComfirm with
 * true or false.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.LockBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ILockInfoView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LockInfoPresenter {
    private Context context;
    private ILockInfoView view;
    private UserInfoBean userInfo;
    private int lockId;
    public LockInfoPresenter(Context context, ILockInfoView view, UserInfoBean userInfo, int lockId) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        // lockId must be assigned before getLockInfo runs, because the request reads this field.
        // Calling it earlier would post the field's default value of 0 as id.
        this.lockId = lockId;
        getLockInfo(userInfo);
    }

    /**
     * The userInfo parameter supplies the user id and token for this request, while onConfirm uses
     * the stored field.
     */
    public void getLockInfo(UserInfoBean userInfo){
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("id", lockId);
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingLock.ParkingLockInfo",
                map, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("装锁进度data",data);
                        try {
                            JSONObject result = new JSONObject(data);
                            int ret = result.optInt("ret");
                            if (ret == 200) {
                                JSONObject data1 = result.optJSONObject("data");
                                int code = data1.optInt("code");
                                if (code == 0){
                                    JSONObject info = data1.optJSONObject("info");
                                    // The detail bean is filled through setters and includes the
                                    // hotline, which the list response does not carry.
                                    LockBean lockBean = new LockBean();
                                    lockBean.setLockId(info.optInt("id"));
                                    lockBean.setStatus(info.optInt("status"));
                                    lockBean.setAddress(info.optString("address"));
                                    lockBean.setHotline(info.optString("hotline"));
                                    view.setUI(lockBean);
                                }else {
                                    // A non-zero code calls onError without showing the server
                                    // message.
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
                        MyUtils.showToast(context, "请检查网络！" );

                    }
                });
    }

    /**
     * 车主确认
     */
    public void onConfirm(){
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("id", lockId);

        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingLock.ConfirmParkingLock",
                map, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("data",data);
                        try {
                            JSONObject result = new JSONObject(data);
                            int ret = result.optInt("ret");
                            if (ret == 200) {
                                JSONObject data1 = result.optJSONObject("data");
                                int code = data1.optInt("code");
                                // Only code 0 counts as confirmed; any other code shows a fixed
                                // retry message after reporting false.
                                if (code == 0){
                                    view.onOwnerComfirm(true);
                                }else {
                                    view.onOwnerComfirm(false);
                                    MyUtils.showToast(context,"确认失败，重新确认！" );
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A network failure reports the confirmation as failed and shows the
                        // generic network hint.
                        view.onOwnerComfirm(false);
                        MyUtils.showToast(context, "请检查网络！" );

                    }
                });
    }
}
