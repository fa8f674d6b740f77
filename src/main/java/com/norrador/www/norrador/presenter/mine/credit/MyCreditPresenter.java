/*
 * Loads the user's credit score and a list of credit records in one request and passes both to the
 * view's setUI. getCreditInfo posts the user id and token, reads the credit number and the
 * credit_list array from the info object, and builds a fresh record list for each response. The
 * constructor starts this request itself, so the view must be able to handle setUI or onError as
 * soon as the presenter exists.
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

public class MyCreditPresenter {

    private Context context;
    private IMyCreditView view;
    private UserInfoBean userInfo;

    public MyCreditPresenter(Context context,IMyCreditView view,UserInfoBean userInfo){

        this.context=context;
        this.view = view;
        this.userInfo = userInfo;

        // Creating the presenter already sends the request. Calling getCreditInfo again later
        // sends another request.
        getCreditInfo();

    }

    public void getCreditInfo(){

        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();

        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);

        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.GetMyCredit", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("我的信用data",data);
                try {
                    JSONObject json = new JSONObject(data);
                    int ret = json.optInt("ret");

                    if(ret ==200){
                        JSONObject dataObj = json.optJSONObject("data");
                        int code = dataObj.optInt("code");
                        if (code==0){
                            // Score and records come nested together in a single info object here,
                            // not as an info array like the paged record list.
                            JSONObject info = dataObj.optJSONObject("info");
                            // optInt gives 0 when credit is missing, so a missing score is passed
                            // to the view as 0.
                            int creditScroe = info.optInt("credit");
                            // A new list is built for each response, so repeated calls replace the
                            // records the view receives instead of adding to them.
                            ArrayList<CreditRecordBean> creditList = new ArrayList<CreditRecordBean>();
                            JSONArray list = info.optJSONArray("credit_list");
                            if (list.length() != 0 ){
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = (JSONObject) list.get(i);
                                    CreditRecordBean creditBean = new CreditRecordBean();
                                    creditBean.setEnd_time(item.optString("end_time"));
                                    creditBean.setCredit_action(item.optInt("credit_action"));
                                    creditBean.setCredit_node(item.optString("credit_node"));
                                    creditList.add(creditBean);
                                }
                            }
                            view.setUI(creditList,creditScroe);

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
            // On a transport failure the view gets onError and a fixed network toast. The msg
            // passed to this callback is not shown.
            view.onError();
                MyUtils.showToast(context,"请检查网络！");
            }
        });

    }
}
