/*
 * Loads the wallet transaction history and hands the rows to the view. The caller owns
 * detailsList. getDetailsList posts only user_id and token, with no page parameter, so each call
 * asks for the whole history in a single request. On code 0 it appends one WalletDetailsBean per
 * entry of the reply's info array, then passes that same list to view.onSuccess. A non-zero code
 * shows the server msg as a toast and calls view.onError. A network failure shows only a toast.
 */
package com.norrador.www.norrador.presenter.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.model.WalletDetailsBean;
import com.norrador.www.norrador.ui.view.IWalletDetailsView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包明细
 */
public class WalletDetailsPresenter {
    private Context context;
    private IWalletDetailsView view;
    private UserInfoBean userInfo;
    /**
     * Each successful call appends to this list and it is never cleared here. A caller that
     * reloads should clear it first, or rows returned twice will appear twice.
     */
    private ArrayList<WalletDetailsBean> detailsList;

    public WalletDetailsPresenter(Context context, IWalletDetailsView view,
                                  UserInfoBean userInfo, ArrayList<WalletDetailsBean> detailsList) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        this.detailsList = detailsList;
    }

    /**
     * Takes no arguments; the user and list fixed in the constructor decide the request and where
     * its results go.
     */
    public void getDetailsList() {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        new OkHttpUtil().post("https://api.parkapp.example/api/index.php?service=Center.MyWalletDetailedList", map,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("钱包明细data", data);
                        try {
                            JSONObject response = new JSONObject(data);
                            // A good reply needs ret 200 and data.code 0. With any other ret,
                            // nothing in this callback calls the view.
                            if (response.optInt("ret") == 200) {
                                JSONObject resObj = response.optJSONObject("data");
                                int code = resObj.optInt("code");
                                if (code == 0) {
                                    JSONArray infoArr = resObj.optJSONArray("info");
                                    // Zero entries skip the loop but still call onSuccess, so the
                                    // view gets the list unchanged and can show an empty state.
                                    if (infoArr.length() != 0) {
                                        for (int i = 0; i < infoArr.length(); i++) {
                                            JSONObject item = (JSONObject) infoArr.get(i);
                                            WalletDetailsBean detailsBean = new WalletDetailsBean();
                                            detailsBean.setOrder_id(item.optInt("order_id"));
                                            detailsBean.setAmount(item.optString("amount"));
                                            detailsBean.setPay_code(item.optString("pay_code"));
                                            detailsBean.setTime(item.optString("time"));
                                            // node and type are copied as raw strings; they are
                                            // not turned into display text here.
                                            detailsBean.setNode(item.optString("node"));
                                            detailsBean.setType(item.optString("type"));
                                            detailsList.add(detailsBean);
                                        }
                                    }
                                    view.onSuccess(detailsList);
                                } else {
                                    String msg = resObj.optString("msg");
                                    MyUtils.showToast(context, msg);
                                    view.onError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // This path shows only a toast; the view gets no onError call from it.
                        MyUtils.showToast(context, "请检查网络");
                    }
                });
    }
}
