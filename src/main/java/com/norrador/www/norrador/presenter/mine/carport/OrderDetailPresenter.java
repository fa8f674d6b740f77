/*
 * Fetches one parking order's details for display and lets the owner send a payment reminder for
 * it. The constructor starts the detail request. On success the reply's parking_space_info and
 * order_info objects are flattened into a new OrderInfoBean, stored in a field and passed to
 * view.onSuccess. Both requests log a copy of their parameters with the token removed, while the
 * full map, token included, is what gets posted.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.OrderInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IOrderManagerView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：订单详情
 */

public class OrderDetailPresenter {

	private Context context;
	private IOrderManagerView view;
	private UserInfoBean userInfo;
	/**
	 * Replaced by a fresh bean on each successful detail load.
	 */
	private OrderInfoBean orderInfoBean;


	public OrderDetailPresenter(Context context, IOrderManagerView view, UserInfoBean userInfo, int orderId) {
		this.context = context;
		this.view = view;
		this.userInfo=userInfo;
		getorderInfo(orderId);
	}

	/**
	 * 获取订单信息
	 */
	public void getorderInfo(int order_id){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		map.put("order_id",order_id);
		// 日志中不输出token
		Map<String,Object> logMap = new HashMap<>(map);
		logMap.remove("token");
		Log.e("订单详情json",new Gson().toJson(logMap));
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingSpace.GetPsUserOrderInfo",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("订单详情data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						if (code== 0){
							// 获取返回的订单详情信息
							JSONObject info = object.optJSONObject("info");
							// A reply with code 0 but no info object is treated as a failure: the
							// server's msg is toasted and onError is called.
							if (info!=null){
								orderInfoBean=new OrderInfoBean();
								// 获取返回的停车地点相关信息
								JSONObject parking_space_info = info.optJSONObject("parking_space_info");
								orderInfoBean.setOwnerName(parking_space_info.optString("linkman"));
								// The owner's contact comes from parking_space_info, while the
								// user's name and phone come from order_info. The two "mobile"
								// keys therefore fill different bean properties.
								orderInfoBean.setOwnerPhone(parking_space_info.optString("mobile"));
								orderInfoBean.setAddress(parking_space_info.optString("address"));
								orderInfoBean.setLock_no(parking_space_info.optString("lock_no"));
								orderInfoBean.setToll_standard(parking_space_info.optString("toll_standard"));

								JSONObject order_info = info.optJSONObject("order_info");
								orderInfoBean.setStart_time(order_info.optString("start_time"));
								orderInfoBean.setEnd_time(order_info.optString("end_time"));
								orderInfoBean.setStatus(order_info.optInt("status"));
								orderInfoBean.setIs_pay(order_info.optInt("is_pay"));
								orderInfoBean.setUserName(order_info.optString("real_name"));
								orderInfoBean.setUserPhone(order_info.optString("mobile"));
								orderInfoBean.setParking_time(order_info.optString("parking_time"));
								orderInfoBean.setAmount(order_info.optString("amount"));

								view.onSuccess(orderInfoBean);
							}else {
								String msg = object.optString("msg");
								MyUtils.showToast(context,msg);
								view.onError();
							}
						}else {
							// A nonzero code reports onError without showing the server's msg,
							// unlike the missing-info branch above.
							view.onError();
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed, and the view gets no callback.
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String msg) {
				view.onError();
				MyUtils.showToast(context,"请检查网络！");
			}
		});
	}

	/**
	 * 提醒付款
	 */
	public void remindPay(int order_id){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		map.put("order_id",order_id);
		// 日志中不输出token
		Map<String,Object> logMap = new HashMap<>(map);
		logMap.remove("token");
		Log.e("json",new Gson().toJson(logMap));
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingSpace.RemindPay",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("提醒付款data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						String msg = object.optString("msg");
						// The server's msg is shown whichever way the reminder turns out.
						MyUtils.showToast(context,msg);
						if (code== 0){
							view.remindResult(true);
						}else {
							view.remindResult(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String msg) {
				view.remindResult(false);
				MyUtils.showToast(context,"请检查网络！");
			}
		});
	}


}
