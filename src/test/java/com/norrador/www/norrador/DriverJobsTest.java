/*
 * Drives the driver's screens against the in-process backend: the map, booking, unlocking,
 * parking, paying and recharging, with lock NRD1001 put in range through
 * ParkingLockStandIn.install. Tests log in, then walk the screens through the private helpers at
 * the end, which build on each other: map opens the home screen and waits for carport markers,
 * book taps the first marker, connected waits until a screen has reached the lock, and unlock,
 * over, park and bill chain these into later stages. Rule tests move the backend's clock with
 * passTime rather than waiting in real time.
 */
package com.norrador.www.norrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.norrador.www.norrador.ui.activity.home.CarportBookActivity;
import com.norrador.www.norrador.ui.activity.home.CarportPayActivity;
import com.norrador.www.norrador.ui.activity.home.CarportUnlockActivity;
import com.norrador.www.norrador.ui.activity.home.CarportUsingActivity;
import com.norrador.www.norrador.ui.activity.home.CouponUseActivity;
import com.norrador.www.norrador.ui.activity.home.FilterActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.activity.mine.credit.MyCreditActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.MyWalletActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.WalletRechargeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import norrador.lock.ParkingLockStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The driver's jobs from the map, and the rules they rest on: expiry, fee, coupon, balance, lock password. */
public class DriverJobsTest extends AppTest {
    /**
     * SITE1 and SITE2 are the addresses of the first and second carport in marker order; CONNECTED
     * is the Bluetooth row's text once a screen has reached lock NRD1001, the sign connected and
     * several tests wait for.
     */
    private static final String SITE1 = "成都市武侯区天府大道北段1700号A区1号车位", SITE2 = "成都市武侯区天府二街锦城小区地下车库12号",
            CONNECTED = "LOCK-NRD1001设备连接成功";
    /**
     * Null at the start of each test, since JUnit builds a new instance per test; connected
     * installs the default lock only when the test has not installed its own, and tests read it
     * back to see whether the lock opened.
     */
    private ParkingLockStandIn lock;

    @Before
    public void bluetooth() {
        // Every test starts with Bluetooth LE present and the adapter on, so the booking and
        // parking screens go straight to connecting; the Bluetooth tests switch these off
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void mapShowsTheNearbyCarportsAndATappedOnesPanel() {
        // map waits for at least one marker, so a count of two means both nearby carports have
        // arrived.
        MainActivity main = map();
        assertEquals(2, markers(main).size());
        // A tapped marker fills the info panel with its address, price and distance; tapping the
        // second replaces them with the second carport's.
        markers(main).get(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_book_carportinfo).getVisibility());
        assertEquals(SITE1, text(main, R.id.tv_book_site));
        assertEquals("5.00元", text(main, R.id.tv_book_price));
        assertEquals("38.0米", text(main, R.id.tv_book_distance));
        markers(main).get(1).performClick();
        assertEquals(SITE2, text(main, R.id.tv_book_site));
        assertEquals("6.00元", text(main, R.id.tv_book_price));
    }

    @Test
    public void theMapTakesBackButLeavesTheVolumeKeysToTheSystem() {
        MainActivity main = map();
        // false from dispatchKeyEvent means the volume key was left to the system; true for back,
        // with the screen not finishing, means back is taken without closing the map.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theHomeRequestGoesOutOnlyOverHttps() {
        login(DRIVER);
        // With the backend's address cleared, plain HTTP still reaches the backend through the
        // proxy and HTTPS fails, so the network-error toast only comes if the home request used
        // HTTPS.
        onAnOpenNetwork();
        start(MainActivity.class);
        waitForToast("请检查网络！");
    }

    @Test
    public void filterByTypeAndTimeLeavesTheMatchingCarportOnTheMap() {
        MainActivity main = map();
        // The filter screen's result is handed back to the map, after which only one marker is
        // left: the carport matching the chosen type and the 08:00 to 18:30 window, the second
        // site.
        click(main, R.id.iv_filter);
        FilterActivity filter = follow(main, FilterActivity.class);
        click(filter, R.id.bt_dixiashi);
        pickTime(filter, R.id.tv_time_begin, 8, 0);
        pickTime(filter, R.id.tv_time_end, 18, 30);
        assertEquals("08:00", text(filter, R.id.tv_time_begin));
        assertEquals("18:30", text(filter, R.id.tv_time_end));
        click(filter, R.id.iv_finish);
        answer(main, filter);
        waitFor(() -> markers(main).size() == 1);
        markers(main).get(0).performClick();
        assertEquals(SITE2, text(main, R.id.tv_book_site));
    }

    @Test
    public void navigationOpensTheAmapAppOrSaysItIsMissing() {
        MainActivity main = map();
        markers(main).get(0).performClick();
        // Without the package com.autonavi.minimap installed, navigation only toasts; once
        // installed, it starts a VIEW intent whose route URI names the carport's coordinates and
        // address as destination.
        navigate(main);
        assertEquals("未安装高德地图", toast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        navigate(main);
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?"));
        assertTrue(route.getDataString(), route.getDataString().contains("dlat=30.5731&dlon=104.067&dname=" + SITE1));
    }

    @Test
    public void bookingFromTheMapShowsTheCountdownLockAndOwner() {
        login(DRIVER);
        CarportBookActivity book = book();
        assertEquals("预约成功!", toast());
        // The reservation shows a ten-minute countdown; the pattern also allows 09:5x because a
        // second may tick over before the text is read.
        assertTrue(text(book, R.id.tv_time), text(book, R.id.tv_time).matches("保留时间 (10:00|09:5\\d)"));
        assertEquals("车位地址：" + SITE1, text(book, R.id.tv_site));
        assertEquals("车位编码：NRD1001", text(book, R.id.tv_number));
        assertEquals("业主：李四", text(book, R.id.tv_owner));
        assertEquals("联系电话：13800000002", text(book, R.id.tv_phone));
    }

    @Test
    public void mainReopensTheBookingTheRunningParkAndTheUnpaidBill() {
        login(DRIVER);
        click(book(), R.id.iv_back);
        MainActivity main = map();
        assertEquals("预约车位中，前往查看", text(main, R.id.bt_book));
        // The reopened map shows a dialog for the open booking; its positive button is what opens
        // the booking screen.
        dialogButton(R.id.bt_dialog_positive);
        CarportBookActivity book = follow(main, CarportBookActivity.class);
        assertEquals("车位地址：" + SITE1, text(book, R.id.tv_site));

        // The map's book button follows the driver's open state: the booking, then after unlocking
        // the running park, then after ending it the unpaid bill of 2.50.
        click(unlock(connected(book)), R.id.iv_back);
        MainActivity main2 = map();
        assertEquals("正在停车中，前往查看", text(main2, R.id.bt_book));
        click(main2, R.id.bt_book);
        CarportUsingActivity using = follow(main2, CarportUsingActivity.class);
        assertEquals(SITE1, text(using, R.id.tv_carport_site));

        click(over(connected(using)), R.id.iv_back);
        MainActivity main3 = map();
        assertEquals("有未支付订单，前往查看", text(main3, R.id.bt_book));
        click(main3, R.id.bt_book);
        assertEquals("2.50", text(follow(main3, CarportPayActivity.class), R.id.tv_price));
    }

    @Test
    public void cancellingABookingFreesTheCarport() {
        login(DRIVER);
        CarportBookActivity book = book();
        // Cancelling finishes the booking screen and gives the map its plain book label and both
        // carports back.
        click(book, R.id.iv_cancel);
        waitForToast("预约取消成功!");
        assertTrue(book.isFinishing());
        MainActivity main = map();
        assertEquals(main.getString(R.string.string_homebook), text(main, R.id.bt_book));
        assertEquals(2, markers(main).size());
    }

    @Test
    public void theBookScreenConnectsToTheCarportsLock() {
        login(DRIVER);
        // The lock is installed before the screen opens; the open button stays disabled until the
        // Bluetooth row reads CONNECTED.
        lock = ParkingLockStandIn.install("NRD1001", "246810");
        CarportBookActivity book = book();
        assertFalse(book.findViewById(R.id.bt_open).isEnabled());
        waitFor(() -> CONNECTED.equals(text(book, R.id.tv_bluetooth)));
        assertTrue(book.findViewById(R.id.bt_open).isEnabled());
    }

    @Test
    public void unlockingOpensTheLockAndStartsTheParking() {
        login(DRIVER);
        CarportBookActivity book = connected(book());
        // The toast, the open lock and the move to the parking screen together show the park
        // started; lock was set by connected.
        click(book, R.id.bt_open);
        waitForToast("开始停车！");
        assertTrue(lock.isOpen());
        follow(book, CarportUsingActivity.class);
    }

    @Test
    public void theParkingScreenShowsTheRunningParkAndItsEstimate() {
        login(DRIVER);
        // The estimate charges each started half hour at half the 5.00 hourly price: at 0 minutes
        // one half hour, 2.50.
        CarportUsingActivity using = park();
        assertEquals(SITE1, text(using, R.id.tv_carport_site));
        assertEquals("5.00", text(using, R.id.tv_price));
        assertTrue(text(using, R.id.tv_startime).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("0天00时00分钟", text(using, R.id.tv_usetime));
        assertEquals("2.50", text(using, R.id.tv_useprice));
        // Moving the main looper's clock 31 minutes starts a second half hour, so the estimate
        // becomes 5.00 and the use time reads 31 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("0天00时31分钟", text(using, R.id.tv_usetime));
        assertEquals("5.00", text(using, R.id.tv_useprice));
    }

    @Test
    public void finishingLocksTheLockAndShowsTheBill() {
        login(DRIVER);
        CarportUsingActivity using = park();
        // Ending the park locks the lock again and opens a bill for one half hour, 2.50, with the
        // same total.
        click(using, R.id.bt_over);
        waitForToast("结束停车成功!");
        assertFalse(lock.isOpen());
        CarportPayActivity pay = follow(using, CarportPayActivity.class);
        assertEquals("2.50", text(pay, R.id.tv_price));
        assertEquals("总费用：2.50元", text(pay, R.id.tv_price_total));
    }

    @Test
    public void payingFromTheWalletLowersTheBalance() {
        login(DRIVER);
        CarportPayActivity pay = bill();
        assertEquals("不使用优惠券>", text(pay, R.id.tv_coupon));
        // With no coupon, 2.50 is paid from the 50.00 wallet, leaving 47.50.
        payNow(pay);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals("47.50", balance(wallet()));
    }

    @Test
    public void aChosenCouponLowersTheBillAndWhatIsPaid() {
        login(DRIVER);
        CarportPayActivity pay = bill();
        click(pay, R.id.tv_coupon);
        CouponUseActivity use = follow(pay, CouponUseActivity.class);
        RecyclerView list = (RecyclerView) use.findViewById(R.id.recyclerView);
        // The first listed coupon is chosen and returned to the bill: 2.50 less its 2.0 leaves
        // 0.5, so the wallet goes from 50.00 to 49.50.
        list.getChildAt(0).performClick();
        answer(pay, use);
        assertEquals("已抵扣2.0元>", text(pay, R.id.tv_coupon));
        assertEquals("总费用：0.5元", text(pay, R.id.tv_price_total));
        payNow(pay);
        waitForToast("支付成功");
        assertEquals("49.50", balance(wallet()));
    }

    @Test
    public void rechargingWithAlipayRaisesTheBalance() {
        login(DRIVER);
        MyWalletActivity wallet = wallet();
        assertEquals("50.00", balance(wallet));
        click(wallet, R.id.bt_recharge);
        WalletRechargeActivity recharge = follow(wallet, WalletRechargeActivity.class);
        click(recharge, R.id.bt_recharge10);
        click(recharge, R.id.linear_zfb);
        // Set just before the recharge button; AppTest's teardown sets it back to false for the
        // next test.
        PayTask.setPaying(true);
        click(recharge, R.id.bt_recharge);
        waitForToast("支付成功");
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.linear_recharge_success).getVisibility());
        // The recharge adds 20.0, so the wallet, once it gets the result back, shows 50.00 + 20.0
        // = 70.00.
        assertEquals("本次充值20.0元已到账成功", text(recharge, R.id.tv_amount));
        click(recharge, R.id.iv_back);
        answer(wallet, recharge);
        waitFor(() -> "70.00".equals(text(wallet, R.id.tv_balance)));
    }

    // ---- rules and error paths

    @Test
    public void aBookingRunsOutAfterTenMinutes() {
        login(DRIVER);
        CarportBookActivity book = book();
        // 601 seconds is one past the ten minutes (600 s) a booking lasts, so it has run out when
        // cancel is tapped; the screen still closes, the credit screen shows the expiry record
        // with a score of 99, and the carport is back on the map.
        server.passTime(601);
        click(book, R.id.iv_cancel);
        waitForToast("预约取消成功!");
        assertTrue(book.isFinishing());
        MyCreditActivity credit = start(MyCreditActivity.class);
        waitFor(() -> text(credit, R.id.tv_credit_node).equals("预约超时"));
        assertEquals("99", text(credit, R.id.tv_credit_score));
        MainActivity main = map();
        assertEquals(main.getString(R.string.string_homebook), text(main, R.id.bt_book));
        assertEquals(2, markers(main).size());
    }

    @Test
    public void theBillCountsEachStartedHalfHour() {
        login(DRIVER);
        CarportUsingActivity using = park();
        // 100 minutes is four started half hours (up to 30, 60, 90 and the part to 100), and 4 ×
        // 2.50 = 10.00.
        server.passTime(100 * 60);
        click(using, R.id.bt_over);
        assertEquals("10.00", text(follow(using, CarportPayActivity.class), R.id.tv_price));
    }

    @Test
    public void aWalletTooLowKeepsTheBillUntilRecharged() {
        login(POOR);
        CarportPayActivity pay = bill();
        payNow(pay);
        // POOR's wallet cannot cover the bill, so the pay screen stays open; after a recharge
        // started from the bill, paying on that same screen goes through, and 2.50 is left in the
        // wallet.
        waitForToast("余额不足，请先充值");
        assertFalse(pay.isFinishing());
        click(pay, R.id.linear_recharge);
        WalletRechargeActivity recharge = follow(pay, WalletRechargeActivity.class);
        click(recharge, R.id.linear_zfb);
        PayTask.setPaying(true);
        click(recharge, R.id.bt_recharge);
        waitForToast("支付成功");
        click(recharge, R.id.iv_back);
        payNow(pay);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals("2.50", balance(wallet()));
    }

    @Test
    public void aLockWithAnotherPasswordStaysLockedAndMayBeTriedAgain() {
        login(DRIVER);
        // This lock is installed with a password other than the 246810 connected uses, so opening
        // fails, the lock stays shut and the open button stays enabled for a second try, which
        // fails the same way.
        lock = ParkingLockStandIn.install("NRD1001", "000000");
        CarportBookActivity book = connected(book());
        click(book, R.id.bt_open);
        waitForToast("解锁失败!");
        assertFalse(lock.isOpen());
        assertFalse(book.isFinishing());
        assertTrue(book.findViewById(R.id.bt_open).isEnabled());
        click(book, R.id.bt_open);
        waitForToast("解锁失败!");
    }

    @Test
    public void endingBeforeTheLockHasReportedCanBeTriedAgainOnceItHas() throws Exception {
        login(DRIVER);
        CarportUsingActivity using = unlock(connected(book()));
        // The user taps end as soon as the lock shows connected, before its first state report.
        while (!CONNECTED.equals(text(using, R.id.tv_bluetooth))) shadowOf(Looper.getMainLooper()).runOneTask();
        using.findViewById(R.id.bt_over).performClick();
        // The looper is stepped one task at a time so the tap lands as soon as CONNECTED shows;
        // the real-time second lets the reply from off the main thread arrive before the error
        // toast is waited for, and after connected's extra second the same button ends the park.
        Thread.sleep(1000);
        waitForToast("车位锁状态获取失败！");
        assertTrue(using.findViewById(R.id.bt_over).isEnabled());
        click(connected(using), R.id.bt_over);
        follow(using, CarportPayActivity.class);
    }

    @Test
    public void aBookingScreenLeftForTheParkCancelsNothingWhenItsCountdownEnds() throws Exception {
        login(DRIVER);
        click(book(), R.id.iv_back);
        // 595 of the 600 seconds pass, so the reopened booking screen counts down from about five
        // seconds and its text starts with 00:0.
        server.passTime(595);
        MainActivity main = map();
        dialogButton(R.id.bt_dialog_positive);
        CarportBookActivity book = follow(main, CarportBookActivity.class);
        assertTrue(text(book, R.id.tv_time), text(book, R.id.tv_time).startsWith("保留时间 00:0"));
        unlock(connected(book));
        waitForToast("开始停车！");
        // Runs the main looper for seven seconds of wall time, longer than those five, so the
        // countdown of the booking screen left for the park ends; no cancel-failure toast may come
        // from it.
        for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end; Thread.sleep(50)) idle();
        assertNotEquals("预约取消失败!", toast());
    }

    @Test
    public void theBookScreenWithBluetoothOffOrWithoutLe() {
        login(DRIVER);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        CarportBookActivity book = book();
        // With the adapter off, the book screen asks to turn Bluetooth on; once declined, tapping
        // its row asks again.
        turnDown(book);
        click(book, R.id.linear_bluetooth);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(book).getNextStartedActivity().getAction());

        // With LE missing, a book screen opened again from the map shows the not-supported text;
        // the last map() checks the map still loads after these screens are backed out.
        noBluetoothLe();
        click(book, R.id.iv_back);
        MainActivity main = map();
        dialogButton(R.id.bt_dialog_positive);
        CarportBookActivity without = follow(main, CarportBookActivity.class);
        assertEquals("当前手机系统不支持ble蓝牙!", text(without, R.id.tv_bluetooth));
        click(without, R.id.iv_back);
        map();
    }

    @Test
    public void theParkingScreensWithBluetoothOffOrWithoutLe() {
        login(DRIVER);
        // The park's Intent is kept to open the unlock screen for the same park; each start gets a
        // copy because start sets the class on the Intent it is given.
        Intent parked = park().getIntent();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        CarportUsingActivity using = using();
        turnDown(using);
        click(using, R.id.iv_back);
        CarportUnlockActivity unlock = start(CarportUnlockActivity.class, new Intent(parked));
        turnDown(unlock);
        click(unlock, R.id.iv_back);
        noBluetoothLe();
        // With LE missing, both parking screens show the not-supported text on their Bluetooth
        // row.
        for (Activity screen : new Activity[]{using(), start(CarportUnlockActivity.class, new Intent(parked))}) {
            assertEquals("当前手机系统不支持ble蓝牙!", text(screen, R.id.tv_bluetooth));
            click(screen, R.id.iv_back);
        }
        map();
    }

    // ---- the way through the screens

    private static void noBluetoothLe() {
        // Only the LE feature is switched off; the adapter stays as the test left it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
    }

    /** The running park, opened from the map. */
    private CarportUsingActivity using() {
        // While a park runs, the map's book button leads to it.
        MainActivity main = map();
        click(main, R.id.bt_book);
        return follow(main, CarportUsingActivity.class);
    }

    /** The screen asks to turn Bluetooth on; turned down, it asks no more and offers its row to ask again. */
    private void turnDown(Activity screen) {
        // peek leaves the request queued so decline can take it and hand back RESULT_CANCELED; the
        // null after that shows no second request was made.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).peekNextStartedActivity().getAction());
        decline(screen);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("未开启蓝牙，点此开启", text(screen, R.id.tv_bluetooth));
        assertTrue(screen.findViewById(R.id.linear_bluetooth).isEnabled());
    }

    private MainActivity map() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Waiting for a marker also waits for the home reply, so callers read a loaded button and
        // panel.
        waitFor(() -> !markers(main).isEmpty());
        return main;
    }

    /** Carport markers in Home.Index's order (Marker1 is the location dot, Marker2 the user's flag). */
    private static List<View> markers(MainActivity main) {
        // Markers are child views of the map view tagged MarkerN; substring(6) drops the six
        // letters of Marker, and the TreeMap orders them by N as a number, so Marker10 comes after
        // Marker3, which string order would not give.
        ViewGroup map = (ViewGroup) main.findViewById(R.id.map);
        TreeMap<Integer, View> found = new TreeMap<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof String && ((String) tag).matches("Marker\\d+")) {
                int n = Integer.parseInt(((String) tag).substring(6));
                if (n > 2) found.put(n, map.getChildAt(i));
            }
        }
        return new ArrayList<>(found.values());
    }

    private CarportBookActivity book() {
        MainActivity main = map();
        // Always the first marker, SITE1, whose lock is NRD1001.
        markers(main).get(0).performClick();
        click(main, R.id.bt_book);
        return follow(main, CarportBookActivity.class);
    }

    /** Puts the carport's lock in range (unless a test did) and waits until the screen has connected and heard it. */
    private <T extends Activity> T connected(T screen) {
        // The default lock, NRD1001 with password 246810.
        if (lock == null) lock = ParkingLockStandIn.install("NRD1001", "246810");
        waitFor(() -> CONNECTED.equals(text(screen, R.id.tv_bluetooth)));
        // The extra second of looper time after CONNECTED lets the screen hear the lock's first
        // state report; ending a park before it fails, as one test above shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private CarportUsingActivity unlock(CarportBookActivity book) {
        click(book, R.id.bt_open);
        return follow(book, CarportUsingActivity.class);
    }

    private CarportUsingActivity park() {
        // connected runs twice: the parking screen makes its own connection to the lock after the
        // booking screen's.
        return connected(unlock(connected(book())));
    }

    private CarportPayActivity over(CarportUsingActivity using) {
        click(using, R.id.bt_over);
        return follow(using, CarportPayActivity.class);
    }

    private CarportPayActivity bill() {
        return over(park());
    }

    private static void payNow(CarportPayActivity pay) {
        // The pay button asks for confirmation in a dialog; its positive button sends the payment.
        click(pay, R.id.bt_pay);
        dialogButton(R.id.bt_dialog_positive);
    }

    private MyWalletActivity wallet() {
        return start(MyWalletActivity.class, new Intent());
    }

    private static String balance(MyWalletActivity wallet) {
        // tv_balance stays empty until the wallet's reply arrives.
        waitFor(() -> text(wallet, R.id.tv_balance).length() > 0);
        return text(wallet, R.id.tv_balance);
    }


    private static void navigate(MainActivity main) {
        click(main, R.id.bt_navigation);
        // Navigation asks in an AlertDialog first; its positive button goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(Activity a, int id, int hour, int minute) {
        click(a, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked time is confirmed with the positive button and shown as HH:mm, so 8 and 0
        // become 08:00.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }



}
