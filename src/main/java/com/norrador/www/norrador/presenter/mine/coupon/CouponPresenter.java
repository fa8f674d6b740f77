/*
 * Loads one page of the user's coupons and appends them to a list owned by the caller.
 * getCouponList posts the user id, token, page and a fixed limit of 10. It turns each entry of the
 * returned info array into a CouponBean and passes the same, grown list to the view's
 * couponResult. A non-zero code or a transport error shows a toast and calls view.onError instead.
 */
package com.norrador.www.norrador.presenter.mine.coupon;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMessageView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter {

    private Context context;
    private IMessageView view;
    private UserInfoBean userInfo;
    /**
     * This list is shared with the caller and is never cleared here, so successive pages
     * accumulate in it. A caller that reloads from page 1 has to empty it first.
     */
    private ArrayList<CouponBean> couponList;


    public CouponPresenter(Context context, IMessageView view,UserInfoBean userInfo,ArrayList<CouponBean> couponList){
        this.context =context;
        this.view = view;
        this.userInfo = userInfo;
        this.couponList = couponList;
    }

    /**
     * page is sent as given. If page 1 and page 2 each return ten entries, the list holds twenty
     * after both calls.
     */
    public void getCouponList(final int page){

        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();

        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("page",page);
        map.put("limit",10);


        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=Coupon.MyCouponList", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("优惠券data",data);
                try {
                    JSONObject json = new JSONObject(data);
                    int ret = json.optInt("ret");
                    if (ret ==200){
                        JSONObject dataObj = json.optJSONObject("data");
                        int code = dataObj.optInt("code");

                        if (code==0){
                            JSONArray couponArray =  dataObj.optJSONArray("info");

                            // An empty info array adds nothing, but couponResult is still called
                            // with the list unchanged.
                            if (couponArray.length()!=0){
                                for (int i = 0; i < couponArray.length(); i++) {
                                    // Each element is cast to JSONObject. Fields missing from an
                                    // entry fall back to the optInt and optString defaults, 0 and
                                    // an empty string.
                                    JSONObject info = (JSONObject) couponArray.get(i);
                                    CouponBean item = new CouponBean();
                                    item.setId(info.optInt("id"));
                                    item.setUse_phone(info.optString("use_phone"));
                                    item.setMoney(info.optString("money"));
                                    item.setCondition(info.optString("condition"));
                                    item.setEnd_time(info.optString("end_time"));
                                    couponList.add(item);
                                }
                            }
                            view.couponResult(couponList);
                        }else{
                            String msg = dataObj.optString("msg");
                            MyUtils.showToast(context,msg);
                            view.onError();
                        }

                    }
                } catch (JSONException e) {
                    // A body that fails to parse is only printed. Neither couponResult nor onError
                    // is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                MyUtils.showToast(context,"请检查网络");
                view.onError();
            }
        });

    }
}
