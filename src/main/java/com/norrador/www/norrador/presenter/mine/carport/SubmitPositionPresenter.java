/*
 * Sends a location picked on the map, together with the typed address, to the server to register a
 * parking lock position, and reports the server-assigned id back to the view. onSubmit reads the
 * coordinates from an AMap LatLonPoint and the address from the view, then posts them with the
 * user's id and token. On success it calls submitSuccess with the returned id; a network error or
 * a nonzero code calls submitFailure.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.ISubmitPositionView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：提交位置
 */

public class SubmitPositionPresenter {

	private ISubmitPositionView view;
	private UserInfoBean userInfo;
	private Context context;

	public SubmitPositionPresenter(ISubmitPositionView view,UserInfoBean userInfo,Context context){
		this.view=view;
		this.userInfo=userInfo;
		this.context=context;
	}

	/**
	 * 提交位置
	 */
	public void onSubmit(LatLonPoint latLonPoint){
		int user_id = userInfo.getUser_id();
		String token = userInfo.getToken();
		// The coordinates are sent as doubles under "lng" and "lat".
		double lng=latLonPoint.getLongitude();
		double lat=latLonPoint.getLatitude();
		// The address text is taken from the view at submit time, so it must be entered before
		// onSubmit is called.
		String detailsSite=view.getDetailsSite();

		Map<String,Object> map = new HashMap<>();
		map.put("user_id",user_id);
		map.put("token",token);
		map.put("lng",lng);
		map.put("lat",lat);
		map.put("address",detailsSite);
		new OkHttpUtil().post("https://api.carport.example/api/index.php?service=ParkingLock.SubmitLocation",map, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				Log.e("提交位置data",data);
				JSONObject result;
				try {
					result = new JSONObject(data);
					// When "ret" is not 200, no toast is shown and the view gets no callback.
					if (result.optInt("ret") == 200) {
						JSONObject object = result.optJSONObject("data");
						int code = object.optInt("code");
						if (code== 0){
							MyUtils.showToast(context,"位置提交成功");
							JSONObject info = object.optJSONObject("info");
							// The "id" in the reply's info object is what the view receives as the
							// new lock's id.
							int lockId=info.optInt("id");
							view.submitSuccess(lockId);
						}else {
							MyUtils.showToast(context,"位置提交失败");
							view.submitFailure();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String msg) {
				MyUtils.showToast(context,"请检查网络！");
				view.submitFailure();
			}
		});
	}
}
