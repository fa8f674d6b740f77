/*
 * Loads the user's earnings summary into a MyIncomeBean supplied by the caller, and lets the user
 * move an amount to their wallet. The constructor starts the earnings fetch, which fills that bean
 * in place and then signals the view with getIncomeResult; the view reads the values from the same
 * bean it passed in. Both requests post the user id and token. Success means "ret" 200 with an
 * inner "code" of 0.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.MyIncomeBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IMyIncomeView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：我的收益
 */

public class MyIncomePresenter {
	private Context context;
	private IMyIncomeView view;
	private UserInfoBean userInfo;

	/**
	 * The bean is not kept as a field; it is only passed to getIncomeInfo, which writes into it
	 * when the reply arrives.
	 */
	public MyIncomePresenter(Context context, IMyIncomeView view, UserInfoBean userInfo, MyIncomeBean myIncomeBean) {
		this.context = context;
		this.view = view;
		this.userInfo = userInfo;
		getIncomeInfo(myIncomeBean);
	}

	/**
	 * 获取收益信息
	 */
	public void getIncomeInfo(final MyIncomeBean myIncomeBean){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingSpace.MyProfit",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("我的收益data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						if (code== 0){
							JSONObject info = object.optJSONObject("info");

							myIncomeBean.setUser_profit(info.optString("user_profit"));
							myIncomeBean.setAlipay_account(info.optString("alipay_account"));
							myIncomeBean.setMinimum_withdrawals(info.optInt("minimum_withdrawals"));
							// Unlike the opt calls above, getInt throws JSONException when
							// withdrawals_frequency is missing or not a number. The catch then
							// skips getIncomeResult, and the bean keeps the three fields already
							// set.
							myIncomeBean.setWithdrawals_frequency(info.getInt("withdrawals_frequency"));
							view.getIncomeResult(true);
						}else {
							MyUtils.showToast(context,object.optString("msg"));
							view.getIncomeResult(false);
						}
					}
				} catch (JSONException e) {
					// A parse error gives the view no getIncomeResult call at all.
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String msg) {
				view.getIncomeResult(false);
				MyUtils.showToast(context,"请检查网络！");
			}
		});
	}

	/**
	 * 提现至钱包
	 */
	public void  rechargeWallet(String amount){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		// The amount is sent as the caller's string; this method does not check it against the
		// minimum or frequency loaded by getIncomeInfo.
		map.put("amount",amount);
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingSpace.WithdrawalsToWallet",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						String msg = object.optString("msg");
						// The server's msg is toasted for both success and failure, before the
						// view hears the result.
						MyUtils.showToast(context,msg);
						if (code== 0){
							view.rechargeResult(true);
						}else {
							view.rechargeResult(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String msg) {
				view.rechargeResult(false);
				MyUtils.showToast(context,"请检查网络！");
			}
		});
	}

}
