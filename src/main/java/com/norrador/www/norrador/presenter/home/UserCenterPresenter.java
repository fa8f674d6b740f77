/*
 * Loads the signed-in user's profile and usage figures as soon as it is constructed. It copies
 * them into the UserInfoBean it was given, saves that bean through LoginUtil and tells
 * IUserCenterView whether the load worked. The bean object is shared with the caller and updated
 * in place. getUserCenterInfo can be called again to refresh it.
 */
package com.norrador.www.norrador.presenter.home;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IUserCenterView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterPresenter {
    private IUserCenterView view;
    private Context context;
    private UserInfoBean userInfoBean;
    public UserCenterPresenter(Context context, IUserCenterView view, UserInfoBean userInfoBean){
        this.context = context;
        this.view = view;
        this.userInfoBean = userInfoBean;
        // The request starts from the constructor, so view and userInfoBean are assigned first.
        // userInfoBean must be non-null, because its id and token are read at once.
        getUserCenterInfo();
    }
    public void getUserCenterInfo(){
        Map<String, Object> map = new HashMap();
        map.put("user_id",userInfoBean.getUser_id());
        map.put("token",userInfoBean.getToken());
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=Center.Index", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("用户中心data",result);
                try {


                    JSONObject bean = new JSONObject(result);
                    int ret = bean.optInt("ret");
                    // This uses the same envelope as the home calls: ret 200, then data.code 0,
                    // then data.info.
                    if (ret == 200){
                        JSONObject datajson = bean.optJSONObject("data");
                        int code = datajson.optInt("code");
                        if (code == 0){
                            JSONObject infojson = datajson.optJSONObject("info");
                            String nickname = infojson.optString("nickname");
                            String head_pic = infojson.optString("head_pic");
                            String mobile = infojson.optString("mobile");
                            int used_parking_space = infojson.optInt("used_parking_space");
                            int credit = infojson.optInt("credit");
                            int used_time = infojson.optInt("used_time");
                            String amount = infojson.optString("amount");

                            userInfoBean.setNickname(nickname);
                            // head_pic is prefixed with a fixed image host, so a path such as
                            // avatar/1.jpg becomes that host followed by avatar/1.jpg. An empty
                            // value leaves only the host.
                            userInfoBean.setHead_pic("http://shop.parking.example/"+head_pic);
                            userInfoBean.setMobile(mobile);
                            userInfoBean.setUsed_parking_space(used_parking_space);
                            userInfoBean.setCredit(credit);
                            userInfoBean.setUsed_time(used_time);
                            userInfoBean.setAmount(amount);
                            // Saving before notifying the view means the stored copy already holds
                            // the values the view will read from the shared bean.
                            LoginUtil.getinit().saveUserInfo(userInfoBean);
                            view.getUserCenterInfo(true);

                        }else {
                            // A business error tells the view first and then shows the server's
                            // msg text.
                            view.getUserCenterInfo(false);
                            MyUtils.showToast(context, datajson.optString("msg"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onError(String error) {
                view.getUserCenterInfo(false);
                MyUtils.showToast(context, "请检查网络！");
            }
        });
    }
}
