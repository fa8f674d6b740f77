/*
 * Fetches the wallet summary, writes it into a MyWalletBean supplied by the caller, then signals
 * the view through walletResult. The constructor starts the request at once with that bean. The
 * caller therefore reads the filled-in fields from its own bean after walletResult(true), not from
 * a return value. A good reply also copies is_deposit into the user object and saves it through
 * LoginUtil, keeping the stored deposit state in step with the server. Any failure reports
 * walletResult(false), with the server msg or a network toast where one applies.
 */
package com.norrador.www.norrador.presenter.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.MyWalletBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMyWalletView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletPresenter {

    private Context context;
    private IMyWalletView view;
    private UserInfoBean userInfo;

    public MyWalletPresenter(Context context, IMyWalletView view, UserInfoBean userInfo, MyWalletBean myWalletBean) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        // The fetch starts in the constructor, so the bean must already exist and be the same
        // instance the view reads when walletResult(true) arrives.
        getWalletInfo(myWalletBean);
    }

    /**
     * The callback keeps hold of myWalletBean and fills it in later, so changes show up in the
     * caller's object and nothing is returned.
     */
    public void getWalletInfo(MyWalletBean myWalletBean) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        new OkHttpUtil().post("https://api.parkapp.example/api/index.php?service=Center.MyWallet", map,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("我的钱包data", data);
                        try {
                            JSONObject response = new JSONObject(data);
                            if (response.optInt("ret") == 200) {
                                JSONObject resObj = response.optJSONObject("data");
                                int code = resObj.optInt("code");
                                // msg is read for every inner reply but shown only when code is
                                // non-zero.
                                String msg = resObj.optString("msg");
                                if (code == 0) {
                                    JSONObject info = resObj.optJSONObject("info");
                                    myWalletBean.setUser_money(info.optString("user_money"));
                                    // is_deposit is read once and written to both the user and the
                                    // wallet bean, so the two copies come from the same value.
                                    int is_deposit = info.optInt("is_deposit");
                                    userInfo.setIs_deposit(is_deposit);
                                    // The user is saved before the rest of the bean is filled and
                                    // before the view is told, so code that reads the stored user
                                    // after walletResult(true) sees the new deposit flag.
                                    LoginUtil.getinit().saveUserInfo(userInfo);
                                    myWalletBean.setAmount(info.optString("amount"));
                                    // pay_status is read as an int and amount as a string,
                                    // matching how MyWalletBean's setters take them.
                                    myWalletBean.setPay_status(info.optInt("pay_status"));
                                    myWalletBean.setIs_deposit(is_deposit);
                                    view.walletResult(true);
                                } else {
                                    MyUtils.showToast(context, msg);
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
                        view.walletResult(false);
                        MyUtils.showToast(context, "请检查网络！");
                    }
                });
    }

}
