/*
 * Loads the user's parking spaces page by page from the ParkingSpace service and sends edits of
 * one space's share settings back to it, reporting each outcome to an ICarportShareView. Both
 * requests post user_id and token from the stored UserInfoBean. Both read the reply as JSON, where
 * an outer ret of 200 and an inner data.code of 0 mean success. getcarportList appends parsed
 * items to the list passed in at construction and hands that same list to the view, so the list
 * grows across page loads. editcarportInfo uses Gson to turn the share time and share day beans
 * into JSON strings before posting them.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.CarportInfoBean;
import com.norrador.www.norrador.model.ShareDaysBean;
import com.norrador.www.norrador.model.ShareTimeBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICarportShareView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarportSharePresenter {
    private Context context;
    private ArrayList<CarportInfoBean> carportList;
    private ICarportShareView view;
    private UserInfoBean userInfo;
    /**
     * The list is kept by reference, so items appended by getcarportList are visible to the caller
     * and to whatever adapter already holds this list.
     */
    public CarportSharePresenter(Context context, ICarportShareView view, UserInfoBean userInfo, ArrayList<CarportInfoBean> carportList){
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        this.carportList = carportList;
    }
    /**
     * 获取车位列表
     */
    public void getcarportList(int page) {

        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("page", page);
        // A page holds at most 10 items. page is sent unchanged, so the caller decides which page
        // comes next.
        map.put("limit", 10);
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.GetPackingSpaceList",
                map, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("车位共享data",data);
                        try {
                            JSONObject result = new JSONObject(data);
                            int ret = result.optInt("ret");
                            // Both levels must match: ret is the outer envelope value and
                            // data.code the inner result. Only ret 200 with code 0 reaches the
                            // view's setAdapter.
                            if (ret == 200) {
                                JSONObject data1 = result.optJSONObject("data");
                                int code = data1.optInt("code");
                                if (code == 0){
                                    JSONArray info = data1.optJSONArray("info");
                                    // An empty info array appends nothing but still falls through
                                    // to setAdapter, so the view gets the unchanged list, for
                                    // example when a later page has no more spaces.
                                    if (info.length() != 0){
                                        for (int i = 0; i < info.length(); i++) {
                                            JSONObject carportItem = (JSONObject)info.get(i);
                                            CarportInfoBean carportInfoBean = new CarportInfoBean();
                                            carportInfoBean.setId(carportItem.optInt("id"));
                                            carportInfoBean.setParking_space_name(carportItem.optString("parking_space_name"));
                                            carportInfoBean.setLock_no(carportItem.optString("lock_no"));
                                            carportInfoBean.setShare_status(carportItem.optInt("share_status"));
                                            // share_time and share_days are nested objects. Each
                                            // is read as a pair of strings and stored as its own
                                            // bean on the space.
                                            JSONObject share_time = carportItem.optJSONObject("share_time");
                                            String start_time = share_time.optString("start_time");
                                            String end_time = share_time.optString("end_time");
                                            carportInfoBean.setShare_time(new ShareTimeBean(end_time,start_time));

                                            JSONObject share_days = carportItem.optJSONObject("share_days");
                                            String start_day = share_days.optString("start_day");
                                            String end_day = share_days.optString("end_day");
                                            carportInfoBean.setShare_days(new ShareDaysBean(end_day,start_day));

                                            // Items are only ever added here, never replaced. To
                                            // reload from the first page, the caller must clear
                                            // the list first or earlier entries appear twice.
                                            carportList.add(carportInfoBean);
                                        }
                                    }
                                    view.setAdapter(carportList);

                                }else {
                                    // The server's msg is shown first, then the view is told of
                                    // the error.
                                    MyUtils.showToast(context, data1.optString("msg") );
                                    view.onError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        MyUtils.showToast(context, "请检查网络！" );
                        view.onError();
                    }
                });
    }

    /**
     * 修改车位共享信息
     */
    public void editcarportInfo(CarportInfoBean carportInfos) {

        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("id", carportInfos.getId());
        map.put("share_status", carportInfos.getShare_status());
        // share_time and share_days are sent as JSON text inside the form fields, not as separate
        // form keys, so the server receives one string per bean.
        Gson gson = new GsonBuilder().create();
        String share_time = gson.toJson(carportInfos.getShare_time());
        String share_days = gson.toJson(carportInfos.getShare_days());
        map.put("share_time", share_time);
        map.put("share_days", share_days);
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.EditPackingSpace",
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
                                String msg = data1.optString("msg");
                                // The server message is shown whatever the code is; editSuccess
                                // then reports true only when code is 0.
                                MyUtils.showToast(context, msg );
                                if (code == 0){
                                    view.editSuccess(true);
                                }else {
                                    view.editSuccess(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A failed request reports false and shows a generic network hint instead
                        // of a server message.
                        view.editSuccess(false);
                        MyUtils.showToast(context, "请检查网络！" );

                    }
                });
    }
}
