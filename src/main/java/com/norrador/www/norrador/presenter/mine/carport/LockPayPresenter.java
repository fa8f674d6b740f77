/*
 * Drives a lock-payment screen. The constructor at once asks the server what is owed for one lock;
 * the screen can then submit contact details and start a payment. Each step is a separate POST
 * carrying the user's id, token and the current lockId, with results returned through IPayLockView
 * callbacks. A reply is acted on only when its "ret" is 200, and then an inner "code" of 0 means
 * success. lockId is shared state: a successful getPayInfo overwrites it with the id the server
 * returns, so calls made after that reply send the server's id, while calls made before it send
 * the constructor's.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IPayLockView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LockPayPresenter{

	private Context context;
	private IPayLockView view;
	/**
	 * Starts as the id given to the constructor and is replaced by "info.id" from a successful
	 * getPayInfo reply; getLockId, submitInfo and onPay all read it.
	 */
	private int lockId;
	private UserInfoBean userInfo;
	private String amount;
	private String orderSn;


	public LockPayPresenter(Context context, IPayLockView view, UserInfoBean userInfo,int lockId) {
		this.context = context;
		this.view = view;
		this.userInfo=userInfo;
		this.lockId=lockId;
		// The fetch starts inside the constructor, so the view must already be able to take setUI
		// or onError as soon as the presenter is built.
		getPayInfo();
	}

	/**
	 * 获取锁款信息
	 */
	public void getPayInfo(){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		map.put("id",lockId);
		// Same PayLockMoney service that onPay calls, but sent without pay_method; the reply is
		// only read for the amount and the bill id.
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingLock.PayLockMoney",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("交纳锁款data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					// When "ret" is not 200, the reply is dropped and the view receives neither
					// setUI nor onError.
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						if (code== 0){
							// 获取返回的订单详情
							JSONObject info = object.optJSONObject("info");
							// 获取单据ID
							lockId = info.optInt("id");
							// 获取应支付金额
							amount = info.optString("amount");
							// 获取付款状态
							int status = info.optInt("status");
							// 获取订单号
							orderSn = info.optString("order_sn");
							// 显示应支付的金额
							view.setUI(amount);
						}else {
							MyUtils.showToast(context,object.optString("msg"));
							view.onError();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String msg) {
				MyUtils.showToast(context,"请检查网络！");
				view.onError();
			}
		});
	}

	/**
	 * 获取单据ID
	 */
	public int getLockId() {
		return lockId;
	}

	/**
	 * 提交联系人信息
	 */
	public void submitInfo(){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		map.put("id",lockId);
		// Name and phone are read from the view when the method is called, so the input fields
		// must be filled in before submitInfo runs.
		map.put("linkman",view.getName());
		map.put("mobile",view.getPhone());
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingLock.BindLinkmanMobile",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						if (code== 0){
							view.isSubmit(true);
						}else {
							view.isSubmit(false);
							MyUtils.showToast(context,object.optString("msg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String msg) {
				view.isSubmit(false);
				MyUtils.showToast(context,"请检查网络！");
			}
		});
	}

	/**
	 * 支付
	 * @param type 0 微信支付，1 支付宝支付
	 */
	public void onPay(final int type){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		map.put("id",lockId);
		// A type other than 0 or 1 adds no pay_method, so the request then carries the same
		// parameters as getPayInfo's.
		if (type == 0){
			map.put("pay_method","wxpay");
		}else if (type == 1){
			map.put("pay_method","alipay");
		}
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingLock.PayLockMoney",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("锁款支付data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						if (code== 0){
							// 获取返回的订单详情
							JSONObject info = object.optJSONObject("info");
							if (type == 0){
								// 微信支付
							}else if (type == 1){
								// 支付宝支付
								String pay_info = info.optString("pay_info");
								// For Alipay, the server's pay_info string is handed unchanged to
								// the view, which starts the payment with it.
								view.onAlipay(pay_info);
							}
						}
						else {
							MyUtils.showToast(context,object.optString("msg"));
							view.onPayFailure();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Here a parse failure also reports onPayFailure, unlike getPayInfo, where it
					// only prints the error.
					view.onPayFailure();
				}
			}
			@Override
			public void onError(String msg) {
				MyUtils.showToast(context,"请检查网络！");
				view.onPayFailure();
			}
		});
	}
}
