/*
 * Loads pages of the user's parking orders for a given type and collects them in a list owned by
 * the caller. Each getorderList call requests ten orders for one page, appends the parsed
 * OrderInfoBeans to that shared list, and hands the whole list to the view with setAdapter. Items
 * are only ever added here; nothing in this class clears the list.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.OrderInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IOrderManagerView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：订单管理
 */

public class OrderManagerPresenter {

	private Context context;
	private IOrderManagerView view;
	private UserInfoBean userInfo;
	/**
	 * The same list object the caller passed in; appended to on each successful page and given
	 * back through setAdapter.
	 */
	private ArrayList<OrderInfoBean> orderList;
	/**
	 * Stored from the constructor, but getorderList sends its own type parameter instead.
	 */
	private int type;

	public OrderManagerPresenter(Context context, IOrderManagerView view, UserInfoBean userInfo, int type, ArrayList<OrderInfoBean> orderList) {
		this.context = context;
		this.view = view;
		this.userInfo=userInfo;
		this.type=type;
		this.orderList=orderList;
	}

	/**
	 * 获取订单列表
	 */
	public void getorderList(int page,int type){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		map.put("type",type);
		map.put("page",page);
		// Page size is fixed at ten per request.
		map.put("limit",10);
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingSpace.GetPsUserOrderList",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("订单管理data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						if (code== 0){
							// 获取返回的订单列表
							JSONArray info = object.optJSONArray("info");
							// A missing or empty array adds nothing but still reaches setAdapter
							// with the list unchanged. For example, page 1 returning 10 orders and
							// page 2 returning 3 leaves the list at 13, and a later empty page
							// keeps it at 13.
							if (info != null && info.length()!=0){
								for (int i=0;i<info.length();i++){
									// 获取每单的详情
									JSONObject jsonObject= (JSONObject) info.get(i);
									OrderInfoBean orderInfoBean=new OrderInfoBean();
									orderInfoBean.setOrder_id(jsonObject.optInt("order_id"));
									orderInfoBean.setLock_no(jsonObject.optString("lock_no"));
									orderInfoBean.setStart_time(jsonObject.optString("start_time"));
									orderInfoBean.setAmount(jsonObject.optString("amount"));
									orderInfoBean.setStatus(jsonObject.optInt("status"));
									orderInfoBean.setIs_pay(jsonObject.optInt("is_pay"));
									orderInfoBean.setAddress(jsonObject.optString("address"));
									// Orders are appended in the order the server lists them,
									// after any orders from earlier pages.
									orderList.add(orderInfoBean);
								}
							}
							view.setAdapter(orderList);
						}else {
							MyUtils.showToast(context,object.optString("msg"));
							view.onError();
						}
					}
				} catch (JSONException e) {
					// A parse error partway through leaves the orders parsed so far in the list,
					// but setAdapter is not called.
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

}
