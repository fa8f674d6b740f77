/*
 * Drives the app's account screens under Robolectric against the test's server, tapping views and
 * following the activities each screen starts. The tests cover registration by SMS code, logging
 * in and out, resetting a password, paying the deposit through Alipay, real-name certification,
 * the guide and buttons that only toast. Several steps wait out the one-second click debounce in
 * MyUtils.isFastClick: submit and idleFor move the main Looper's clock on by two seconds before a
 * tap. returnTo runs onStart on the screen left below, so the map re-reads the login state.
 */
package com.norrador.www.norrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.norrador.www.norrador.ui.activity.home.GuideActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.activity.home.UserCenterActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.activity.login.CertificationActivity;
import com.norrador.www.norrador.ui.activity.login.DepositActivity;
import com.norrador.www.norrador.ui.activity.login.ForgetPwdActivity;
import com.norrador.www.norrador.ui.activity.login.LoginActivity;
import com.norrador.www.norrador.ui.activity.login.RegisterActivity;
import com.norrador.www.norrador.ui.activity.mine.SettingActivity;
import com.norrador.www.norrador.ui.activity.mine.userinfo.UserInfoActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.DepositRechargeActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.MyWalletActivity;
import com.norrador.www.norrador.utils.LoginUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Accounts, deposit, real name and the guide, and the rules they rest on. */
public class AccountJobsTest extends AppTest {
    /**
     * Eleven digits starting with 13, so it passes MyUtils.checkMobileNumber; the registration
     * tests sign this number up.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void registerWithSmsCodeThenTheDepositLeadIn() {
        MainActivity main = start(MainActivity.class);
        LoginActivity login = openLogin(main);
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_phone, NEW_PHONE);
        click(register, R.id.tv_getcode);
        waitForToast("验证码已发送！");
        // Once a code is sent, the get-code link is disabled.
        assertFalse(register.findViewById(R.id.tv_getcode).isEnabled());
        type(register, R.id.et_code, server.lastSmsCode(NEW_PHONE));
        // With the password still empty, the confirm button stays disabled.
        assertFalse(register.findViewById(R.id.bt_sure).isEnabled());
        type(register, R.id.et_pwd, "654321");
        submit(register, R.id.bt_sure);
        waitForToast("注册成功");
        // A successful registration closes both the register screen and the login screen below it
        // and logs the new user in.
        assertTrue(register.isFinishing() && login.isFinishing());
        assertEquals(NEW_PHONE, LoginUtil.getinit().getUserInfo().getUserPhone());

        // After registering, the app leads on to the deposit screen, whose button opens the
        // recharge screen showing the 99.00元 deposit.
        DepositActivity lead = follow(register, DepositActivity.class);
        click(lead, R.id.bt_deposit);
        DepositRechargeActivity recharge = follow(lead, DepositRechargeActivity.class);
        waitFor(() -> text(recharge, R.id.tv_deposit_amount).equals("99.00元"));
        assertTrue(lead.isFinishing());
    }

    @Test
    public void passwordsCodesAndTheRealNameGoOutOnlyOverHttps() {
        login(NEWCOMER);
        // With login(NEWCOMER) done and the network switched to an open one, each screen that
        // sends a password, a code or an ID number refuses and shows 请检查网络！ instead.
        onAnOpenNetwork();
        logIn(start(LoginActivity.class), DRIVER, PASSWORD);
        waitForToast("请检查网络！");
        RegisterActivity register = start(RegisterActivity.class);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        for (Activity a : new Activity[]{register, forget}) {
            type(a, R.id.et_phone, DRIVER);
            type(a, R.id.et_code, "123456");
            type(a, R.id.et_pwd, "654321");
            debouncedClick(a, R.id.bt_sure);
            waitForToast("请检查网络！");
        }
        CertificationActivity certification = start(CertificationActivity.class);
        type(certification, R.id.et_name, "赵六");
        type(certification, R.id.et_id, "51010419950505123X");
        debouncedClick(certification, R.id.bt_sure);
        waitForToast("请检查网络！");
    }

    @Test
    public void registrationAgreementPage() {
        LoginActivity login = openLogin(start(MainActivity.class));
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        click(register, R.id.tv_agreement);
        WebExplainActivity page = follow(register, WebExplainActivity.class);
        assertEquals("账户注册", text(page, R.id.tv_title));
        assertEquals("http://api.parking.example/api/index.php?service=Exhibition.Index&ename=zhanghuzhuce",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void logInFromMainThenMainOffersBooking() {
        MainActivity main = start(MainActivity.class);
        assertEquals(main.getString(R.string.string_homebook_login), text(main, R.id.bt_book));
        LoginActivity login = openLogin(main);
        logIn(login, DRIVER, PASSWORD);
        waitFor(login::isFinishing);
        returnTo(main);
        assertEquals(main.getString(R.string.string_home_hint), text(main, R.id.tv_info));
        assertEquals(main.getString(R.string.string_homebook), text(main, R.id.bt_book));
        // Logged in, the user-centre icon opens the user centre instead of the login screen.
        click(main, R.id.iv_usrcenter);
        follow(main, UserCenterActivity.class);
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        LoginActivity login = openLogin(start(MainActivity.class));
        click(login, R.id.tv_forget);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.et_phone, DRIVER);
        click(forget, R.id.tv_getcode);
        waitForToast("验证码已发送！");
        type(forget, R.id.et_code, server.lastSmsCode(DRIVER));
        type(forget, R.id.et_pwd, "654321");
        submit(forget, R.id.bt_sure);
        waitForToast("密码重置成功，请重新登录");
        assertTrue(forget.isFinishing());

        // The same login screen stayed open under the reset screen; the old PASSWORD is now
        // refused and the new one accepted.
        logIn(login, DRIVER, PASSWORD);
        waitForToast("密码错误");
        logIn(login, DRIVER, "654321");
        waitFor(login::isFinishing);
        assertEquals(DRIVER, LoginUtil.getinit().getUserInfo().getUserPhone());
    }

    @Test
    public void logOutFromTheSettings() {
        login(DRIVER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_usrcenter);
        UserCenterActivity center = follow(main, UserCenterActivity.class);
        click(center, R.id.linear_set);
        SettingActivity setting = follow(center, SettingActivity.class);
        click(setting, R.id.bt_logout);
        waitForToast("已退出登录！");
        assertTrue(setting.isFinishing());
        assertNull(LoginUtil.getinit().getUserInfo());
        // Back to the map with the screens above it, the user centre among them, closed.
        assertTrue((shadowOf(setting).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // After logout the map shows the logged-out hint and the user-centre icon leads to login
        // again.
        MainActivity map = follow(setting, MainActivity.class);
        assertEquals(map.getString(R.string.string_home_login), text(map, R.id.tv_info));
        click(map, R.id.iv_usrcenter);
        follow(map, LoginActivity.class);
    }

    @Test
    public void payTheDepositWithAlipay() {
        login(NEWCOMER);
        MainActivity main = start(MainActivity.class);
        // A newcomer without a deposit sees the deposit hint, and the book button opens the
        // recharge screen.
        assertEquals(main.getString(R.string.string_home_deposit), text(main, R.id.tv_info));
        click(main, R.id.bt_book);
        DepositRechargeActivity recharge = follow(main, DepositRechargeActivity.class);
        payDeposit(recharge);
        // On success the screen swaps its form for the success panel; back on the map the hint
        // moves on to certification.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.linear_recharge_success).getVisibility());
        assertEquals(View.GONE, recharge.findViewById(R.id.linear_recharge).getVisibility());
        returnTo(main);
        assertEquals(main.getString(R.string.string_home_certification), text(main, R.id.tv_info));
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitFor(() -> text(wallet, R.id.tv_deposit).equals("99.00元，退押金"));
    }

    @Test
    public void certifyTheRealNameFromMainAndFromTheProfile() {
        login(NEWCOMER);
        payDeposit(start(DepositRechargeActivity.class));
        MainActivity main = start(MainActivity.class);
        // With the deposit paid, the book button leads to certification.
        assertEquals(main.getString(R.string.string_homebook_certification), text(main, R.id.bt_book));
        click(main, R.id.bt_book);
        CertificationActivity fromMain = follow(main, CertificationActivity.class);
        click(fromMain, R.id.iv_back);

        click(main, R.id.iv_usrcenter);
        UserCenterActivity center = follow(main, UserCenterActivity.class);
        click(center, R.id.civ_head);
        UserInfoActivity info = follow(center, UserInfoActivity.class);
        waitFor(() -> text(info, R.id.tv_certification).equals("未认证"));
        // Moves the clock past the one-second window of MyUtils.isFastClick, whose last-click time
        // is shared by every screen, so the next tap is not dropped.
        idleFor(2);
        click(info, R.id.linear_certification);
        // Kept so the result can be handed back to the profile below.
        Intent asked = shadowOf(info).peekNextStartedActivityForResult().intent;
        CertificationActivity certification = follow(info, CertificationActivity.class);
        type(certification, R.id.et_name, "赵六");
        type(certification, R.id.et_id, "51010419950505123X");
        submit(certification, R.id.bt_sure);
        waitForToast("认证成功");
        assertTrue(certification.isFinishing());
        // 0 is the value of Activity.RESULT_CANCELED; the profile still switches to 已认证 once it
        // receives that result.
        assertEquals(0, shadowOf(certification).getResultCode());
        // Delivers the certification screen's result to the profile, running its onActivityResult.
        shadowOf(info).receiveResult(asked, 0, shadowOf(certification).getResultIntent());
        assertEquals("已认证", text(info, R.id.tv_certification));
        returnTo(main);
        assertEquals(main.getString(R.string.string_home_hint), text(main, R.id.tv_info));
    }

    @Test
    public void guideShowsOnlyOnTheFirstStart() {
        GuideActivity first = start(GuideActivity.class);
        // The first start stays on the guide; the second finishes at once and opens the map, so
        // the first start was remembered.
        assertNull(shadowOf(first).getNextStartedActivity());
        GuideActivity second = start(GuideActivity.class);
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsOfFeaturesNotOpenYetOnlyToast() {
        login(DRIVER);
        MainActivity main = start(MainActivity.class);
        for (int id : new int[]{R.id.iv_search, R.id.iv_service, R.id.iv_action}) {
            // Clears earlier toasts so toast() reads the one this tap shows, since the same text
            // repeats for each button.
            ShadowToast.reset();
            click(main, id);
            assertEquals("该功能暂未开放！", toast());
        }
        click(main, R.id.iv_usrcenter);
        UserCenterActivity center = follow(main, UserCenterActivity.class);
        ShadowToast.reset();
        click(center, R.id.linear_invite);
        assertEquals("该功能暂未开放！", toast());
        // None of these buttons starts a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void logInRefusedOnAWrongPasswordAndNotSentWithAnEmptyField() {
        LoginActivity login = openLogin(start(MainActivity.class));
        View button = login.findViewById(R.id.bt_login);
        // An empty field is caught on the device with a toast and the button stays enabled, so
        // nothing is sent.
        logIn(login, "", PASSWORD);
        assertEquals("请输入手机号！", toast());
        logIn(login, DRIVER, "");
        assertEquals("请输入密码！", toast());
        assertTrue(button.isEnabled());

        type(login, R.id.et_pwd, "654321");
        button.performClick();
        // While the login request is out the button is disabled, and it is enabled again when 密码错误
        // comes back.
        assertFalse(button.isEnabled());
        waitForToast("密码错误");
        assertTrue(button.isEnabled());
        assertFalse(login.isFinishing());
        assertNull(LoginUtil.getinit().getUserInfo());
    }

    @Test
    public void registrationRefusedOnABadPhoneOrAWrongSmsCode() {
        LoginActivity login = openLogin(start(MainActivity.class));
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        click(register, R.id.tv_getcode);
        assertEquals("请输入手机号！", toast());
        // 12800000009 fails MyUtils.checkMobileNumber because its second digit, 2, is outside 3-9.
        type(register, R.id.et_phone, "12800000009");
        click(register, R.id.tv_getcode);
        assertEquals("手机号输入不正确！", toast());
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_pwd, "654321");
        // The previous toast had this same text, so clearing it proves the submit showed its own.
        ShadowToast.reset();
        submit(register, R.id.bt_sure);
        assertEquals("手机号输入不正确！", toast());
        // No code was ever sent to the rejected number.
        assertNull(server.lastSmsCode("12800000009"));

        type(register, R.id.et_phone, NEW_PHONE);
        click(register, R.id.tv_getcode);
        waitForToast("验证码已发送！");
        String code = server.lastSmsCode(NEW_PHONE);
        // Picks whichever of 000000 and 000001 differs from the real code, so the typed code is
        // always wrong.
        type(register, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        submit(register, R.id.bt_sure);
        waitForToast("验证码错误");
        assertTrue(register.findViewById(R.id.bt_sure).isEnabled());
        assertFalse(register.isFinishing());
        assertNull(LoginUtil.getinit().getUserInfo());
    }

    @Test
    public void cancelledDepositPaymentPaysNothing() {
        login(NEWCOMER);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitFor(() -> text(wallet, R.id.tv_deposit).equals("未交纳，交押金"));
        click(wallet, R.id.rela_deposit);
        DepositRechargeActivity recharge = follow(wallet, DepositRechargeActivity.class);
        waitFor(() -> text(recharge, R.id.tv_deposit_amount).equals("99.00元"));
        // Unlike payDeposit this does not call PayTask.setPaying(true), and the payment ends in
        // 取消支付.
        click(recharge, R.id.linear_zfb);
        click(recharge, R.id.bt_recharge);
        waitForToast("取消支付");
        assertTrue(recharge.findViewById(R.id.bt_recharge).isEnabled());
        assertEquals(View.GONE, recharge.findViewById(R.id.linear_recharge_success).getVisibility());
        click(recharge, R.id.iv_back);
        // Leaving after a cancelled payment returns no result, and the stored user still has no
        // deposit.
        assertNull(shadowOf(recharge).getResultIntent());
        assertEquals(0, LoginUtil.getinit().getUserInfo().getIs_deposit());
        MyWalletActivity again = start(MyWalletActivity.class);
        waitFor(() -> text(again, R.id.tv_deposit).equals("未交纳，交押金"));
    }

    /** Main ▸ iv_usrcenter while logged out. */
    private LoginActivity openLogin(MainActivity main) {
        // Only valid while logged out; logged in, the same tap opens the user centre.
        click(main, R.id.iv_usrcenter);
        return follow(main, LoginActivity.class);
    }

    /**
     * A plain click, not submit, so it does not wait out the debounce window.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.bt_login);
    }

    /** Alipay, set to pay, on the deposit screen. */
    private static void payDeposit(DepositRechargeActivity recharge) {
        // Waits until the screen has loaded the 99.00元 amount before choosing Alipay.
        waitFor(() -> text(recharge, R.id.tv_deposit_amount).equals("99.00元"));
        click(recharge, R.id.linear_zfb);
        // Makes the Alipay task succeed, so the tap ends in 支付成功.
        PayTask.setPaying(true);
        click(recharge, R.id.bt_recharge);
        waitForToast("支付成功");
    }

    /** A tap on a debounced button that the user can see enabled. */
    private static void submit(Activity a, int id) {
        assertTrue(a.findViewById(id).isEnabled());
        // Two seconds exceed the 1000 ms FAST_CLICK_MS window: with a previous tap at 0 ms, a tap
        // at 2000 ms gives a gap of 2000, not under 1000, so isFastClick lets it through.
        idleFor(2);
        click(a, id);
    }

    private static void idleFor(int seconds) {
        // Runs main-thread tasks due within that time and moves SystemClock forward with it, which
        // is the clock isFastClick reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Back on a screen once the one above it closed: Android runs its onStart again. */
    private static void returnTo(Activity a) {
        // Calls onStart directly, then idles so any work it posts runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(a);
        idle();
    }
}
