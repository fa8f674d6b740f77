/*
 * Shows the user's credit summary: the score and the most recent record. onCreate binds views and
 * builds MyCreditPresenter with the logged-in user. A loading popup opens on the first window
 * focus. setUI fills in the score and first record, and both setUI and onError close the popup.
 * Clicks open CreditRecordActivity with "history" or "bad" as its "credit" extra, or
 * WebExplainActivity for the rules page.
 */
package com.norrador.www.norrador.ui.activity.mine.credit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CreditRecordBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.credit.MyCreditPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.view.IMyCreditView;
import com.norrador.www.norrador.utils.DateUtils;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.PopupUtils;

import java.util.ArrayList;

public class MyCreditActivity extends BaseActivity implements IMyCreditView {
    @Bind(R.id.tv_credit_score)
    TextView tv_credit_score;//信用分数
    @Bind(R.id.linear_credit_record)
    LinearLayout linear_credit_record;//信用记录
    @Bind(R.id.tv_credit_node)
    TextView tv_credit_node;//信用节点
    @Bind(R.id.tv_credit_time)
    TextView tv_credit_time;//信用时间
    @Bind(R.id.tv_credit_action)
    TextView tv_credit_action;//信用行为

    private MyCreditPresenter presenter;
    /**
     * Stays null until the window first gains focus.
     */
    private PopupWindow popupWindow;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        //窗口获得焦点时布局已完成，此时才显示加载弹窗
        if (hasFocus && popupWindow == null) {
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(), tv_credit_score, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new MyCreditPresenter(this, this, userInfo);
    }

    /*控件点击事件*/
    @OnClick({R.id.iv_back, R.id.tv_credit_history, R.id.linear_credit_rule
            , R.id.linear_credit_bad})
    public void onClick(View view) {
        // One Intent is created for every click; the back case leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back://返回
                this.finish();
                break;
            case R.id.tv_credit_history://信用记录
                intent.setClass(this, CreditRecordActivity.class);
                // CreditRecordActivity compares this extra with "history" to pick type 1; "bad"
                // falls to its other branch, type -1.
                intent.putExtra("credit", "history");
                startActivity(intent);
                break;
            case R.id.linear_credit_rule://信用规则
                intent.setClass(this, WebExplainActivity.class);
                intent.putExtra("web_explain", "xinyongfen");
                startActivity(intent);
                break;
            case R.id.linear_credit_bad://不良记录
                intent.setClass(this, CreditRecordActivity.class);
                intent.putExtra("credit", "bad");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setUI(ArrayList<CreditRecordBean> creditList, int creditScore) {
        //取消dialog-弹窗
        popupWindow.dismiss();

        // Concatenating with "" turns the int into text, so setText does not treat the score as a
        // resource id.
        tv_credit_score.setText("" + creditScore);
        if (creditList.size() == 0) {
            linear_credit_record.setVisibility(View.GONE);
        } else {
            linear_credit_record.setVisibility(View.VISIBLE);
            // Only index 0 is shown; any other rows are reached through the history screen.
            CreditRecordBean creditBean = creditList.get(0);
            int credit_action = creditBean.getCredit_action();
            String end_time = creditBean.getEnd_time();

            tv_credit_node.setText(creditBean.getCredit_node());
            tv_credit_time.setText(DateUtils.timedate(end_time));
            // Positive values get an explicit plus sign, while negative ones already carry a
            // minus: 5 shows as 信用分+5, -3 as 信用分-3 and 0 as 信用分0.
            if (credit_action > 0) {
                tv_credit_action.setText("信用分+"+credit_action);
            } else {
                tv_credit_action.setText("信用分" + credit_action);
            }
        }
    }

    /**
     * Left empty: this screen uses only setUI and onError.
     */
    @Override
    public void onSuccess(ArrayList<CreditRecordBean> creditList) {

    }

    @Override
    public void onError() {
        //取消dialog-弹窗
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so it does not outlive the activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
