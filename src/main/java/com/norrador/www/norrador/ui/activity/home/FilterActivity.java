/*
 * Filter screen that lets the user choose a parking-space type and a time window, then returns
 * both to the caller. The incoming type and ShareTimeBean from the intent seed the state;
 * carportType tracks the chosen type, and the two labels hold the times as HH:mm text. Type
 * buttons and the reset icon update carportType and redraw the selection through setBt, and the
 * time labels open an hour-and-minute picker. The finish icon packs the current type and label
 * text into a result intent with code 0, while the close row leaves without a result.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.ShareTimeBean;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FilterActivity extends BaseActivity {

    @Bind(R.id.tv_time_begin)
    TextView tv_begin;
    @Bind(R.id.tv_time_end)
    TextView tv_end;

    private int carportType;
    private ShareTimeBean shareTime;
    /**
     * Order matters: a button's index here is the type number that onBtClick assigns, from bt_all
     * at 0 to bt_cdz at 5, and setBt relies on that match.
     */
    private int[] btList = new int[]{
            R.id.bt_all,
            R.id.bt_geren,
            R.id.bt_xiaoqu,
            R.id.bt_dixiashi,
            R.id.bt_shiwai,
            R.id.bt_cdz
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        initData();
        intiUI();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing filter_type defaults to 0, the bt_all position.
        carportType = intent.getIntExtra("filter_type", 0);
        shareTime = (ShareTimeBean) intent.getSerializableExtra("filter_time");
    }

    private void intiUI() {
        setBt(carportType);
        // Stored times are shown only when both are present; otherwise the full day from 00:00 to
        // 23:59 is shown.
        if (shareTime.getStart_time() != null && shareTime.getEnd_time() != null) {
            tv_begin.setText(shareTime.getStart_time());
            tv_end.setText(shareTime.getEnd_time());
        }else {
            tv_begin.setText("00:00");
            tv_end.setText("23:59");
        }
    }

    @OnClick({R.id.tv_time_begin, R.id.tv_time_end, R.id.iv_reset, R.id.iv_finish, R.id.linear_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_begin:
                pickTime(tv_begin, "选择车位租赁开始时间");
                break;
            case R.id.tv_time_end:
                pickTime(tv_end, "选择车位租赁结束时间");
                break;
            // Reset changes only what is on screen. Nothing is returned until the finish icon is
            // tapped.
            case R.id.iv_reset:
                carportType = 0;
                setBt(carportType);
                tv_begin.setText("00:00");
                tv_end.setText("23:59");
                break;
            case R.id.iv_finish:
                String beginTime = tv_begin.getText().toString();
                String endTime = tv_end.getText().toString();
                // The times come from the label text, so whatever the labels show, including the
                // 00:00 and 23:59 defaults, is what the caller receives.
                if(shareTime == null){
                    shareTime = new ShareTimeBean();
                }
                shareTime.setStart_time(beginTime);
                shareTime.setEnd_time(endTime);
                Intent intent = new Intent();
                intent.putExtra("filter_type", carportType);
                intent.putExtra("filter_time", shareTime);
                setResult(0, intent);
                finish();
                break;
            case R.id.linear_close:
                finish();
                break;
        }
    }


    @OnClick({R.id.bt_all, R.id.bt_geren, R.id.bt_xiaoqu, R.id.bt_dixiashi, R.id.bt_shiwai, R.id.bt_cdz})
    public void onBtClick(View view) {
        switch (view.getId()) {
            case R.id.bt_all:
                carportType = 0;
                break;
            case R.id.bt_geren:
                carportType = 1;
                break;
            case R.id.bt_xiaoqu:
                carportType = 2;
                break;
            case R.id.bt_dixiashi:
                carportType = 3;
                break;
            case R.id.bt_shiwai:
                carportType = 4;
                break;
            case R.id.bt_cdz:
                carportType = 5;
                break;
        }
        setBt(carportType);
    }

    private void setBt(int btType) {
        Button bt;
        // Marks exactly the button whose index equals btType and clears the rest. For example,
        // type 3 selects bt_dixiashi, and a value outside 0 to 5 leaves none selected.
        for (int i = 0; i < btList.length; i++) {
            bt = (Button) findViewById(btList[i]);
            if (i == btType) {
                bt.setSelected(true);
            } else {
                bt.setSelected(false);
            }
        }
    }

    private void pickTime(final TextView tv_time, String titleStr) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_time.setText(getTime(date));
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时和分
                .setContentSize(18)
                .setTitleSize(16)
                .setTitleText(titleStr)
                .setSubmitColor(getResources().getColor(R.color.color_ff5355))//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The picker opens at the time currently in the label, so a second pick starts from the
        // last choice.
        pvTime.setDate(DateUtils.getCalendarTime(tv_time.getText().toString()));
        pvTime.show();
    }

    private String getTime(Date date) {
        // HH gives 24-hour text, so 9:05 in the evening becomes 21:05, the same form as the 00:00
        // and 23:59 defaults.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

}
