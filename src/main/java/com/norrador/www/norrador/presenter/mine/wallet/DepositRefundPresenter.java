/*
 * Asks the server to refund the user's deposit and reports a true or false result to the wallet
 * view. refundDeposit posts only user_id and token. Whenever the reply has ret 200, the server's
 * msg is shown as a toast whatever the code. A code of 0 marks the in-memory user as having no
 * deposit, saves that user through LoginUtil and reports true. Every other outcome, including
 * parse and network failures, reports false.
 */
package com.norrador.www.norrador.presenter.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMyWalletView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退押金
 */
public class DepositRefundPresenter {
    private Context context;
    private IMyWalletView view;
    /**
     * This object is changed on a successful refund, so anything else holding the same
     * UserInfoBean instance sees is_deposit become 0.
     */
    private UserInfoBean userInfo;


    public DepositRefundPresenter(Context context, IMyWalletView view, UserInfoBean userInfo) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
    }

    public void refundDeposit() {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        new OkHttpUtil().post("https://api.parkapp.example/api/index.php?service=Deposit.RefundDeposit", map,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("退押金data", data);
                        try {
                            JSONObject response = new JSONObject(data);
                            if (response.optInt("ret") == 200) {
                                JSONObject resObj = response.optJSONObject("data");
                                int code = resObj.optInt("code");
                                String msg = resObj.optString("msg");
                                // The toast comes before the code check, so the user sees the
                                // server's text for both a granted and a refused refund.
                                MyUtils.showToast(context, msg);
                                if (code == 0) {
                                    // The flag is cleared and saved before walletResult(true), so
                                    // by the time the view reacts, the stored user already shows
                                    // no deposit.
                                    userInfo.setIs_deposit(0);
                                    LoginUtil.getinit().saveUserInfo(userInfo);
                                    view.walletResult(true);
                                } else {
                                    view.walletResult(false);
                                }
                            } else {
                                view.walletResult(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.walletResult(false);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A network failure reports false first and then shows a generic network
                        // toast, because no server msg is available.
                        view.walletResult(false);
                        MyUtils.showToast(context, "请检查网络！");
                    }
                });
    }
}
