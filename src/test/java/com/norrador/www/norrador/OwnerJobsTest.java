/*
 * Drives the owner's carport screens under Robolectric, logged in as the owner before each test:
 * it starts a screen, clicks views, follows the intent that screen fires and checks texts, toasts,
 * dialogs and the state the test server keeps. Most tests enter through MyCarportActivity with
 * fromHub, while applyForLock, payForLock and myIncome chain the longer routes so a test can begin
 * from a new application, a paid lock or the income screen with its 43.00 balance. Results are
 * passed back by hand: the parent's intent is peeked before it is followed, and the child's result
 * code and intent are then handed to receiveResult on the parent. Orders that need a driver are
 * made by posting straight to the test server's services, and list rows are found by the shown
 * text they contain.
 */
package com.norrador.www.norrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrador.www.norrador.ui.activity.home.UserCenterActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.MyCarportActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.LockAddActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.LockInstallActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.LockPayActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.OwnerComfirmActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.SubmitPositionActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.bind.LockBindActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.bind.ScanQRActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.income.CarportIncomeActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.income.IncomeWithdrawActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.income.MyIncomeActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.income.RechargeResultActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.order.OrderDetailActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.order.OrderManageActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.order.OrderManager1Activity;
import com.norrador.www.norrador.ui.activity.mine.carport.setting.CarportEditActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.setting.CarportSettingActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.share.CarportShareActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.MyWalletActivity;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MD5Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The owner's jobs, from UserCenter ▸ linear_carport → MyCarportActivity, and the rules they rest on.
 * A tall screen shows every row of the lists.
 */
@Config(qualifiers = "h1280dp")
public class OwnerJobsTest extends AppTest {
    /**
     * Detail address typed into the position screen by applyForLock; the installation screen is
     * expected to show it back unchanged.
     */
    private static final String SITE = "成都市高新区天府三街8号车位";

    @Before
    public void logIn() {
        // Each test begins logged in as the owner account, so every screen below loads that
        // owner's carports, orders and income.
        login(OWNER);
    }

    @Test
    public void hubShowsTheOwnerAndItsRowsOpenTheirScreens() {
        UserCenterActivity uc = start(UserCenterActivity.class);
        // Waits until the cached user info holds the owner's nickname, which the hub's name field
        // is then expected to show.
        waitFor(() -> "李业主".equals(LoginUtil.getinit().getUserInfo().getNickname()));
        click(uc, R.id.linear_carport);
        MyCarportActivity hub = follow(uc, MyCarportActivity.class);
        assertEquals("李业主", text(hub, R.id.tv_username));
        ImageView avatar = (ImageView) hub.findViewById(R.id.civ_head);
        // With no avatar of its own, the head image is expected to be built from the default
        // img_head resource.
        assertEquals(R.mipmap.img_head, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // This array and screens run in parallel: the row at index i must open the screen at index
        // i, so a new row needs its screen at the same index.
        int[] rows = {R.id.rela_income, R.id.linear_add_lock, R.id.linear_bind_lock, R.id.linear_space_share,
                R.id.linear_space_setting, R.id.linear_order_manage, R.id.linear_install_explain};
        Class<?>[] screens = {CarportIncomeActivity.class, LockAddActivity.class, LockBindActivity.class,
                CarportShareActivity.class, CarportSettingActivity.class, OrderManager1Activity.class,
                WebExplainActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(hub, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent fired by its own click.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void applyForALockSubmitsThePlaceThenOpensThePayment() {
        LockPayActivity pay = applyForLock();
        // The carportinfo extra tells the pay screen how it was reached; after a submitted
        // position it is "submit", while payForLock expects "paylock" on the install screen.
        assertEquals("submit", pay.getIntent().getStringExtra("carportinfo"));
        // A fresh pay screen, with no contact or payment method chosen yet, keeps its pay button
        // disabled.
        assertFalse(pay.findViewById(R.id.bt_pay).isEnabled());
        // Back finishes the pay screen and opens the lock list instead of returning to the bind
        // screen it came from.
        click(pay, R.id.iv_back);
        assertTrue(pay.isFinishing());
        follow(pay, LockAddActivity.class);
    }

    @Test
    public void payTheLockFeeWithAContactThenSeeTheInstallation() {
        LockInstallActivity install = payForLock(applyForLock());
        assertEquals(SITE, text(install, R.id.tv_lock_site));
        // The hotline line is compared as one exact string, label included.
        assertEquals("客服热线：400-800-1234", text(install, R.id.tv_hotline));
        click(install, R.id.iv_back);
        follow(install, LockAddActivity.class);
    }

    @Test
    public void lockListShowsEachApplicationsStatusAndRoutesByIt() {
        // Leaves one application from this test waiting for its fee, next to the rows the server
        // already holds.
        applyForLock();
        LockAddActivity list = fromHub(R.id.linear_add_lock, LockAddActivity.class);
        // A row waiting for its fee routes to the pay screen.
        waitForRow(list, "等待交纳锁款").performClick();
        assertEquals(LockPayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // An installed lock shows its completed status.
        assertTrue(texts(row(list, "吉泰五路")).contains("安装完成"));
        // A lock the admin has already confirmed shows a toast, and the assertion below checks
        // that no screen opens.
        row(list, "府城大道").performClick();
        assertEquals("该车位锁管理员已确认！", toast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void installationProgressFollowsTheInstaller() {
        // The id extra on the install intent names the new lock, so the server can advance that
        // lock alone.
        int id = payForLock(applyForLock()).getIntent().getIntExtra("id", 0);
        LockAddActivity list = fromHub(R.id.linear_add_lock, LockAddActivity.class);
        waitForRow(list, "等待上门安装").performClick();
        LockInstallActivity install = follow(list, LockInstallActivity.class);
        waitFor(() -> "等待上门安装".equals(text(install, R.id.tv_status)));
        // Moves the lock one step along the install process on the server side.
        server.advanceLock(id);
        // A new lock list is opened so the changed status comes from a fresh load and not from the
        // screens already open.
        LockAddActivity again = fromHub(R.id.linear_add_lock, LockAddActivity.class);
        waitForRow(again, "上门安装中").performClick();
        LockInstallActivity later = follow(again, LockInstallActivity.class);
        waitFor(() -> "上门安装中".equals(text(later, R.id.tv_status)));
    }

    @Test
    public void ownerConfirmsAnInstalledLock() {
        LockAddActivity list = fromHub(R.id.linear_add_lock, LockAddActivity.class);
        waitForRow(list, "安装完成").performClick();
        OwnerComfirmActivity confirm = follow(list, OwnerComfirmActivity.class);
        // The confirm button is only clicked once it is enabled, after the install detail has
        // loaded.
        waitFor(() -> confirm.findViewById(R.id.bt_comfirm).isEnabled());
        click(confirm, R.id.bt_comfirm);
        // Confirmation goes through a dialog; its positive button sends it.
        dialogButton(R.id.bt_dialog_positive);
        waitFor(confirm::isFinishing);
        // After confirming, the button's text turns into the confirmed state while the screen
        // finishes.
        assertEquals("已确认", text(confirm, R.id.bt_comfirm));
        LockAddActivity after = follow(confirm, LockAddActivity.class);
        // The same lock now shows as confirmed by the owner in the reopened list.
        assertTrue(texts(waitForRow(after, "吉泰五路")).contains("业主已确认"));
    }

    @Test
    public void bindAScannedLockNumberToAnInstalledLock() throws Exception {
        LockBindActivity bind = fromHub(R.id.linear_bind_lock, LockBindActivity.class);
        click(bind, R.id.tv_lock_id);
        // The intent is peeked, not taken, so follow can still start the picker from it, while
        // this copy is kept for receiveResult later.
        Intent pickIntent = shadowOf(bind).peekNextStartedActivity();
        LockAddActivity pick = follow(bind, LockAddActivity.class);
        waitForRow(pick, "府城大道").performClick();
        assertTrue(pick.isFinishing());
        // The picker's result is handed to the bind screen by hand; the chosen lock, numbered 5
        // here, then shows in tv_lock_id.
        shadowOf(bind).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("已选择车位锁：5", text(bind, R.id.tv_lock_id));

        click(bind, R.id.bt_lock_scan);
        Intent scanIntent = shadowOf(bind).peekNextStartedActivity();
        ScanQRActivity scan = follow(bind, ScanQRActivity.class);
        click(scan, R.id.bt_scan);
        Intent camera = shadowOf(scan).getNextStartedActivity();
        // The camera result carries a bitmap in the "data" extra; qr draws one holding the lock
        // number, which the scan screen reads back.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qr("NRD1004")));
        assertTrue(scan.isFinishing());
        shadowOf(bind).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("NRD1004", text(bind, R.id.et_lock_number));

        click(bind, R.id.bt_lock_bind);
        waitForToast("绑定成功");
        // A successful bind finishes the bind screen; the share list then shows the new number at
        // the picked lock's address.
        assertTrue(bind.isFinishing());
        CarportShareActivity share = start(CarportShareActivity.class);
        assertTrue(texts(waitForRow(share, "NRD1004")).contains("车位地址：成都市高新区府城大道7号车位"));
    }

    @Test
    public void shareACarportsDaysAndTimes() {
        CarportShareActivity share = fromHub(R.id.linear_space_share, CarportShareActivity.class);
        View row = waitForRow(share, "NRD1003");
        // Share status and start time are joined with a space so both are checked in one
        // comparison.
        assertEquals("自用 08:00", at(row, R.id.tv_share_status) + " " + at(row, R.id.tv_start_time));
        // The first bt_edit click puts the row into edit mode; the toggle and the time field are
        // only used inside it.
        row.findViewById(R.id.bt_edit).performClick();
        row.findViewById(R.id.rela_onoff).performClick();
        row.findViewById(R.id.tv_start_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 09:30 on the picker and confirms it with the positive button, which writes the time
        // back to the row.
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second bt_edit click saves, and the change is checked on a new share screen so it
        // must come from the server.
        row.findViewById(R.id.bt_edit).performClick();
        waitForToast("修改成功");
        View saved = waitForRow(start(CarportShareActivity.class), "NRD1003");
        assertEquals("共享 09:30", at(saved, R.id.tv_share_status) + " " + at(saved, R.id.tv_start_time));
    }

    @Test
    public void editACarportsSettings() {
        CarportSettingActivity list = fromHub(R.id.linear_space_setting, CarportSettingActivity.class);
        waitForRow(list, "NRD1001").findViewById(R.id.tv_edit).performClick();
        CarportEditActivity edit = follow(list, CarportEditActivity.class);
        // The fee field opens holding the stored hourly fee of 5.0.
        assertEquals("5.0", text(edit, R.id.et_fee));
        type(edit, R.id.et_name, "天府大道A区1号东");
        type(edit, R.id.et_fee, "8");
        // Selects the all-carports type, which the reopened edit screen must still show as
        // selected.
        click(edit, R.id.bt_all);
        debouncedClick(edit, R.id.bt_save);
        waitForToast("修改成功！");
        assertTrue(edit.isFinishing());
        CarportSettingActivity again = start(CarportSettingActivity.class);
        View row = waitForRow(again, "NRD1001");
        // Type, fee and address are joined with spaces to check the row's three fields together.
        assertEquals("全部车位 8.0(元/小时) 车位地址：天府大道A区1号东", at(row, R.id.tv_carport_type) + " "
                + at(row, R.id.tv_carport_fee) + " " + at(row, R.id.tv_site));
        row.findViewById(R.id.tv_edit).performClick();
        assertTrue(follow(again, CarportEditActivity.class).findViewById(R.id.bt_all).isSelected());
    }

    @Test
    public void ordersOnMyCarportsByTab() {
        OrderManager1Activity orders = fromHub(R.id.linear_order_manage, OrderManager1Activity.class);
        View row = waitForRow(orders, "7.50");
        assertEquals("订单已完成 NRD1001", at(row, R.id.tv_status) + " " + at(row, R.id.tv_lock_no));
        // The finished tab lists three orders as loaded.
        assertEquals(3, list(orders).getChildCount());
        click(orders, R.id.tv_unfinish);
        // Waits for the empty message and for the finished tab to be enabled again before clicking
        // it, so the switch back is not dropped while the unfinished load is still running.
        waitFor(() -> shown(orders).contains("您的车位没有未完成订单哦！") && orders.findViewById(R.id.tv_finish).isEnabled());
        click(orders, R.id.tv_finish);
        waitForRow(orders, "18.00");
        // Switching back lists the same three orders again.
        assertEquals(3, list(orders).getChildCount());
    }

    @Test
    public void orderDetailAndARemindToPay() throws Exception {
        // Creates an order the driver finished without paying, which appears in the owner's list
        // as awaiting settlement.
        driverParksAndLeavesWithoutPaying();
        OrderManager1Activity orders = fromHub(R.id.linear_order_manage, OrderManager1Activity.class);
        waitForRow(orders, "请等待结算").performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        waitFor(() -> "已完成，用户未付款".equals(text(detail, R.id.tv_status)));
        // The user line joins the driver's name with the phone number.
        assertEquals("张三 " + DRIVER, text(detail, R.id.tv_user_name));
        assertEquals("5.00(元/小时)", text(detail, R.id.tv_carport_fee));
        // The remind button sends a payment reminder, confirmed by its toast.
        click(detail, R.id.bt_hint_pay);
        waitForToast("已提醒");
    }

    @Test
    public void incomeRecords() {
        CarportIncomeActivity income = fromHub(R.id.rela_income, CarportIncomeActivity.class);
        String row = texts(waitForRow(income, "+ ¥ 7.50"));
        // The whole row text is the failure message, so a failed match shows what the row held.
        assertTrue(row, row.contains("车位编码：NRD1001"));
        // The summed income matches the 43.00 the income screens start from.
        assertEquals("43.00", text(income, R.id.tv_income));
        assertEquals(3, list(income).getChildCount());
    }

    @Test
    public void moveTheIncomeIntoTheWallet() {
        MyIncomeActivity income = myIncome();
        // The hint states the 10-yuan threshold and the three withdrawals left today.
        assertEquals("金额超过10元可提现，今天还可提现3次", text(income, R.id.tv_tixian_hint));
        click(income, R.id.bt_recharge_wallet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the whole current income, 43.00, as the amount going into the wallet.
        assertEquals("可把当前收益里的43.00元充入钱包，确定充值吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialogButton(R.id.bt_dialog_positive);
        waitForToast("已充入钱包");
        // Peeked so follow can open the result screen and the same intent can be passed to
        // receiveResult afterwards.
        Intent resultIntent = shadowOf(income).peekNextStartedActivity();
        RechargeResultActivity result = follow(income, RechargeResultActivity.class);
        assertEquals("已将收益43.00元充入钱包", text(result, R.id.tv_amount));
        click(result, R.id.bt_sure);
        shadowOf(income).receiveResult(resultIntent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // Once the result comes back the income reloads to 0.00, and with nothing left the
        // recharge button is disabled.
        waitFor(() -> "0.00".equals(text(income, R.id.tv_income)));
        assertFalse(income.findViewById(R.id.bt_recharge_wallet).isEnabled());
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // The wallet balance grows by the 43.00 just moved.
        waitFor(() -> "43.00".equals(text(wallet, R.id.tv_balance)));
    }

    @Test
    public void withdrawTheIncomeToABankCard() {
        MyIncomeActivity income = myIncome();
        click(income, R.id.bt_tixian);
        Intent withdrawIntent = shadowOf(income).peekNextStartedActivity();
        IncomeWithdrawActivity withdraw = follow(income, IncomeWithdrawActivity.class);
        type(withdraw, R.id.et_bankcard_name, "李四");
        type(withdraw, R.id.et_bankcard_number, "6222020402001234567");
        type(withdraw, R.id.et_bankcard_open, "工商银行成都高新支行");
        // Withdrawing 20 from 43.00 should leave 23.00.
        type(withdraw, R.id.et_money, "20");
        debouncedClick(withdraw, R.id.bt_tixian);
        waitForToast("提现申请已提交");
        // The success panel only shows when the server accepts the request.
        assertTrue(withdraw.findViewById(R.id.linear_withdraw_success).isShown());
        click(withdraw, R.id.iv_back);
        shadowOf(income).receiveResult(withdrawIntent, shadowOf(withdraw).getResultCode(), shadowOf(withdraw).getResultIntent());
        // The remaining income is 43.00 - 20 = 23.00, and the hint's count of withdrawals left
        // today drops from 3 to 2.
        waitFor(() -> "23.00".equals(text(income, R.id.tv_income)));
        assertEquals("金额超过10元可提现，今天还可提现2次", text(income, R.id.tv_tixian_hint));
    }

    @Test
    public void installExplanationPage() {
        WebExplainActivity web = fromHub(R.id.linear_install_explain, WebExplainActivity.class);
        assertEquals("安装说明", text(web, R.id.tv_title));
        // The explanation screen loads this fixed page URL into its web view.
        assertEquals("http://api.parking.example/api/index.php?service=Exhibition.Index&ename=anzhuang",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void tokensPaymentsAndWithdrawalsGoOutOnlyOverHttps() {
        CarportSettingActivity list = fromHub(R.id.linear_space_setting, CarportSettingActivity.class);
        waitForRow(list, "NRD1001").findViewById(R.id.tv_edit).performClick();
        CarportEditActivity edit = follow(list, CarportEditActivity.class);
        // The edit, income and pay screens are opened and loaded before the network changes, so
        // only the actions below meet it.
        MyIncomeActivity income = myIncome();
        LockPayActivity pay = applyForLock();
        // After this call, each later save, recharge, payment and list load is expected to end in
        // the network-check toast rather than succeed.
        onAnOpenNetwork();
        debouncedClick(edit, R.id.bt_save);
        waitForToast("请检查网络！");
        click(income, R.id.bt_recharge_wallet);
        dialogButton(R.id.bt_dialog_positive);
        waitForToast("请检查网络！");
        type(pay, R.id.et_name, "李四");
        type(pay, R.id.et_phone, OWNER);
        click(pay, R.id.linear_zfb);
        debouncedClick(pay, R.id.bt_pay);
        waitForToast("请检查网络！");
        CarportIncomeActivity records = start(CarportIncomeActivity.class);
        waitForToast("请检查网络！");
        // The income records screen falls back to its empty placeholder when it cannot load.
        waitFor(() -> records.findViewById(R.id.tv_nothing).isShown());
        start(CarportSettingActivity.class);
        waitForToast("请检查网络！");
    }

    @Test
    public void listsShowTheirRowsOnASlowNetwork() {
        // slowly wraps each start so its list loads over a slow network; every list must still
        // show its rows once the load ends.
        waitForRow(slowly(() -> start(LockAddActivity.class)), "吉泰五路");
        CarportIncomeActivity income = slowly(() -> start(CarportIncomeActivity.class));
        waitForRow(income, "+ ¥ 7.50");
        waitForRow(slowly(() -> start(OrderManager1Activity.class)), "7.50");
        waitForRow(slowly(() -> start(OrderManageActivity.class)), "7.50");
        waitForRow(slowly(() -> start(CarportShareActivity.class)), "NRD1003");
        CarportSettingActivity settings = slowly(() -> start(CarportSettingActivity.class));
        waitForRow(settings, "NRD1001");
        // A second income or settings list leaves the first its own rows.
        int carports = list(settings).getAdapter().getItemCount();
        // Opening a second instance of each of these lists must not take over or clear the rows of
        // the first.
        start(CarportIncomeActivity.class);
        start(CarportSettingActivity.class);
        // The first income list keeps its three records.
        assertEquals(3, list(income).getAdapter().getItemCount());
        assertEquals(carports, list(settings).getAdapter().getItemCount());
    }

    @Test
    public void anOrderDetailInBeforeTheWindowHasFocusShowsWithNoLoadingPopupOverIt() {
        OrderManager1Activity orders = fromHub(R.id.linear_order_manage, OrderManager1Activity.class);
        waitForRow(orders, "7.50").performClick();
        // The detail is built by hand rather than followed, so the test decides when its window
        // gains focus.
        ActivityController<OrderDetailActivity> detail =
                Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup();
        waitFor(() -> "已完成，用户已付款".equals(text(detail.get(), R.id.tv_status)));
        // Focus arrives only after the data has loaded; no loading popup may be showing once it
        // does.
        detail.windowFocusChanged(true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing());
    }

    @Test
    public void lockApplicationNeedsADetailAddressAndAValidContactPhone() {
        LockAddActivity list = fromHub(R.id.linear_add_lock, LockAddActivity.class);
        click(list, R.id.linear_addlock);
        SubmitPositionActivity place = follow(list, SubmitPositionActivity.class);
        // The position screen reports an empty search as soon as it opens.
        waitForToast("暂无搜索结果!");
        // Submitting with no detail address is refused with a toast, and the submit button stays
        // usable.
        click(place, R.id.tv_submit);
        assertEquals("请输入车位锁的详细地址", toast());
        assertTrue(place.findViewById(R.id.tv_submit).isEnabled());
        // Idles three seconds, longer than the two applyForLock lets pass before the pay screen
        // opens, to show no delayed screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(place).getNextStartedActivity());

        LockPayActivity pay = applyForLock();
        type(pay, R.id.et_name, "李四");
        // A ten-digit phone, one digit short, fails the phone check.
        type(pay, R.id.et_phone, "1380000000");
        click(pay, R.id.linear_zfb);
        // Payment is primed just as in payForLock, so the refusal can only come from the phone
        // check.
        PayTask.setPaying(true);
        debouncedClick(pay, R.id.bt_pay);
        assertEquals("手机号输入不正确！", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(pay).getNextStartedActivity());
        // After the refusal the pay button stays enabled for a corrected try.
        assertTrue(pay.findViewById(R.id.bt_pay).isEnabled());
    }

    @Test
    public void bindingTakesOnlyALockTheAdminConfirmed() {
        LockBindActivity bind = fromHub(R.id.linear_bind_lock, LockBindActivity.class);
        click(bind, R.id.tv_lock_id);
        LockAddActivity pick = follow(bind, LockAddActivity.class);
        // This lock is installed but not yet confirmed by the admin, so picking it is refused.
        waitForRow(pick, "吉泰五路").performClick();
        assertEquals("请选择管理员已确认的车位锁！", toast());
        // The picker stays open after a refusal, leaving no result for the bind screen.
        assertFalse(pick.isFinishing());
    }

    @Test
    public void aCarportFeeOver20IsRefused() {
        CarportSettingActivity list = fromHub(R.id.linear_space_setting, CarportSettingActivity.class);
        waitForRow(list, "NRD1001").findViewById(R.id.tv_edit).performClick();
        CarportEditActivity edit = follow(list, CarportEditActivity.class);
        // A lone "." is not a fee, so save is disabled.
        type(edit, R.id.et_fee, ".");
        assertFalse(edit.findViewById(R.id.bt_save).isEnabled());
        // 20.5 is over the 20-per-hour limit and is refused when saving.
        type(edit, R.id.et_fee, "20.5");
        debouncedClick(edit, R.id.bt_save);
        assertEquals("车位收费不得超出一线城市收费标准！", toast());
        assertFalse(edit.isFinishing());
        // The stored fee is still 5.0 in a freshly loaded list.
        assertTrue(texts(waitForRow(start(CarportSettingActivity.class), "NRD1001")).contains("5.0(元/小时)"));
    }

    @Test
    public void aWithdrawalOverTheIncomeIsRefused() {
        MyIncomeActivity income = myIncome();
        click(income, R.id.bt_tixian);
        IncomeWithdrawActivity withdraw = follow(income, IncomeWithdrawActivity.class);
        click(withdraw, R.id.linear_alipay);
        type(withdraw, R.id.et_alipay_number, OWNER);
        type(withdraw, R.id.et_alipay_name, "李四");
        // 43.01 is one cent over the 43.00 income and is refused at once, before any request.
        type(withdraw, R.id.et_money, "43.01");
        debouncedClick(withdraw, R.id.bt_tixian);
        assertEquals("提现金额超过收益金额！", toast());
        assertFalse(withdraw.findViewById(R.id.linear_withdraw_success).isShown());
        // Refused by the server, a small amount leaves the balance as it was for withdraw-all.
        type(withdraw, R.id.et_money, "5");
        // 5 is below the 10-yuan threshold; this refusal arrives from the server, so the test
        // waits for its toast.
        debouncedClick(withdraw, R.id.bt_tixian);
        waitForToast("金额超过10元才可提现");
        // Withdraw-all fills in the whole income, still 43.00 after both refusals.
        click(withdraw, R.id.tv_all_tixian);
        assertEquals("43.00", text(withdraw, R.id.et_money));
        MyIncomeActivity again = start(MyIncomeActivity.class);
        waitFor(() -> "43.00".equals(text(again, R.id.tv_income)));
    }

    /**
     * Starts a new hub each time, clicks one of its rows and returns the screen that row opens.
     */
    private <T extends Activity> T fromHub(int row, Class<T> cls) {
        MyCarportActivity hub = start(MyCarportActivity.class);
        click(hub, row);
        return follow(hub, cls);
    }

    /** Hub ▸ 绑定车位锁 ▸ 购买车位锁, in a run where the lock list was not opened yet. */
    private LockPayActivity applyForLock() {
        // Clears the lock list's static instance so the run behaves as if that list had not been
        // opened, whatever earlier tests opened.
        LockAddActivity.instance = null;
        LockBindActivity bind = fromHub(R.id.linear_bind_lock, LockBindActivity.class);
        click(bind, R.id.bt_lock_buy);
        SubmitPositionActivity place = follow(bind, SubmitPositionActivity.class);
        // The position screen reports an empty search as it opens, before the address is typed.
        waitForToast("暂无搜索结果!");
        type(place, R.id.et_details, SITE);
        click(place, R.id.tv_submit);
        waitForToast("位置提交成功");
        // Idles two seconds so the position screen's delayed move to the pay screen happens before
        // checking that it finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(place.isFinishing());
        LockPayActivity pay = follow(place, LockPayActivity.class);
        // The lock fee loads as 200.00 before the pay screen is handed back.
        waitFor(() -> "200.00".equals(text(pay, R.id.tv_amount)));
        return pay;
    }

    /**
     * Fills in a valid contact, primes the payment and pays; returns the install screen once it
     * shows the lock waiting for installation.
     */
    private LockInstallActivity payForLock(LockPayActivity pay) {
        type(pay, R.id.et_name, "李四");
        type(pay, R.id.et_phone, OWNER);
        click(pay, R.id.linear_zfb);
        PayTask.setPaying(true);
        debouncedClick(pay, R.id.bt_pay);
        waitForToast("支付成功");
        LockInstallActivity install = follow(pay, LockInstallActivity.class);
        // The install screen reached after paying carries "paylock" as its carportinfo extra.
        assertEquals("paylock", install.getIntent().getStringExtra("carportinfo"));
        waitFor(() -> "等待上门安装".equals(text(install, R.id.tv_status)));
        return install;
    }

    /**
     * Opens income records from the hub, then the income screen its bt_tixian button opens, and
     * waits for the 43.00 balance.
     */
    private MyIncomeActivity myIncome() {
        CarportIncomeActivity records = fromHub(R.id.rela_income, CarportIncomeActivity.class);
        click(records, R.id.bt_tixian);
        MyIncomeActivity income = follow(records, MyIncomeActivity.class);
        waitFor(() -> "43.00".equals(text(income, R.id.tv_income)));
        return income;
    }



    /** A driver books carport 1, parks and leaves, through the server's services, and does not pay. */
    private void driverParksAndLeavesWithoutPaying() throws Exception {
        // Logs the driver in with the MD5 of the password; the returned info holds user_id and
        // token.
        JSONObject session = post("User_User_Login.Phone", "phone=" + DRIVER + "&password=" + MD5Utils.getMD5Str(PASSWORD));
        // Every later driver call sends user_id and token as form fields.
        String auth = "user_id=" + session.getInt("user_id") + "&token=" + session.getString("token");
        post("ParkingSpace.AppointmentParkingSpace", auth + "&id=1");
        // Book, start and finish parking run on carport 1; starting returns the order_sn that
        // finishing needs.
        String sn = post("ParkingSpace.BeginParking", auth + "&id=1").getString("order_sn");
        // Moves the server's clock on by 3600 seconds, one hour of parking, before the order ends.
        server.passTime(3600);
        // No payment call follows, so the order stays finished but unpaid.
        post("ParkingSpace.FinishParking", auth + "&order_sn=" + sn);
    }

    private JSONObject post(String service, String form) throws Exception {
        // Calls the local test server on its own port, naming the service in the query string.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/api/index.php?service=" + service).openConnection();
        // Enabling output turns the request into a POST carrying the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the scanner return the whole response as one token; the
            // reply's data object is then taken from it.
            JSONObject data = new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data");
            // A code other than 0 fails the test, with the data object as the message.
            assertEquals(data.toString(), 0, data.getInt("code"));
            return data.getJSONObject("info");
        }
    }

    /**
     * Renders text as a 200x200 QR bitmap: pixel i sits at x = i % 200 and y = i / 200, so i = 201
     * is (1, 1), black where the matrix bit is set and white elsewhere.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] px = new int[200 * 200];
        for (int i = 0; i < px.length; i++) px[i] = m.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888);
    }

    /**
     * Text of the TextView with this id inside a list row.
     */
    private static String at(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each list screen here holds its list under the same recyclerView id.
     */
    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerView);
    }

    /** The shown row of the screen's list holding a text with part in it, or null. */
    private static View row(Activity a, String part) {
        RecyclerView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(part)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Waits until some row holds the text, then looks it up once more to return it.
     */
    private static View waitForRow(Activity a, String part) {
        waitFor(() -> row(a, part) != null);
        return row(a, part);
    }

    /**
     * Every shown text in the screen's window, for checks such as empty-list messages.
     */
    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The shown texts under v, each followed by "|". */
    private static String texts(View v) {
        if (v instanceof TextView) return v.isShown() ? ((TextView) v).getText() + "|" : "";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }
}
