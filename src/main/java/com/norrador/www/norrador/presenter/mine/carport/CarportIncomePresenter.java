/*
 * Loads one page of parking space income records together with the user's total profit and shows
 * both through an ICarportIncomeView. getIncomeList posts login info with the page number and a
 * fixed limit of 10, then reads info.user_profit and info.profit_list from the reply. Each record
 * becomes an IncomeRecordBean appended to the caller's list, and setAdapter receives the list and
 * the total together.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.IncomeRecordBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ICarportIncomeView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarportIncomePresenter {
    private Context context;
    private UserInfoBean userInfo;
    /**
     * This list belongs to the caller and is the object later given to setAdapter; this class only
     * appends to it.
     */
    private ArrayList<IncomeRecordBean> recordList;
    /**
     * Overwritten on each successful reply, so it holds the total from the latest page fetched,
     * kept as text.
     */
    private String user_profit;
    private ICarportIncomeView view;

    public CarportIncomePresenter(Context context, ICarportIncomeView view, UserInfoBean userInfo,ArrayList<IncomeRecordBean> recordList) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        this.recordList = recordList;
    }

    /**
     * 获取车位收益列表
     */
    public void getIncomeList(int page){
        //拿到登录信息
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        // The page is sent as given and the page size is fixed at 10; the caller chooses which
        // page to ask for.
        map.put("page",page);
        map.put("limit",10);
        //车位收益接口
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.ParkingSpaceProfit", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("车位收益data",data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int ret = obj.optInt("ret");
                    if (ret == 200){
                        JSONObject objData = obj.optJSONObject("data");
                        int code = objData.optInt("code");
                        if (code == 0){
                            JSONObject info = objData.optJSONObject("info");
                            // user_profit is read with optString, so the total stays text exactly
                            // as sent and is empty if missing.
                            user_profit = info.optString("user_profit");
                            JSONArray profit_list = info.optJSONArray("profit_list");
                            // Records are appended across calls: if each of two pages returns ten
                            // records, the list holds twenty and setAdapter receives all twenty.
                            // An empty profit_list still calls setAdapter with the list unchanged.
                            if (profit_list.length() != 0){
                                for (int i = 0;i < profit_list.length();i++){
                                    JSONObject recordItem = (JSONObject) profit_list.get(i);
                                    IncomeRecordBean recordBean = new IncomeRecordBean();
                                    recordBean.setPay_time(recordItem.optString("pay_time"));
                                    recordBean.setLock_no(recordItem.optString("lock_no"));
                                    // Amounts and times are kept as strings; no parsing or
                                    // rounding happens here.
                                    recordBean.setAfter_tax_amount(recordItem.optString("after_tax_amount"));
                                    recordList.add(recordBean);
                                }
                            }
                            view.setAdapter(recordList,user_profit);
                        }else {
                            // A non-zero code shows the server's msg and reports onError; the list
                            // and total are left unchanged.
                            MyUtils.showToast(context, objData.optString("msg"));
                            view.onError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // The network-failure toast is fixed text and the list is left as it was.
                MyUtils.showToast(context, "请检查网络！");
                view.onError();
            }
        });
    }
}
