/*
 * Submits a withdrawal of income to the ParkingSpace service and tells an IIncomeWithdrawView
 * whether it worked. toWithdraw builds a form from the user's id and token, the amount, and the
 * payout details the view supplies for the chosen method, then posts it. The callback answers
 * withdrawResult(false) on a network error, a non-200 ret, a non-zero code or a JSON parse
 * failure, and answers true only for ret 200 with code 0.
 */
package com.norrador.www.norrador.presenter.mine.carport;

import android.content.Context;
import android.util.Log;

import com.norrador.www.norrador.model.MyIncomeBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.view.IIncomeWithdrawView;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeWithdrawPresenter {
    private Context context;
    private IIncomeWithdrawView view;
    private UserInfoBean userInfo;
    public IncomeWithdrawPresenter(Context context, IIncomeWithdrawView view, UserInfoBean userInfo) {
        this.context = context;
        this.view = view;
        this.userInfo = userInfo;
    }

    /**
     * withdrawType selects the payout fields. 0 sends the bank card holder, number and opening
     * bank read from the view. 1 sends an Alipay account. Any other value sends the amount with no
     * payout details.
     */
    public void toWithdraw(MyIncomeBean myIncomeBean, int withdrawType) {
        int user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token", token);
        // user_profit carries the amount entered on the screen for this request.
        map.put("amount", myIncomeBean.getUser_profit());
        if (withdrawType == 0){
            map.put("account_holder", view.getBankCardName());
            map.put("bank_card_number", view.getBankCardNumber());
            map.put("opening_bank", view.getBankCardOpen());
        } else if (withdrawType == 1){
            map.put("alipay_account", view.getAlipayNumber());
        }
        new OkHttpUtil().post("https://api.parking.example/api/index.php?service=ParkingSpace.WithdrawalsToUser",
                map, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("提现data",data);
                        try {
                            JSONObject result = new JSONObject(data);
                            int ret = result.optInt("ret");
                            if (ret == 200) {
                                JSONObject data1 = result.optJSONObject("data");
                                int code = data1.optInt("code");
                                String msg = data1.optString("msg");
                                // The server's msg is shown both when the withdrawal is accepted
                                // and when it is rejected.
                                MyUtils.showToast(context, msg );
                                if (code == 0){
                                    view.withdrawResult(true);
                                }else {
                                    view.withdrawResult(false);
                                }
                            } else {
                                // A ret other than 200 still resolves the request as failed, so
                                // the screen is not left waiting.
                                view.withdrawResult(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure also reports false after printing the stack trace.
                            view.withdrawResult(false);
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        view.withdrawResult(false);
                        MyUtils.showToast(context, "请检查网络！" );

                    }
                });

    }
}
