/*
 * Loads one page of the user's parking spaces and passes them to an ICarportShareView as a list
 * that grows with each page. getcarportList posts login info with the page number and a fixed
 * limit of 10, then turns each object in data.info into a CarportInfoBean appended to the list
 * shared with the caller. The id, type, name, toll, plate, linkman and mobile read here are the
 * same fields CarportEditPresenter posts back when a space is edited. A non-zero reply code or a
 * network failure shows a toast and calls onError.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.CarportInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICarportShareView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarportSettingPresenter {
    private Context context;
    private UserInfoBean userInfo;
    private ICarportShareView view;
    /**
     * This list is owned by the caller and is the object passed to setAdapter; this class only
     * appends, so clearing it before a refresh is up to the caller.
     */
    private ArrayList<CarportInfoBean> carportList;

    public CarportSettingPresenter(Context context, ICarportShareView view, UserInfoBean userInfo,ArrayList<CarportInfoBean> carportList) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        this.carportList = carportList;
    }

    /**
     * 获取车位信息列表
     */
    public void getcarportList(int page){
        //拿到登录信息
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("page",page);
        // The page is sent as given and the page size is fixed at 10.
        map.put("limit",10);
        //车位设置列表
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.GetPackingSpaceInfoList", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("车位设置data",data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int ret = obj.optInt("ret");
                    if (ret == 200){
                        JSONObject objData = obj.optJSONObject("data");
                        int code = objData.optInt("code");
                        if (code == 0){
                            JSONArray info = objData.optJSONArray("info");
                            // An empty info array still reaches setAdapter with the list
                            // unchanged, so the view hears back even when a page has no spaces.
                            if (info.length() != 0){
                                for (int i = 0;i < info.length();i++){
                                    // Each entry is cast straight to JSONObject, so every element
                                    // of info is expected to be an object.
                                    JSONObject carportItem = (JSONObject) info.get(i);
                                    CarportInfoBean carportInfoBean = new CarportInfoBean();
                                    carportInfoBean.setId(carportItem.optInt("id"));
                                    carportInfoBean.setLock_no(carportItem.optString("lock_no"));
                                    carportInfoBean.setType(carportItem.optInt("type"));
                                    carportInfoBean.setParking_space_name(carportItem.optString("parking_space_name"));
                                    // optDouble yields NaN for a missing or non-numeric toll,
                                    // while missing ints here become 0 and missing strings become
                                    // empty.
                                    carportInfoBean.setToll_standard(carportItem.optDouble("toll_standard"));
                                    carportInfoBean.setOften_use_plate_no(carportItem.optString("often_use_plate_no"));
                                    carportInfoBean.setLinkman(carportItem.optString("linkman"));
                                    carportInfoBean.setMobile(carportItem.optString("mobile"));
                                    //获取是否有报修记录
                                    carportInfoBean.setApply_for_repairs(carportItem.optInt("apply_for_repairs"));
                                    carportList.add(carportInfoBean);
                                }
                            }
                            view.setAdapter(carportList);
                        }else {
                            // A non-zero code shows the server's msg and reports onError without
                            // touching the list.
                            MyUtils.showToast(context, objData.optString("msg"));
                            view.onError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // The network-failure toast is fixed text; the list keeps the spaces it already
                // held.
                MyUtils.showToast(context, "请检查网络！");
                view.onError();
            }
        });
    }

}
