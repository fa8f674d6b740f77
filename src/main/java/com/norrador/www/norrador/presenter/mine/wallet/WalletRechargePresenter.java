/*
 * Asks the server to create a wallet top-up for a given amount and payment method, then sends the
 * result to the deposit view. getRechargeInfo turns type 0 and type 1 into the two pay_method
 * values and posts that with user_id, token and amount. On ret 200 and code 0 the info object is
 * read, and for type 1 its pay_info string goes to view.onAlipay for the client-side payment step.
 * A non-zero code, a bad envelope, a parse error or a network failure each call view.onPayFailure.
 */
package com.norrador.www.norrador.presenter.mine.wallet;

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

public class WalletRechargePresenter {

    private Context context;
    private IDepositView view;
    private UserInfoBean userInfo;
    private String amount;
    private String orderSn;

    public WalletRechargePresenter(Context context, IDepositView view, UserInfoBean userInfo) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
    }

    /**
     * type must be 0 or 1 for pay_method to be set; any other value sends the request without a
     * pay_method key.
     */
    public void getRechargeInfo(double amount, int type) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("amount", amount);
        if (type == 0) {
            map.put("pay_method", "wxpay");
        } else if (type == 1) {
            map.put("pay_method", "alipay");
        }
        new OkHttpUtil().post("https://api.parkapp.example/api/index.php?service=Center.WalletRecharge", map,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("钱包充值data", data);
                        try {
                            JSONObject response = new JSONObject(data);
                            if (response.optInt("ret") == 200) {
                                JSONObject resObj = response.optJSONObject("data");
                                int code = resObj.optInt("code");
                                if (code == 0) {
                                    // With type 0 the info object is read on this branch, but
                                    // nothing is passed to the view.
                                    JSONObject info = resObj.optJSONObject("info");
                                    // only the Alipay result is handled here
                                    if (type == 1) {
                                        // pay_info is handed to the view exactly as received, with
                                        // no parsing or checks here.
                                        String pay_info = info.optString("pay_info");
                                        view.onAlipay(pay_info);
                                    }
                                } else {
                                    // A refusal from the server shows its msg as a toast before
                                    // the view is told the payment failed.
                                    MyUtils.showToast(context, resObj.optString("msg"));
                                    view.onPayFailure();
                                }
                            } else {
                                view.onPayFailure();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.onPayFailure();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A network failure reports the failure to the view first and then shows a
                        // generic network toast.
                        view.onPayFailure();
                        MyUtils.showToast(context, "请检查网络！");
                    }
                });
    }
}
