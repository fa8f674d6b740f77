/*
 * Sends an edited parking space record to the server and tells an ICarportSettingView whether the
 * change was accepted. editcarportInfo combines the stored login user_id and token with the
 * editable fields of the given CarportInfoBean into one POST. It logs the request without the
 * token, then turns the reply into editResult(true) or editResult(false) together with a toast.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.CarportInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICarportSettingView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarportEditPresenter {
    private Context context;
    private UserInfoBean userInfo;
    private ICarportSettingView view;


    /**
     * Login info is fixed when the presenter is built, so every edit is sent with that same
     * user_id and token.
     */
    public CarportEditPresenter(Context context, ICarportSettingView view, UserInfoBean userInfo) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
    }

    /**
     * 修改车位信息
     */
    public void editcarportInfo(CarportInfoBean carportInfos){
        //拿到登录信息
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        // The id selects which space is changed; lock_no and apply_for_repairs on the bean are not
        // sent, only the fields listed here.
        map.put("id",carportInfos.getId());
        map.put("type",carportInfos.getType());
        map.put("parking_space_name",carportInfos.getParking_space_name());
        map.put("toll_standard",carportInfos.getToll_standard());
        map.put("often_use_plate_no",carportInfos.getOften_use_plate_no());
        map.put("linkman",carportInfos.getLinkman());
        map.put("mobile",carportInfos.getMobile());
        // the token is left out of the log
        Map<String,Object> logMap = new HashMap<>(map);
        // The token is removed from a copy, so the posted map still carries it.
        logMap.remove("token");
        Log.e("json",new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.EditPackingSpace", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("车位信息修改data",data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int ret = obj.optInt("ret");
                    if (ret == 200){
                        JSONObject objData = obj.optJSONObject("data");
                        int code = objData.optInt("code");
                        String msg = objData.optString("msg");
                        // On code 0 a fixed success toast is shown in place of the server's msg,
                        // which appears only when code is non-zero.
                        if (code == 0){
                            MyUtils.showToast(context, "修改成功！");
                            view.editResult(true);
                        }else {
                            MyUtils.showToast(context, msg);
                            view.editResult(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // A network failure reports editResult(false) before showing the fixed network
                // toast.
                view.editResult(false);
                MyUtils.showToast(context, "请检查网络！");
            }
        });
    }
}
