/*
 * Pays a finished parking order from the user's balance. The order number comes from the first
 * element of infoList, and the coupon id is passed in on each call. On a ret 200 reply the
 * server's msg is toasted, and balancePaySuccess gets true only when data.code is 0. showDialog
 * just asks the view to show its balance dialog.
 */
package com.norrador.www.norrador.presenter.home;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICarportPayView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车账单支付：余额支付，可用优惠券
 */
public class CarportPayPresenter {
    private Context context;
    private ICarportPayView view;
    /**
     * [order_sn, amount, end_time, coupon_id]，与结束停车的返回一致
     */
    private ArrayList<String> infoList;

    public CarportPayPresenter(Context context, ICarportPayView view, ArrayList<String> infoList) {
        this.context = context;
        this.view = view;
        this.infoList = infoList;
    }

    public void showDialog() {
        view.showBalanceDialog();
    }

    //余额支付，couponId为0时不使用优惠券
    public void onBalancePay(UserInfoBean userInfoBean, int couponId) {
        Map<String, Object> map = new HashMap();
        map.put("user_id", userInfoBean.getUser_id());
        map.put("token", userInfoBean.getToken());
        // Index 0 is order_sn, per the list layout documented on infoList. The other entries are
        // not sent here.
        map.put("order_sn", infoList.get(0));
        // couponId is sent unchanged, including 0.
        map.put("coupon_id", couponId);
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.BalancePay", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("余额支付data", result);
                try {
                    JSONObject bean = new JSONObject(result);
                    if (bean.optInt("ret") == 200) {
                        JSONObject datajson = bean.optJSONObject("data");
                        MyUtils.showToast(context, datajson.optString("msg"));
                        // Success and failure share one callback: code 0 gives true and any other
                        // code gives false.
                        view.balancePaySuccess(datajson.optInt("code") == 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A network error reports false through the same callback, then shows a toast.
                view.balancePaySuccess(false);
                MyUtils.showToast(context, "请检查网络！");
            }
        });
    }
}
