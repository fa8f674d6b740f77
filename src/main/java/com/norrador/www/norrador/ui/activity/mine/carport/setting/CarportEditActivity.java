/*
 * Edits one carport passed in the launching Intent. onCreate reads the CarportInfoBean stored
 * under "carportinfo" and builds the presenter with the logged-in user. When a bean arrived, it
 * fills five text fields and selects a type button. Text watchers keep save enabled only while all
 * five fields are non-empty, and they copy the fields into that same bean as the user types. The
 * type buttons set carportType. Save checks the phone and a fee ceiling of 20, shows a wait popup
 * and passes the bean to the presenter. editResult then dismisses the popup and closes the screen
 * on success.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CarportInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.CarportEditPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.view.ICarportSettingView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

public class CarportEditActivity extends BaseActivity implements ICarportSettingView {

    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_fee)
    EditText et_fee;
    @Bind(R.id.et_car_number)
    EditText et_car_number;
    @Bind(R.id.et_linkman)
    EditText et_linkman;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.bt_save)
    Button bt_save;

    private CarportEditPresenter presenter ;
    private PopupWindow popupWindow ;

    /**
     * Null when the Intent carried no bean; initUI is then skipped, so no fields are filled and no
     * watchers are attached.
     */
    private CarportInfoBean carportInfo ;
    /**
     * An index 0–5 in btList order; 0 means all types and is stored on the bean as 10 when saving.
     */
    private int carportType ;

    /**
     * The array order defines the indexes setBt selects and the values onBtClick assigns.
     */
    private int[] btList = {
            R.id.bt_all,R.id.bt_geren,R.id.bt_xiaoqu,
            R.id.bt_dixiashi,R.id.bt_shiwai,R.id.bt_cdz
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_edit);
        ButterKnife.bind(this);

        initData();
        if (carportInfo !=null){
            initUI();
        }
    }

    private void initData() {
        carportInfo = (CarportInfoBean) getIntent().getSerializableExtra("carportinfo");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new CarportEditPresenter(this, this,userInfo);
    }

    private void initUI() {
        carportType = carportInfo.getType();
        // A carport saved as 10 (all types) shows on bt_all, index 0.
        setBt(carportType == 10 ? 0 : carportType);
        et_name.setText(carportInfo.getParking_space_name());
        // Concatenating a double prints its decimal form, so a fee of 5 shows as "5.0".
        et_fee.setText(""+carportInfo.getToll_standard());

        et_car_number.setText(carportInfo.getOften_use_plate_no());
        et_linkman.setText(carportInfo.getLinkman());
        et_phone.setText(carportInfo.getMobile());

        // These checks mirror the watcher logic, so save starts enabled only if the prefilled bean
        // already has all five values.
        boolean hasName = !TextUtils.isEmpty(getCarportName()) ;
        boolean hasFee = !TextUtils.isEmpty(getCarportFee()) ;
        boolean hasCarNumber = !TextUtils.isEmpty(getCarNumber()) ;
        boolean hasLinkMan = !TextUtils.isEmpty(getLinkMan()) ;
        boolean hasPhone = !TextUtils.isEmpty(getPhone()) ;

        if ( hasName & hasFee & hasCarNumber & hasLinkMan & hasPhone){
            isBtClick(true);
        }else {
            isBtClick(false);
        }
        // Watchers are added after the setText calls above, so prefilling does not trigger them.
        etListener(et_name);
        etListener(et_fee);
        etListener(et_car_number);
        etListener(et_linkman);
        etListener(et_phone);

    }
    /**
     * Every watcher rechecks all five fields, not just its own. The bean is only updated while all
     * are non-empty, so it keeps the last complete set of values.
     */
    private void etListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasName = !TextUtils.isEmpty(getCarportName()) ;
                boolean hasFee = !TextUtils.isEmpty(getCarportFee()) ;
                boolean hasCarNumber = !TextUtils.isEmpty(getCarNumber()) ;
                boolean hasLinkMan = !TextUtils.isEmpty(getLinkMan()) ;
                boolean hasPhone = !TextUtils.isEmpty(getPhone()) ;

                if ( hasName & hasFee & hasCarNumber & hasLinkMan & hasPhone){
                    isBtClick(true);

                    carportInfo.setParking_space_name(getCarportName());
                    // A fee not yet a number (a lone ".") keeps save off until it is one.
                    try {
                        // When parsing fails, the setters below still run, so the other four
                        // fields are copied even while the fee stays unchanged.
                        carportInfo.setToll_standard(Double.parseDouble(getCarportFee()));
                    } catch (NumberFormatException e) {
                        isBtClick(false);
                    }
                    carportInfo.setOften_use_plate_no(getCarNumber());
                    carportInfo.setLinkman(getLinkMan());
                    carportInfo.setMobile(getPhone());
                }else {
                    isBtClick(false);
                }
            }
        });
    }

    private void isBtClick(boolean isClick) {
        if (isClick){
            bt_save.setEnabled(true);
        }else {
            bt_save.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.bt_save:
                // The whole save step is skipped when MyUtils.isFastClick reports true.
                if (!MyUtils.isFastClick()){
                    if (!MyUtils.checkMobileNumber(getPhone())){
                        MyUtils.showToast(CarportEditActivity.this,"手机号输入不正确！");
                        return ;
                    }
                    // The fee ceiling is inclusive: 20 passes while 20.5 is rejected and focus
                    // moves to the fee field.
                    if (Double.parseDouble(getCarportFee())>20){
                        MyUtils.showToast(CarportEditActivity.this,"车位收费不得超出一线城市收费标准！");
                        et_fee.requestFocus();
                        return ;
                    }
                    // Save stays disabled while the request runs; editResult turns it back on.
                    isBtClick(false);
                    // The popup is kept so that editResult and onDestroy can dismiss it.
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(),et_name,this);
                    if (carportType ==0){
                        //当车位的type为0时，即设置为全部共享
                        carportInfo.setType(10);
                    }else {
                        carportInfo.setType(carportType);
                    }
                    presenter.editcarportInfo(carportInfo);
                }
                break;
        }
    }


    /**
     * Maps each button to its btList index, for example bt_shiwai to 4. An unmatched id leaves
     * carportType as it was and only reselects.
     */
    @OnClick({R.id.bt_all, R.id.bt_geren, R.id.bt_xiaoqu, R.id.bt_dixiashi, R.id.bt_shiwai, R.id.bt_cdz})
    public void onBtClick(View view){
        switch (view.getId()) {
            case R.id.bt_all:
                carportType = 0 ;
                break;
            case R.id.bt_geren:
                carportType = 1 ;
                break;
            case R.id.bt_xiaoqu:
                carportType = 2 ;
                break;
            case R.id.bt_dixiashi:
                carportType = 3 ;
                break;
            case R.id.bt_shiwai:
                carportType = 4 ;
                break;
            case R.id.bt_cdz:
                carportType = 5 ;
                break;
        }
        setBt(carportType);
    }

    /**
     * Selects the button whose index equals btType and deselects the rest. A value outside 0–5
     * leaves none selected.
     */
    private void setBt(int btType){
        Button bt ;
        for (int i =0 ; i< btList.length ; i++){
            bt = (Button) findViewById(btList[i]);
            if (i ==btType){
                bt.setSelected(true);
            }else {
                bt.setSelected(false);
            }
        }
    }

    /**
     * All five getters trim, so a field holding only spaces counts as empty in the enable checks.
     */
    @Override
    public String getCarportName() {
        return et_name.getText().toString().trim();
    }

    @Override
    public String getCarportFee() {
        return et_fee.getText().toString().trim();
    }

    @Override
    public String getCarNumber() {
        return et_car_number.getText().toString().trim();
    }

    @Override
    public String getLinkMan() {
        return et_linkman.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    /**
     * On failure the screen stays open and save is re-enabled so the user can retry.
     */
    @Override
    public void editResult(boolean isSuccess) {
        popupWindow.dismiss();
        if (isSuccess){
            this.finish();
        }
        isBtClick(true);
    }


    /**
     * Dismisses a still-showing wait popup so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
