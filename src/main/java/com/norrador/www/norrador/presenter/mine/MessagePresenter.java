/*
 * Fetches a user's message notices from the server and turns them into MessageBean items for a
 * message screen. The presenter keeps the login info and a list supplied by the caller.
 * getMessageList posts user_id, token and type, parses the reply, appends each notice to that
 * shared list and then passes the list to the view. A rejected reply or a network failure shows a
 * toast and calls the view's onError instead.
 */
package com.norrador.www.norrador.presenter.mine;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.MessageBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMessageView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no data of its own: the context, view, login info and result list all come from the
 * caller, and the list handed to view.onSuccess is that same caller-owned object.
 */
public class MessagePresenter {
    private Context context;
    private UserInfoBean userInfo;
    private ArrayList<MessageBean> messageList;
    private IMessageView view;
    public MessagePresenter(Context context, IMessageView view, UserInfoBean userInfo,ArrayList<MessageBean> messageList) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
        this.messageList = messageList;
    }

    /**
     * 获取消息数据
     */
    public void getMessageList(int type){
        //拿到登录信息
        int user_id = userInfo.getUser_id();
        // The token travels in the form body next to user_id, so the login info must already hold
        // both before this is called.
        String token = userInfo.getToken();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        // The type argument goes to the server unchanged; this class gives it no meaning of its
        // own.
        map.put("type",type);
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=Center.MessageNotic", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("消息data",data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int ret = obj.optInt("ret");
                    // Success needs two checks in turn: the outer ret must be 200 and the inner
                    // data.code must be 0; only then is the info array read.
                    if (ret == 200){
                        JSONObject objData = obj.optJSONObject("data");
                        int code = objData.optInt("code");
                        if (code == 0){
                            JSONArray info = objData.optJSONArray("info");
                            if (info.length() != 0){
                                // Items are appended and never cleared here, so repeated calls add
                                // to whatever the list already holds. An empty info array still
                                // reaches onSuccess with the list as it is.
                                for (int i = 0;i < info.length();i++){
                                    JSONObject messageItem = (JSONObject) info.get(i);
                                    MessageBean messageBean = new MessageBean();
                                    // optInt yields 0 and optString yields an empty string for a
                                    // missing field, so an incomplete item still becomes a bean
                                    // instead of being skipped.
                                    messageBean.setRec_id(messageItem.optInt("rec_id"));
                                    messageBean.setMessage_id(messageItem.optInt("message_id"));
                                    messageBean.setMessage(messageItem.optString("message"));
                                    messageBean.setSend_time(messageItem.optString("send_time"));
                                    messageList.add(messageBean);
                                }
                            }
                            view.onSuccess(messageList);
                        }else {
                            // A non-zero code shows the server's own msg text before the view is
                            // told of the error.
                            String msg = objData.optString("msg");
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
                // The network-failure toast is fixed text; the msg passed to this callback is not
                // shown.
                MyUtils.showToast(context, "请检查网络");
                view.onError();
            }
        });
    }
}
