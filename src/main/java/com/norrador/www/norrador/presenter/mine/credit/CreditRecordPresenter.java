/*
 * Fetches one page of the user's credit records of one type and appends them to a list owned by
 * the caller. getCreditRecordList posts the user id, token, the type fixed at construction, the
 * page and a limit of 10. It maps each info entry to a CreditRecordBean holding end time, action
 * and node, then hands the whole list to view.onSuccess. A non-zero code shows the server message
 * and calls view.onError. A transport failure shows a network toast and also calls onError.
 */
package com.norrador.www.norrador.presenter.mine.credit;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.CreditRecordBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMyCreditView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRecordPresenter {


    private Context context;
    private IMyCreditView view;
    private UserInfoBean userInfo;
    /**
     * type is set once in the constructor and sent with every page request, so one presenter
     * instance only ever queries one record type.
     */
    private int type;
    /**
     * This list is appended to on every successful page and never cleared here. Resetting it
     * before a reload is up to the caller.
     */
    private ArrayList<CreditRecordBean> creditRecordList;

    public CreditRecordPresenter(Context context,IMyCreditView view,UserInfoBean userInfo,int type,ArrayList<CreditRecordBean> list){
        this.context=context;
        this.view = view;
        this.userInfo = userInfo;
        this.type = type;
        this.creditRecordList = list;
    }

    public void getCreditRecordList(int page){

        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();

        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("type",type);
        map.put("page",page);
        map.put("limit",10);

        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.GetMyCreditList", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("信用记录data",data);
                try {
                    JSONObject json = new JSONObject(data);
                    int ret = json.optInt("ret");

                    // Only ret 200 is processed. Any other value, or a body without ret (where
                    // optInt yields 0), leaves the view without a callback.
                    if (ret ==200){
                        JSONObject dataObj = json.optJSONObject("data");
                        int code = dataObj.optInt("code");

                        if (code ==0){
                            JSONArray infoArray = dataObj.optJSONArray("info");

                            // An empty page still reaches onSuccess with the list as it was. For
                            // example, 10 records after page 1 stay 10 after an empty page 2.
                            if (infoArray.length()!=0){
                                for (int i = 0; i < infoArray.length(); i++) {
                                    JSONObject info = (JSONObject) infoArray.get(i);
                                    CreditRecordBean item = new CreditRecordBean();
                                    item.setEnd_time(info.optString("end_time"));
                                    item.setCredit_action(info.optInt("credit_action"));
                                    item.setCredit_node(info.optString("credit_node"));
                                    creditRecordList.add(item);
                                }
                            }
                            view.onSuccess(creditRecordList);

                        }else {
                            String msg = dataObj.optString("msg");
                            MyUtils.showToast(context,msg);
                            view.onError();
                        }

                    }

                } catch (JSONException e) {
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
