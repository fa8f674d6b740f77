/*
 * Drives the deposit payment screen against the deposit service. The constructor immediately calls
 * getPayInfo, which posts the user id and token. On success it keeps the returned order number and
 * amount in fields and hands the amount to the view. onPay posts the same credentials plus a
 * pay_method chosen from type, and for type 1 passes the returned pay_info string to the view.
 * Both requests report non-zero codes and network failures through the view.
 */
package com.norrador.www.norrador.presenter.login;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IDepositView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositPresenter {
    private Context context;
    private IDepositView view;
    private UserInfoBean userInfo;
    /**
     * Set only in getPayInfo's success branch, so it stays null until that response arrives.
     */
    private String orderSn;
    private String amount;

    public DepositPresenter(Context context, IDepositView view, UserInfoBean userInfo) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        // The request goes out as soon as the presenter exists, so the view passed in must already
        // be able to handle setUI or onError callbacks.
        getPayInfo();

    }

    //获取支付信息
    public void getPayInfo() {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        new OkHttpUtil().post("https://api.bikelock.example/api/index.php?service=Deposit.Deposit", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("押金交纳data",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt gives 0 for a missing ret, which is not 200, so such a body is
                    // skipped without any view callback.
                    int ret = jsonObject.optInt("ret");
                    if (ret == 200){
                        JSONObject object = jsonObject.optJSONObject("data");
                        int code = object.optInt("code");
                        if (code==0) {
                            JSONObject info = object.optJSONObject("info");
                            int orderId = info.optInt("order_id");
                            orderSn = info.optString("order_sn");
                            amount = info.optString("amount");
                            view.setUI(amount);
                        }else{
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
                MyUtils.showToast(context,"请检查网络！");
            }
        });
    }

    /**
     * type 0 sends wxpay and type 1 sends alipay; any other value sends the request without a
     * pay_method key.
     */
    public void onPay(final int type) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        if (type == 0) {
            map.put("pay_method","wxpay");
        }else if (type == 1) {
            map.put("pay_method","alipay");
        }
        new OkHttpUtil().post("https://api.bikelock.example/api/index.php?service=Deposit.Deposit", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("押金支付data",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 200){
                        JSONObject object = jsonObject.optJSONObject("data");
                        int code = object.optInt("code");
                        if (code==0) {
                            JSONObject info = object.optJSONObject("info");
                            if (type==0){

                            }else if (type==1) {
                                // For type 1 the server's pay_info string is forwarded unchanged
                                // to onAlipay.
                                String pay_info = info.optString("pay_info");
                                view.onAlipay(pay_info);
                            }
                        }else{
                            // On a non-zero code the server's msg is toasted before onPayFailure
                            // is called.
                            String msg = object.optString("msg");
                            MyUtils.showToast(context,msg);
                            view.onPayFailure();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // A transport failure reports onPayFailure, the same signal as a rejected payment,
                // plus a fixed network toast.
                view.onPayFailure();
                MyUtils.showToast(context,"请检查网络！");
            }
        });
    }
}
