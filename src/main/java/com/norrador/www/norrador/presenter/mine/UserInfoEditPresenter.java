/*
 * Reads, edits and uploads a user's profile data over the server API and reports each outcome to
 * an IUserInfoView. getUserInfo and editUserInfo both post user_id and token, copy the returned
 * info object into the UserInfoBean they were given, save it through LoginUtil and only then
 * notify the view. uploadHeadImg posts a base64 image and passes the returned url to the view; it
 * neither changes the bean nor saves login info. Failures are reported with a toast of the server
 * message or a fixed network notice.
 */
package com.norrador.www.norrador.presenter.mine;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IUserInfoView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only the context and view; the user bean is passed to each call, and getUserInfo and
 * editUserInfo change that bean in place.
 */
public class UserInfoEditPresenter {
    private Context context;
    private IUserInfoView view;

    public UserInfoEditPresenter(Context context, IUserInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取用户个人信息
     */
    public void getUserInfo(UserInfoBean userInfoBean){
        // The request needs only the id and token from the bean; every other field of the bean is
        // overwritten from the reply on success.
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",userInfoBean.getUser_id());
        map.put("token",userInfoBean.getToken());
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=User_User_Info.GetUserInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("用户信息data",data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int ret = obj.optInt("ret");
                    if (ret == 200){
                        JSONObject objData = obj.optJSONObject("data");
                        int code = objData.optInt("code");
                        if (code == 0){
                            // All seven fields are taken from data.info; a missing int becomes 0
                            // and a missing string becomes empty.
                            JSONObject info = objData.optJSONObject("info");
                            userInfoBean.setUser_id(info.optInt("user_id"));
                            userInfoBean.setNickname(info.optString("nickname"));
                            userInfoBean.setHead_pic("http://shop.parking.example/" + info.optString("head_pic"));
                            userInfoBean.setSex(info.optInt("sex"));
                            userInfoBean.setMobile(info.optString("mobile"));
                            userInfoBean.setReal_name(info.optString("real_name"));
                            userInfoBean.setIs_real_name(info.optInt("is_real_name"));
                            // Saving comes before view.getUserInfo(true), so the stored login info
                            // is already current when the view learns of success.
                            LoginUtil.getinit().saveUserInfo(userInfoBean);
                            view.getUserInfo(true);
                        }else {
                            // On a non-zero code the view is told first and the server's msg is
                            // then shown as a toast.
                            view.getUserInfo(false);
                            MyUtils.showToast(context,objData.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                view.getUserInfo(false);
                MyUtils.showToast(context,"请检查网络！");
            }
        });
    }

    /**
     * 上传头像
     */
    public void uploadHeadImg(UserInfoBean userInfo, String base64Head){
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",userInfo.getUser_id());
        map.put("token",userInfo.getToken());
        //base64
        map.put("base64",base64Head);
        // the token is left out of the log
        Map<String,Object> logMap = new HashMap<>(map);
        // Removing the key from a copy keeps the token in the map that is actually posted.
        logMap.remove("token");
        Log.e("json",new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=Upload.UploadImgForBase64", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("用户信息修改data",data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int ret = obj.optInt("ret");
                    // Only ret is checked here; unlike the other calls there is no inner code
                    // test, and a missing url reaches the view as an empty string.
                    if (ret == 200){
                        JSONObject objData = obj.optJSONObject("data");
                        String url = objData.optString("url");
                        view.getHeadPic(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String msg) {
                // On a network failure this call only shows a toast; the view gets no callback.
                MyUtils.showToast(context,"请检查网络！");
            }
        });
    }
    /**
     * 修改用户信息
     * @param paraType 参数类型  0 图像、1昵称、2性别
     */
    public void editUserInfo(UserInfoBean userInfo,int paraType){
        //拿到登录信息
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        // paraType picks the single field sent: 0 sends head_pic, 1 nickname, 2 sex. For example,
        // paraType 1 posts user_id, token and nickname, and any other value posts just user_id and
        // token.
        if (paraType == 0) {
            map.put("head_pic",userInfo.getHead_pic());
        }
        if (paraType == 1) {
            map.put("nickname",userInfo.getNickname());
        }
        if (paraType == 2) {
            map.put("sex",userInfo.getSex());
        }
        // the token is left out of the log
        Map<String,Object> logMap = new HashMap<>(map);
        // As in uploadHeadImg, the token is removed from a copy so the posted map keeps it.
        logMap.remove("token");
        Log.e("修改信息json",new Gson().toJson(logMap));
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=User_User_Info.EditUserInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("修改信息data",data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int ret = obj.optInt("ret");
                    if (ret == 200){
                        JSONObject objData = obj.optJSONObject("data");
                        int code = objData.optInt("code");
                        String msg = objData.optString("msg");
                        // The server's msg is shown as a toast whether code is 0 or not.
                        MyUtils.showToast(context,msg);
                        if (code == 0){
                            JSONObject info = objData.optJSONObject("info");
                            userInfo.setUser_id(info.optInt("user_id"));
                            userInfo.setNickname(info.optString("nickname"));
                            // The reply refills every field with the same mapping and host prefix
                            // as getUserInfo, so after an edit the bean mirrors the server's whole
                            // profile and not only the one field sent.
                            userInfo.setHead_pic("http://shop.parking.example/" + info.optString("head_pic"));
                            userInfo.setSex(info.optInt("sex"));
                            userInfo.setMobile(info.optString("mobile"));
                            userInfo.setReal_name(info.optString("real_name"));
                            userInfo.setIs_real_name(info.optInt("is_real_name"));
                            // The bean is saved before editResult, so the stored login info
                            // already holds the edited profile when the view reacts.
                            LoginUtil.getinit().saveUserInfo(userInfo);
                            view.editResult();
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
                // Network failure reports onError first, then shows the fixed network toast.
                view.onError();
                MyUtils.showToast(context,"请检查网络！");
            }
        });
    }

}
