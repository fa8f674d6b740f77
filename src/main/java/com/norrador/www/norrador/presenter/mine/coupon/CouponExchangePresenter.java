/*
 * Redeems a coupon code for the signed-in user. exchangeCoupon reads the code from the view, posts
 * it with the user's id and token, and reports the outcome through exchangeResult. The server's
 * message is shown as a toast before the result is reported. A transport failure reports false and
 * shows a network toast.
 */
package com.norrador.www.norrador.presenter.mine.coupon;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICouponExchangeView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponExchangePresenter {

    private Context context;
    private ICouponExchangeView view;
    private UserInfoBean userInfo;


    public CouponExchangePresenter(Context context,ICouponExchangeView view,UserInfoBean userInfo){
        this.context =context;
        this.view = view;
        this.userInfo = userInfo;
    }

    /**
     * User id, token and code are read when this method is called, not in the constructor, so the
     * code is whatever the view holds at that moment.
     */
    public void exchangeCoupon(){

        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();

        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("code",view.getNumber());


        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=Coupon.ExchangeCoupon", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("优惠券兑换data",data);
                try {
                    JSONObject json = new JSONObject(data);
                    // optInt returns 0 when ret is absent. A missing ret therefore falls outside
                    // the 200 branch, and no result reaches the view.
                    int ret = json.optInt("ret");
                    if (ret ==200){
                        JSONObject dataObj = json.optJSONObject("data");
                        int code = dataObj.optInt("code");
                        String msg = dataObj.optString("msg");

                        MyUtils.showToast(context,msg);
                        // Only a code of 0 counts as success. Any other value, such as 1, reports
                        // false after the server message has been toasted.
                        if (code==0){
                            view.exchangeResult(true);
                        }else{
                            view.exchangeResult(false);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                view.exchangeResult(false);
                MyUtils.showToast(context,"请检查网络");
            }
        });

    }
}
