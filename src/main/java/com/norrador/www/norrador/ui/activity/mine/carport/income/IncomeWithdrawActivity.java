/*
 * Lets the user withdraw income to a bank card or an Alipay account. onCreate reads the
 * MyIncomeBean passed under "carportinfo", builds the presenter with the logged-in user's info and
 * adds one text watcher to each of the six inputs. The watcher tidies the amount and enables the
 * withdraw button only when the amount and all fields of the selected method are filled. The two
 * method rows switch between the methods and set withdrawType to match. A withdraw click checks
 * the input, shows a wait popup and passes the bean to the presenter, and withdrawResult then
 * closes the popup and, on success, shows the success panel.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.income;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.MyIncomeBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.IncomeWithdrawPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.activity.mine.UserGuideActivity;
import com.norrador.www.norrador.ui.view.IIncomeWithdrawView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

/**
 * 提现界面
 */
public class IncomeWithdrawActivity extends BaseActivity implements IIncomeWithdrawView {

    @Bind(R.id.iv_bankcard_selected)
    ImageView iv_bankcard;
    @Bind(R.id.iv_alipay_selected)
    ImageView iv_alipay;
    @Bind(R.id.et_bankcard_name)
    EditText et_bankcard_name;
    @Bind(R.id.et_bankcard_number)
    EditText et_bankcard_number;
    @Bind(R.id.et_bankcard_open)
    EditText et_bankcard_open;
    @Bind(R.id.et_alipay_number)
    EditText et_alipay_number;
    @Bind(R.id.et_alipay_name)
    EditText et_alipay_name;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.linear_bankcard)
    LinearLayout linear_bankcard;
    @Bind(R.id.linear_bankcard_content)
    LinearLayout linear_bankcard_content;
    @Bind(R.id.linear_alipay)
    LinearLayout linear_alipay;
    @Bind(R.id.linear_alipay_content)
    LinearLayout linear_alipay_content;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_all_tixian)
    TextView tv_all_tixian;
    @Bind(R.id.bt_tixian)
    Button bt_tixian;
    @Bind(R.id.linear_withdraw_success)
    LinearLayout linear_success;
    @Bind(R.id.linear_withdraw)
    LinearLayout linear_withdraw;

    /**
     * These flags start on bank card, and each row toggle leaves exactly one of them true. Button
     * enabling reads them rather than withdrawType.
     */
    private boolean isBankCard = true;
    private boolean isAlipay = false;
    // 0: bank card, 1: Alipay
    private int withdrawType = 0;
    /**
     * Holds the balance as a string and the Alipay account shown at start; the withdraw click
     * parses the balance with Double.parseDouble.
     */
    private MyIncomeBean myIncomeBean;
    private PopupWindow popupWindow;
    private IncomeWithdrawPresenter presenter;
    /**
     * Set only by a successful withdrawResult; the back button then reports a result to the
     * caller.
     */
    private boolean isWithdraw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_withdraw);
        // Binding has to happen before initData and initUI, because initUI reads the bound views.
        ButterKnife.bind(this);

        // initData must run first, because initUI reads myIncomeBean to fill the Alipay field and
        // the balance text.
        initData();
        initUI();
    }

    private void initData() {
        // The income bean has to arrive in the launching Intent under this key, since initUI and
        // the withdraw click both dereference it.
        myIncomeBean = (MyIncomeBean) getIntent().getSerializableExtra("carportinfo");
        UserInfoBean userInfoBean = LoginUtil.getinit().getUserInfo();
        presenter = new IncomeWithdrawPresenter(this, this, userInfoBean);
    }

    private void initUI() {
        etListener(et_bankcard_name);
        etListener(et_bankcard_number);
        etListener(et_bankcard_open);
        etListener(et_alipay_number);
        etListener(et_alipay_name);
        etListener(et_money);

        // A saved Alipay account is pre-filled, and the watcher then counts that field as filled.
        String alipay_account = myIncomeBean.getAlipay_account();
        if (alipay_account.equals("")) {
            et_alipay_number.setText("");
        } else {
            et_alipay_number.setText(alipay_account);
        }
        // Shows the unparsed profit string from the bean after the label.
        tv_amount.setText("收益金额¥" + myIncomeBean.getUser_profit() + " ");
    }

    /**
     * 编辑框监听
     */
    private void etListener(final EditText et) {
        // All six fields share this watcher logic, but only et_money is reformatted, while every
        // field reruns the button check in afterTextChanged.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et == et_money) {
                    //判断是否有小数点
                    if (s.toString().contains(".")) {
                        // Keeps at most two digits after the point, for example "12.345": length
                        // 6, point at 2, 6-1-2 = 3 > 2, so the text is cut to indexOf+3 = 5
                        // characters, "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            // setText here runs the watcher again on the shortened text, which no
                            // longer matches, so the nesting stops after one level. The selection
                            // puts the cursor back at the end.
                            et_money.setText(s);
                            et_money.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0.", with the cursor after the point at index 2.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        et_money.setText(s);
                        et_money.setSelection(2);
                    }

                    // Blocks leading zeros: "05" starts with 0 and its second character is not
                    // ".", so it is cut back to "0". "0.5" passes.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            et_money.setText(s.subSequence(0, 1));
                            et_money.setSelection(1);
                            return;
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The withdraw-all shortcut is shown only while the amount is empty.
                if (!TextUtils.isEmpty(getMoney())) {
                    tv_all_tixian.setVisibility(View.GONE);
                } else {
                    tv_all_tixian.setVisibility(View.VISIBLE);
                }

                // Bank card needs the amount, name, card number and opening bank. Alipay needs the
                // amount, name and account.
                if (isBankCard) {
                    if (!TextUtils.isEmpty(getMoney()) && !TextUtils.isEmpty(getBankCardName())
                            && !TextUtils.isEmpty(getBankCardNumber()) && !TextUtils.isEmpty(getBankCardOpen())) {
                        bt_tixian.setEnabled(true);
                    } else {
                        bt_tixian.setEnabled(false);
                    }
                }

                if (isAlipay) {
                    if (!TextUtils.isEmpty(getMoney()) && !TextUtils.isEmpty(getAlipayName())
                            && !TextUtils.isEmpty(getAlipayNumber())) {
                        bt_tixian.setEnabled(true);
                    } else {
                        bt_tixian.setEnabled(false);
                    }
                }

                if (isBankCard == false && isAlipay == false) {
                    bt_tixian.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.linear_bankcard, R.id.linear_alipay, R.id.tv_all_tixian, R.id.bt_tixian, R.id.iv_back, R.id.tv_question,R.id.bt_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The cancel result code is 0 and is set only after a successful withdrawal.
                if(isWithdraw){
                    setResult(0,new Intent(IncomeWithdrawActivity.this,MyIncomeActivity.class));
                }
                finish();
                break;
            case R.id.bt_tixian:
                // Runs the request only when MyUtils.isFastClick() returns false, which guards
                // against repeated taps on top of the listener debounce.
                if(!MyUtils.isFastClick()){
                    // For Alipay, the account has to pass either the mobile-number check or the
                    // email check.
                    if (isAlipay && !MyUtils.checkMobileNumber(getAlipayNumber()) && !MyUtils.isEmail(getAlipayNumber())) {
                        MyUtils.showToast(this, "支付宝账户输入错误！");
                        return;
                    }
                    double money = Double.parseDouble(getMoney());
                    double user_profit = Double.parseDouble(myIncomeBean.getUser_profit());
                    // Compares amounts as doubles, for example 150.5 against a balance of "100.00"
                    // gives 150.5 > 100.0, so a toast is shown and no request is made.
                    if (money > user_profit) {
                        MyUtils.showToast(this, "提现金额超过收益金额！");
                        return;
                    }
                    // The wait popup and the disabled button stay in place until withdrawResult
                    // dismisses and re-enables them.
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(), iv_bankcard, this);
                    bt_tixian.setEnabled(false);
                    // The bean carries the entered account and amount into the request; the
                    // profit is put back once the request is built, so a retry after a failure
                    // and withdraw-all still see the balance.
                    String profit = myIncomeBean.getUser_profit();
                    myIncomeBean.setAlipay_account(getAlipayNumber());
                    myIncomeBean.setUser_profit(getMoney());
                    presenter.toWithdraw(myIncomeBean, withdrawType);
                    myIncomeBean.setUser_profit(profit);
                }
                break;
            // The confirm button on the success panel returns to MainActivity and closes this
            // screen.
            case R.id.bt_sure:
                Intent intent = new Intent(IncomeWithdrawActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_bankcard:
                btBankCard();
                break;
            case R.id.linear_alipay:
                btAlipay();
                break;
            case R.id.tv_all_tixian:
                // Filling in the full balance runs the watchers, which hide this shortcut and
                // recheck the button.
                et_money.setText(myIncomeBean.getUser_profit());
                break;
            case R.id.tv_question:
                startActivity(new Intent(IncomeWithdrawActivity.this, UserGuideActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the already selected Alipay row switches back to bank card, so one method always
     * stays selected. The button state is recomputed for the newly chosen method's fields.
     */
    private void btAlipay() {
        isAlipay = !isAlipay;
        if (isAlipay) {
            withdrawType = 1;
            if (!TextUtils.isEmpty(getMoney()) && !TextUtils.isEmpty(getAlipayName())
                    && !TextUtils.isEmpty(getAlipayNumber())) {
                bt_tixian.setEnabled(true);
            } else {
                bt_tixian.setEnabled(false);
            }
            et_alipay_number.requestFocus();
            iv_alipay.setImageResource(R.mipmap.ic_withdraw_pressed);
            linear_alipay_content.setVisibility(View.VISIBLE);
            isBankCard = false;
            iv_bankcard.setImageResource(R.mipmap.ic_withdraw_nomal);
            linear_bankcard_content.setVisibility(View.GONE);
        } else {
            withdrawType = 0;
            if (!TextUtils.isEmpty(getMoney()) && !TextUtils.isEmpty(getBankCardName())
                    && !TextUtils.isEmpty(getBankCardNumber()) && !TextUtils.isEmpty(getBankCardOpen())) {
                bt_tixian.setEnabled(true);
            } else {
                bt_tixian.setEnabled(false);
            }
            isBankCard = true;
            iv_bankcard.setImageResource(R.mipmap.ic_withdraw_pressed);
            linear_bankcard_content.setVisibility(View.VISIBLE);
            iv_alipay.setImageResource(R.mipmap.ic_withdraw_nomal);
            linear_alipay_content.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors btAlipay: toggling bank card off selects Alipay, and withdrawType follows as 0 or 1.
     */
    private void btBankCard() {
        isBankCard = !isBankCard;
        if (isBankCard) {
            withdrawType = 0;
            if (!TextUtils.isEmpty(getMoney()) && !TextUtils.isEmpty(getBankCardName())
                    && !TextUtils.isEmpty(getBankCardNumber()) && !TextUtils.isEmpty(getBankCardOpen())) {
                bt_tixian.setEnabled(true);
            } else {
                bt_tixian.setEnabled(false);
            }
            et_bankcard_name.requestFocus();
            iv_bankcard.setImageResource(R.mipmap.ic_withdraw_pressed);
            linear_bankcard_content.setVisibility(View.VISIBLE);
            isAlipay = false;
            iv_alipay.setImageResource(R.mipmap.ic_withdraw_nomal);
            linear_alipay_content.setVisibility(View.GONE);
        } else {
            withdrawType = 1;
            if (!TextUtils.isEmpty(getMoney()) && !TextUtils.isEmpty(getAlipayName())
                    && !TextUtils.isEmpty(getAlipayNumber())) {
                bt_tixian.setEnabled(true);
            } else {
                bt_tixian.setEnabled(false);
            }
            isAlipay = true;
            iv_alipay.setImageResource(R.mipmap.ic_withdraw_pressed);
            linear_alipay_content.setVisibility(View.VISIBLE);
            iv_bankcard.setImageResource(R.mipmap.ic_withdraw_nomal);
            linear_bankcard_content.setVisibility(View.GONE);
        }
    }

    /**
     * Every getter trims, so input that is only spaces counts as empty in the TextUtils.isEmpty
     * checks.
     */
    @Override
    public String getBankCardName() {
        return et_bankcard_name.getText().toString().trim();
    }

    @Override
    public String getBankCardNumber() {
        return et_bankcard_number.getText().toString().trim();
    }

    @Override
    public String getBankCardOpen() {
        return et_bankcard_open.getText().toString().trim();
    }

    @Override
    public String getAlipayNumber() {
        return et_alipay_number.getText().toString().trim();
    }

    @Override
    public String getAlipayName() {
        return et_alipay_name.getText().toString().trim();
    }

    @Override
    public String getMoney() {
        return et_money.getText().toString().trim();
    }

    /**
     * Callback from the presenter with the request outcome. The button is re-enabled whether or
     * not the request succeeded, so the user can retry after a failure.
     */
    @Override
    public void withdrawResult(boolean isSuccess) {
        popupWindow.dismiss();
        if (isSuccess) {
            isWithdraw = true;
            linear_withdraw.setVisibility(View.GONE);
            linear_success.setVisibility(View.VISIBLE);
        }
        bt_tixian.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
