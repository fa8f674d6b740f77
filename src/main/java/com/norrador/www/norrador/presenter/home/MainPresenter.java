/*
 * Drives the home screen's network calls. It loads nearby parking spaces and the user's current
 * status, books a space, reads one parking order and finishes parking. Each public method builds a
 * form map of user_id, token and its own fields, logs a copy with the token removed, and posts it
 * through OkHttpUtil. Each reply is parsed with org.json through the same envelope: an outer ret
 * of 200, then data.code of 0, then data.info. The parsed values go to the IMainView callbacks,
 * and the home load also refills the carport list that the caller passed to the constructor.
 */
package com.norrador.www.norrador.presenter.home;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.HomeCarportBean;
import com.norrador.www.norrador.model.ShareTimeBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMainView;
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

public class MainPresenter {
    private IMainView view;
    private Context context;
    /**
     * The list belongs to the caller and is shared by reference. getInfos clears and refills it in
     * place, so whatever displays it sees the new spaces without being handed a new list.
     */
    private ArrayList<HomeCarportBean> carportList;
    /**
     * Only stores the view, the context and the caller's list; no request is made until a method
     * is called.
     */
    public MainPresenter(IMainView view, Context context, ArrayList<HomeCarportBean> carportList){
        this.view = view;
        this.context = context;
        this.carportList = carportList;
    }
    /**
     * Requests the home data around latLonPoint. userInfoBean and sharetimeBean may be null:
     * without a user no user_id or token is sent, and without a share time the share_time field is
     * left out. latLonPoint must not be null, because its coordinates are read first.
     */
    public void getInfos(UserInfoBean userInfoBean, LatLonPoint latLonPoint, int carportType,ShareTimeBean sharetimeBean){
        double centerLng = latLonPoint.getLongitude();
        double centerLat = latLonPoint.getLatitude();
        Map<String, Object> map = new HashMap();
        if (userInfoBean != null){
            map.put("user_id", userInfoBean.getUser_id());
            map.put("token", userInfoBean.getToken());
        }
        // Coordinates are sent as decimal strings made by concatenation, so a longitude of 116.4
        // becomes "116.4", while type is put into the map as an Integer.
        map.put("lng", centerLng+"");
        map.put("lat", centerLat+"");
        map.put("type", carportType);

        if (sharetimeBean != null){
            Gson gson = new GsonBuilder().create();
            //采用gson将共享时间转换为json字符串
            String share_time = gson.toJson(sharetimeBean);
            // The whole ShareTimeBean is serialized by Gson into one JSON string and sent as a
            // single form value, not as separate fields.
            map.put("share_time", share_time);
        }
        // 日志中不输出token
        Map<String, Object> logMap = new HashMap<>(map);
        // logMap is a separate map copied from the request map, so removing the token here only
        // changes what is logged; the posted map still carries it.
        logMap.remove("token");
        Log.e("首页json",new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=Home.Index", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("首页data",result);
                try {
                    JSONObject bean = new JSONObject(result);
                    // optInt gives 0 when ret is missing or not numeric, so that case takes the
                    // failure branch like any other value that is not 200.
                    int ret = bean.optInt("ret");
                    if (ret == 200){
                        JSONObject datajson = bean.optJSONObject("data");
                        // Within a 200 reply, any nonzero code is treated as a business error and
                        // reported as getInfoFailure, without a toast.
                        int code = datajson.optInt("code");
                        if (code == 0){
                            // The shared list is cleared only after the server reports success, so
                            // on any earlier failure the spaces shown before stay in it.
                            carportList.clear();
                            JSONObject infojson = datajson.optJSONObject("info");
                            JSONArray spacejsonArray = infojson.optJSONArray("parking_space");
                            if (spacejsonArray.length() != 0){
                                for (int i = 0; i < spacejsonArray.length(); i++){
                                    JSONObject arrayjson = (JSONObject) spacejsonArray.get(i);
                                    // Each array element becomes one HomeCarportBean. Absent
                                    // fields fall back to the org.json defaults: 0 for ints, NaN
                                    // for doubles and an empty string for strings.
                                    HomeCarportBean homeCarportBean = new HomeCarportBean();
                                    homeCarportBean.setId(arrayjson.optInt("id"));
                                    homeCarportBean.setLat(arrayjson.optDouble("lat"));
                                    homeCarportBean.setLng(arrayjson.optDouble("lng"));
                                    homeCarportBean.setAddress(arrayjson.optString("address"));
                                    homeCarportBean.setToll_standard(arrayjson.optString("toll_standard"));
                                    homeCarportBean.setDistance(arrayjson.optDouble("distance"));
                                    homeCarportBean.setIs_minimum_distance(arrayjson.optInt("is_minimum_distance"));
                                    carportList.add(homeCarportBean);
                                }
                            }
                            // This is a new result map, unrelated to the request map of the same
                            // name in the enclosing method. It carries the user's status and
                            // current order fields to the view.
                            Map<String,Object> map = new HashMap<>();
                            int user_status = infojson.optInt("user_status");
                            int id = infojson.optInt("id");
                            int order_id = infojson.optInt("order_id");
                            String order_sn = infojson.optString("order_sn");
                            map.put("user_status",user_status);
                            map.put("id",id);
                            map.put("order_id",order_id);
                            map.put("order_sn",order_sn);
                            // This runs after the list has been refilled, so the view can read the
                            // new carports when it handles the call.
                            view.getInfoSuccess(map);

                        }else {
                            view.getInfoFailure();
                        }
                    }else {
                        view.getInfoFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON also reports failure, possibly after the list has already
                    // been cleared or only partly refilled.
                    view.getInfoFailure();
                }



            }

            @Override
            public void onError(String error) {
                // A transport error shows a network toast and then reports failure; the error text
                // itself is dropped.
                MyUtils.showToast(context, "请检查网络！");
                view.getInfoFailure();
            }
        });
    }

    //预约车位
    public void bookCarport(UserInfoBean userInfoBean, int id){
        // userInfoBean must be non-null here, unlike in getInfos, because its id and token are
        // read without a check.
        Map<String, Object> map = new HashMap();
        map.put("user_id", userInfoBean.getUser_id());
        map.put("token", userInfoBean.getToken());
        map.put("id", id);

        // 日志中不输出token
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.e("预约车位json",new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.AppointmentParkingSpace", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Log.e("预约车位data",result);

                try {
                    JSONObject bean = new JSONObject(result);
                    int ret = bean.optInt("ret");
                    if (ret == 200){
                        JSONObject datajson = bean.optJSONObject("data");
                        int code = datajson.optInt("code");
                        if (code == 0){
                            JSONObject infojson = datajson.optJSONObject("info");
                            // The success payload describes the booked space together with its
                            // lock number and password and the booker's contact details.
                            // term_of_validity is read as a long and defaults to 0 when absent.
                            HomeCarportBean homeCarportBean = new HomeCarportBean();
                            homeCarportBean.setAddress(infojson.optString("address"));
                            homeCarportBean.setLat(infojson.optDouble("lat"));
                            homeCarportBean.setLng(infojson.optDouble("lng"));
                            homeCarportBean.setLock_no(infojson.optString("lock_no"));
                            homeCarportBean.setMobile(infojson.optString("mobile"));
                            homeCarportBean.setReal_name(infojson.optString("real_name"));
                            homeCarportBean.setId_card_no(infojson.optString("id_card_no"));
                            homeCarportBean.setSex(infojson.optInt("sex"));
                            homeCarportBean.setLock_psw(infojson.optString("lock_psw"));
                            homeCarportBean.setId(infojson.optInt("id"));
                            homeCarportBean.setTerm_of_validity(infojson.optLong("term_of_validity"));

                            view.bookSuccess(homeCarportBean);
                        }else {
                            // A business error shows the server's msg text before reporting
                            // failure. A ret other than 200 fails below without a toast.
                            MyUtils.showToast(context, datajson.optString("msg"));
                            view.bookFailure();
                        }
                    }else {
                        view.bookFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.bookFailure();
                }

            }

            @Override
            public void onError(String error) {
                view.bookFailure();
                MyUtils.showToast(context, "请检查网络！");
            }
        });
    }


    //查看停车订单信息
    public void getParkingInfo(UserInfoBean userInfoBean, int order_id){

        // Looks up one parking order by order_id, with userInfoBean again required to be non-null.
        Map<String, Object> map = new HashMap();
        map.put("user_id", userInfoBean.getUser_id());
        map.put("token", userInfoBean.getToken());
        map.put("order_id", order_id);

        // 日志中不输出token
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.e("停车订单json",new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.GetMyParkingOrder", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Log.e("停车订单data",result);

                try {
                    JSONObject bean = new JSONObject(result);
                    int ret = bean.optInt("ret");
                    if (ret == 200){
                        JSONObject datajson = bean.optJSONObject("data");
                        int code = datajson.optInt("code");
                        if (code == 0){
                            JSONObject infojson = datajson.optJSONObject("info");
                            // The reply becomes a HomeCarportBean carrying the order number, user
                            // and space ids, lock details, times, toll standard and location.
                            HomeCarportBean homeCarportBean = new HomeCarportBean();
                            homeCarportBean.setOrder_sn(infojson.optString("order_sn"));
                            homeCarportBean.setUser_id(infojson.optString("user_id"));
                            homeCarportBean.setPs_id(infojson.optString("ps_id"));
                            homeCarportBean.setLock_no(infojson.optString("lock_no"));
                            homeCarportBean.setLock_psw(infojson.optString("lock_psw"));
                            // start_time and available_time are read as longs and become 0 when
                            // missing.
                            homeCarportBean.setStart_time(infojson.optLong("start_time"));
                            homeCarportBean.setAvailable_time(infojson.optLong("available_time"));
                            homeCarportBean.setToll_standard(infojson.optString("toll_standard"));
                            homeCarportBean.setLat(infojson.optDouble("lat"));
                            homeCarportBean.setLng(infojson.optDouble("lng"));
                            homeCarportBean.setAddress(infojson.optString("address"));

                            view.getParkInfoSuccess(homeCarportBean);
                        }else {
                            // A business error shows the server's msg and then reports failure to
                            // the view.
                            MyUtils.showToast(context, datajson.optString("msg"));
                            view.getParkInfoFailure();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                view.getParkInfoFailure();
                MyUtils.showToast(context, "请检查网络！");
            }
        });

    }

    //结束停车
    public void overPark(UserInfoBean userInfoBean, String order_sn){
        // order_sn identifies the parking session to close. The reply's info carries the final
        // amount, the end time, a coupon id and a coupon list.
        Map<String, Object> map = new HashMap();
        map.put("user_id", userInfoBean.getUser_id());
        map.put("token", userInfoBean.getToken());
        map.put("order_sn", order_sn);
        // 日志中不输出token
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.e("结束停车json",new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.FinishParking", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("结束停车data",result);
                try {
                    JSONObject bean = new JSONObject(result);
                    int ret = bean.optInt("ret");
                    if (ret == 200){
                        JSONObject datajson = bean.optJSONObject("data");
                        int code = datajson.optInt("code");
                        if (code == 0){
                            JSONObject infojson = datajson.optJSONObject("info");

                            // This local order_sn is read from the response and shadows the method
                            // parameter of the same name inside this callback.
                            String order_sn = infojson.optString("order_sn");
                            String amount = infojson.optString("amount");
                            String end_time = infojson.optString("end_time");
                            String coupon_id = infojson.optString("coupon_id");
                            // The list is positional for overParkSuccess: index 0 is order_sn, 1
                            // is amount, 2 is end_time and 3 is coupon_id. All four are read with
                            // optString, so a missing field arrives as an empty string and the
                            // size stays four.
                            ArrayList<String> stringlist = new ArrayList<>();
                            stringlist.add(order_sn);
                            stringlist.add(amount);
                            stringlist.add(end_time);
                            stringlist.add(coupon_id);

                            // If coupon_list has no entries, this stays empty, and an empty list
                            // rather than null is passed to the view.
                            ArrayList<CouponBean> couponBeanList = new ArrayList<>();
                            JSONArray couponjsonArray = infojson.optJSONArray("coupon_list");


                            if (couponjsonArray.length() != 0){
                                for (int i = 0; i < couponjsonArray.length(); i++){
                                    // Each coupon field is kept as the string or int the server
                                    // sends; nothing is converted or checked here.
                                    JSONObject couponjson = (JSONObject) couponjsonArray.get(i);
                                    CouponBean couponBean = new CouponBean();
                                    couponBean.setId(couponjson.optInt("id"));
                                    couponBean.setUse_phone(couponjson.optString("use_phone"));
                                    couponBean.setMoney(couponjson.optString("money"));
                                    couponBean.setCondition(couponjson.optString("condition"));
                                    couponBean.setEnd_time(couponjson.optString("end_time"));
                                    couponBean.setAvailable(couponjson.optString("available"));

                                    couponBeanList.add(couponBean);
                                }
                            }

                            view.overParkSuccess(stringlist,couponBeanList);
                        }else {
                            view.overParkFailure();
                            // The server's msg is shown after the view has been told that the
                            // finish failed.
                            MyUtils.showToast(context, datajson.optString("msg"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                view.overParkFailure();
                MyUtils.showToast(context, "请检查网络！");
            }
        });


    }


}
