/*
 * Checks the user centre and the screens reached from it against the seeded backend, as the driver
 * and, in some tests, the newcomer or owner: profile and avatar upload, wallet and deposit,
 * coupons and their exchange, credit records, messages, parking records and the guide. Most tests
 * reach a screen through fromCentre, which opens a new user centre, taps a row and follows the
 * screen it starts, then wait for one loaded value before asserting the rest. Lists are read with
 * column, which sees only rows the RecyclerView has laid out, so a test scrolls before reading
 * rows further down.
 */
package com.norrador.www.norrador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.norrador.www.norrador.ui.activity.home.MainActivity;
import com.norrador.www.norrador.ui.activity.home.UserCenterActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.activity.mine.MyMessageActivity;
import com.norrador.www.norrador.ui.activity.mine.UserGuideActivity;
import com.norrador.www.norrador.ui.activity.mine.coupon.CouponExchangeActivity;
import com.norrador.www.norrador.ui.activity.mine.coupon.MyCouponActivity;
import com.norrador.www.norrador.ui.activity.mine.credit.CreditRecordActivity;
import com.norrador.www.norrador.ui.activity.mine.credit.MyCreditActivity;
import com.norrador.www.norrador.ui.activity.mine.park.MyPackingActivity;
import com.norrador.www.norrador.ui.activity.mine.park.ParkDetailActivity;
import com.norrador.www.norrador.ui.activity.mine.userinfo.NickameEditActivity;
import com.norrador.www.norrador.ui.activity.mine.userinfo.UserInfoActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.DepositRechargeActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.DepositRefundActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.MyWalletActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.WalletDetailsActivity;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The "me" jobs: the user centre and the screens it opens, as a logged-in driver uses them. */
public class MeJobsTest extends AppTest {

    @Test
    public void userCentreSumsUpTheDriver() {
        login(DRIVER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_usrcenter);
        UserCenterActivity uc = follow(main, UserCenterActivity.class);
        // The credit score is waited for as the sign the centre's reply arrived; 35.50 is the
        // 18.00 and 17.50 of the two parks in the parking records, and 2 matches their count.
        waitFor(() -> text(uc, R.id.tv_creditscore).equals("信用积分104分"));
        assertEquals("张三", text(uc, R.id.tv_username));
        assertEquals("2", text(uc, R.id.tv_carport));
        assertEquals("330", text(uc, R.id.tv_parktime));
        assertEquals("35.50", text(uc, R.id.tv_parkcost));
    }

    @Test
    public void profileTakesTheSexAndANewNickname() {
        login(DRIVER);
        UserCenterActivity uc = start(UserCenterActivity.class);
        UserInfoActivity info = profile(uc);
        assertEquals("张三", text(info, R.id.tv_nickname));
        assertEquals("已认证", text(info, R.id.tv_certification));
        assertEquals(DRIVER, text(info, R.id.tv_phone));

        click(info, R.id.linear_sex);
        // The second choice of the sex popup; the row and toast change only after the backend
        // accepts it.
        popupButton(R.id.bt_popup2).performClick();
        waitFor(() -> text(info, R.id.tv_sex).equals("女"));
        assertEquals("修改成功", toast());

        click(info, R.id.linear_nickname);
        NickameEditActivity nick = follow(info, NickameEditActivity.class);
        assertEquals("张三", text(nick, R.id.et_nickname));
        type(nick, R.id.et_nickname, "  ");
        // A nickname of spaces only leaves the confirm button disabled.
        assertFalse(nick.findViewById(R.id.bt_sure).isEnabled());
        type(nick, R.id.et_nickname, "小张");
        click(nick, R.id.bt_sure);
        waitFor(nick::isFinishing);
        // The new nickname goes back as a result to the profile and, after the next answer, to the
        // centre.
        answer(info, nick);
        assertEquals("小张", text(info, R.id.tv_nickname));

        click(info, R.id.iv_back);
        answer(uc, info);
        waitFor(() -> text(uc, R.id.tv_username).equals("小张"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheAlbumIsCroppedUploadedAndTakenByTheProfile() throws Exception {
        login(DRIVER);
        UserCenterActivity uc = start(UserCenterActivity.class);
        UserInfoActivity info = profile(uc);
        click(info, R.id.linear_head);
        assertEquals("拍照", popupButton(R.id.bt_popup1).getText().toString());
        // The album choice starts a GET_CONTENT request, its answer a crop request, and the crop's
        // data bitmap, a 150 × 150 red square, is what gets uploaded.
        popupButton(R.id.bt_popup2).performClick();
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitForToast("修改成功");

        String url = LoginUtil.getinit().getUserInfo().getHead_pic();
        // The session's avatar URL points into the image site's head folder under user 1 and a
        // number.
        assertTrue(url, url.matches("http://shop\\.parking\\.example/upload/head/1_\\d+\\.jpg"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // Fetched with a plain URL connection, which goes through AppTest's HTTP proxy to the
        // backend; its bytes must equal the decoded Base64 the app made of the picture.
        try (InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) served.write(b);
        }
        assertArrayEquals(Base64.decode(MyUtils.Bitmap2StrByBase64(picture), Base64.DEFAULT), served.toByteArray());
        // The profile and then the user centre load it from the image site.
        waitFor(() -> showsRed(info));
        click(info, R.id.iv_back);
        answer(uc, info);
        waitFor(() -> showsRed(uc));
    }

    @Test
    public void walletShowsTheBalanceAndThePaidDeposit() {
        login(DRIVER);
        MyWalletActivity wallet = wallet();
        // The seeded driver has 50.00 and a paid 99.00 deposit.
        assertEquals("50.00", text(wallet, R.id.tv_balance));
        assertEquals("99.00元，退押金", text(wallet, R.id.tv_deposit));
    }

    @Test
    public void walletDetailsListEveryTransaction() {
        login(DRIVER);
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.tv_detail);
        WalletDetailsActivity details = follow(wallet, WalletDetailsActivity.class);
        waitFor(() -> column(details, R.id.tv_content).size() == 4);
        // Four transactions: the 85.50 recharge less the parking fees of 18.00 and 17.50 gives the
        // 50.00 balance; the deposit, the fourth, was paid by Alipay.
        assertEquals(Arrays.asList("停车费", "停车费", "钱包充值", "交纳押金"), column(details, R.id.tv_content));
        assertEquals(Arrays.asList("-18.00元", "-17.50元", "+85.50元", "+99.00元"), column(details, R.id.tv_amount));
        assertEquals("支付宝支付", column(details, R.id.tv_type).get(3));
    }

    @Test
    public void refundedDepositShowsInTheWalletAndMainAsksForADepositAgain() {
        login(DRIVER);
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.rela_deposit);
        DepositRefundActivity refund = follow(wallet, DepositRefundActivity.class);
        assertEquals("99.00元", text(refund, R.id.tv_deposit_amount));
        // After the refund the wallet shows it refunded, and the main screen's info line and book
        // button ask for a deposit again.
        click(refund, R.id.bt_refund);
        waitFor(() -> refund.findViewById(R.id.linear_refund_success).getVisibility() == View.VISIBLE);
        assertEquals("押金已退还", toast());

        click(refund, R.id.iv_back);
        answer(wallet, refund);
        waitFor(() -> text(wallet, R.id.tv_deposit).equals("已退款"));
        MainActivity main = start(MainActivity.class);
        assertEquals(main.getString(R.string.string_home_deposit), text(main, R.id.tv_info));
        assertEquals(main.getString(R.string.string_homebook_deposit), text(main, R.id.bt_book));
    }

    @Test
    public void newcomerSeesTheMaskedPhoneAndIsOfferedTheDeposit() {
        login(NEWCOMER);
        UserCenterActivity uc = start(UserCenterActivity.class);
        waitFor(() -> text(uc, R.id.tv_creditscore).equals("信用积分100分"));
        // The phone 13800000003 shows with its middle four digits masked.
        assertEquals("138****0003", text(uc, R.id.tv_username));
        click(uc, R.id.linear_wallet);
        MyWalletActivity wallet = follow(uc, MyWalletActivity.class);
        waitFor(() -> text(wallet, R.id.tv_deposit).equals("未交纳，交押金"));
        click(wallet, R.id.rela_deposit);
        // Only the started Intent is checked; the deposit screen is not opened.
        assertEquals(DepositRechargeActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponsListTheDriversCoupon() {
        login(DRIVER);
        MyCouponActivity coupons = fromCentre(R.id.linear_discounts, MyCouponActivity.class);
        waitFor(() -> column(coupons, R.id.tv_money).size() == 1);
        // The driver's one coupon: 2.00, no minimum, 31 days left, tied to the driver's phone.
        assertEquals("2.00", column(coupons, R.id.tv_money).get(0));
        assertEquals("满0.00元可用", column(coupons, R.id.tv_condition).get(0));
        assertEquals("剩31天", column(coupons, R.id.tv_remain_days).get(0));
        assertEquals("限使用手机号为 " + DRIVER, column(coupons, R.id.tv_use_phone).get(0));

        // The owner has 11: a pull-up at the end of the first page appends the 11th, the oldest.
        login(OWNER);
        // login replaced the driver's session with the owner's; it waits until the saved user is
        // the owner.
        MyCouponActivity more = fromCentre(R.id.linear_discounts, MyCouponActivity.class);
        RecyclerView list = (RecyclerView) more.findViewById(R.id.recyclerView);
        // The first page holds 10 coupons; scrolling far past its end asks for more, which adds
        // the 11th and shows the end-of-list toast.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitForToast("啊哦，到底了~");
        assertEquals(11, list.getAdapter().getItemCount());
        // Position 10, the 11th row, is scrolled into the laid-out rows that column reads.
        list.scrollToPosition(10);
        idle();
        List<String> shown = column(more, R.id.tv_money);
        assertEquals("1.00", shown.get(shown.size() - 1));
    }

    @Test
    public void exchangedCouponShowsAndItsCodeOrAnUnknownOneIsRefused() {
        login(DRIVER);
        MyCouponActivity coupons = fromCentre(R.id.linear_discounts, MyCouponActivity.class);
        waitFor(() -> column(coupons, R.id.tv_money).size() == 1);
        CouponExchangeActivity exchange = exchange(coupons, "NRD5YUAN");
        waitFor(exchange::isFinishing);
        assertEquals("兑换成功", toast());
        // Restart and start put the coupon list back in the foreground, as when the exchange
        // screen closes; the list then holds the new 5.00 coupon above the 2.00.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(coupons);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(coupons);
        waitFor(() -> column(coupons, R.id.tv_money).size() == 2);
        assertEquals(Arrays.asList("5.00", "2.00"), column(coupons, R.id.tv_money));
        assertEquals("满10.00元可用", column(coupons, R.id.tv_condition).get(0));

        CouponExchangeActivity again = exchange(coupons, "NRD5YUAN");
        waitForToast("兑换码已使用");
        // A used code is refused and the button enabled again; an unknown code is refused too, and
        // the screen stays open.
        assertTrue(again.findViewById(R.id.bt_exchange).isEnabled());
        type(again, R.id.et_number, "NRD8YUAN");
        click(again, R.id.bt_exchange);
        waitForToast("兑换码无效");
        assertFalse(again.isFinishing());
    }

    @Test
    public void creditShowsTheScoreAndTheLatestRecord() {
        login(DRIVER);
        MyCreditActivity credit = fromCentre(R.id.rela_credit, MyCreditActivity.class);
        // The score and the latest credit record, an on-time payment worth 2.
        waitFor(() -> text(credit, R.id.tv_credit_score).equals("104"));
        assertEquals("按时付款", text(credit, R.id.tv_credit_node));
        assertEquals("信用分+2", text(credit, R.id.tv_credit_action));
    }

    @Test
    public void creditHistoryListsTheRecordsAndBadRecordsOnlyTheBadOnes() {
        login(DRIVER);
        MyCreditActivity credit = fromCentre(R.id.rela_credit, MyCreditActivity.class);
        click(credit, R.id.tv_credit_history);
        // History and bad records both open CreditRecordActivity and differ in title and rows: two
        // records in the history, none in the bad list, which shows its empty view.
        CreditRecordActivity history = follow(credit, CreditRecordActivity.class);
        assertEquals("信用记录", text(history, R.id.tv_title));
        waitFor(() -> column(history, R.id.tv_credit_action).size() == 2);
        assertEquals(Arrays.asList("按时付款", "按时付款"), column(history, R.id.tv_credit_node));
        assertEquals("信用分+2", column(history, R.id.tv_credit_action).get(0));

        click(credit, R.id.linear_credit_bad);
        CreditRecordActivity bad = follow(credit, CreditRecordActivity.class);
        assertEquals("不良记录", text(bad, R.id.tv_title));
        waitFor(() -> bad.findViewById(R.id.rela_nothing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void couponsAndCreditRecordsGoOutOnlyOverHttps() {
        login(DRIVER);
        // As in the driver tests, the network-error toast shows these lists asked over HTTPS,
        // since plain HTTP would still reach the backend; the credit list takes its kind from the
        // credit extra.
        onAnOpenNetwork();
        start(MyCouponActivity.class);
        waitForToast("请检查网络");
        start(CreditRecordActivity.class, new Intent().putExtra("credit", "history"));
        waitForToast("请检查网络");
    }

    @Test
    public void listsShowTheirRowsOnASlowNetwork() {
        login(DRIVER);
        // Each list opens while the backend holds its replies and the clock runs 4 s; rows must
        // still appear when the replies come.
        MyMessageActivity messages = slowly(() -> start(MyMessageActivity.class));
        waitFor(() -> column(messages, R.id.tv_message).size() == 1);
        MyCouponActivity coupons = slowly(() -> start(MyCouponActivity.class));
        waitFor(() -> column(coupons, R.id.tv_money).size() == 1);
        CreditRecordActivity history = slowly(() -> start(CreditRecordActivity.class, new Intent().putExtra("credit", "history")));
        waitFor(() -> column(history, R.id.tv_credit_action).size() == 2);
        // A second credit list leaves the first its own rows.
        start(CreditRecordActivity.class, new Intent().putExtra("credit", "history"));
        // The second credit list must not add its rows to the first one's adapter, which keeps 2.
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void messagesShowTheWelcome() {
        login(DRIVER);
        MyMessageActivity messages = fromCentre(R.id.linear_news, MyMessageActivity.class);
        waitFor(() -> column(messages, R.id.tv_message).size() == 1);
        assertTrue(column(messages, R.id.tv_message).get(0).startsWith("欢迎使用"));
    }

    @Test
    public void parkingRecordsListThePastParksAndOpenADetail() {
        login(DRIVER);
        MyPackingActivity parks = fromCentre(R.id.linear_park, MyPackingActivity.class);
        waitFor(() -> column(parks, R.id.tv_lock_no).size() == 2);
        // Newest park first; the detail screen shows the first row's carport, owner, time, hourly
        // fee and amount.
        assertEquals(Arrays.asList("车位编码：NRD1002", "车位编码：NRD1001"), column(parks, R.id.tv_lock_no));
        assertEquals(Arrays.asList("花费：18.00元", "花费：17.50元"), column(parks, R.id.tv_amount));
        assertEquals("时间：150分钟", column(parks, R.id.tv_time).get(0));

        ((RecyclerView) parks.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ParkDetailActivity detail = follow(parks, ParkDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_lock_no).equals("NRD1002"));
        assertEquals("李业主", text(detail, R.id.tv_owner_name));
        assertEquals(OWNER, text(detail, R.id.tv_owner_phone));
        assertEquals("150分钟", text(detail, R.id.tv_use_time));
        assertEquals("6.00(元/小时)", text(detail, R.id.tv_carport_fee));
        assertEquals("18.00元", text(detail, R.id.tv_amount));
    }

    @Test
    public void userGuideOpensTheHelpPageOfItsRow() {
        login(DRIVER);
        UserGuideActivity guide = fromCentre(R.id.linear_guide, UserGuideActivity.class);
        click(guide, R.id.linear_chongzhi);
        WebExplainActivity web = follow(guide, WebExplainActivity.class);
        assertEquals("充值说明", text(web, R.id.tv_title));
        // The page for the row is loaded from the API host with ename=chongzhi, under its own
        // title.
        assertEquals("http://api.parking.example/api/index.php?service=Exhibition.Index&ename=chongzhi",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private <T extends Activity> T fromCentre(int id, Class<T> cls) {
        // A new user centre each call, so a test can reach several screens in turn.
        UserCenterActivity uc = start(UserCenterActivity.class);
        click(uc, id);
        return follow(uc, cls);
    }

    private MyWalletActivity wallet() {
        MyWalletActivity wallet = fromCentre(R.id.linear_wallet, MyWalletActivity.class);
        // The deposit text fills only with the wallet's reply.
        waitFor(() -> text(wallet, R.id.tv_deposit).length() > 0);
        return wallet;
    }

    private UserInfoActivity profile(UserCenterActivity uc) {
        click(uc, R.id.civ_head);
        UserInfoActivity info = follow(uc, UserInfoActivity.class);
        // The sex row fills only once the profile has loaded.
        waitFor(() -> text(info, R.id.tv_sex).equals("男"));
        return info;
    }

    private CouponExchangeActivity exchange(MyCouponActivity coupons, String code) {
        click(coupons, R.id.tv_exchange);
        CouponExchangeActivity exchange = follow(coupons, CouponExchangeActivity.class);
        type(exchange, R.id.et_number, code);
        // Returns without waiting, so each caller waits for its own outcome: the screen finishing
        // on success or a refusal toast.
        click(exchange, R.id.bt_exchange);
        return exchange;
    }


    /** A button of the chooser popup now showing. */
    private static TextView popupButton(int id) {
        TextView found = null;
        // Popups are windows of their own, outside the activity's views, so every window root is
        // searched; the last root with the id wins, and null is returned if none has it.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(id) != null) found = (TextView) root.findViewById(id);
        }
        return found;
    }

    /** Whether the centre of the avatar, as drawn on the screen, is the red of the uploaded picture. */
    private static boolean showsRed(Activity a) {
        View avatar = a.findViewById(R.id.civ_head);
        Bitmap shot = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shot));
        int px = shot.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        // Red above 200 with green and blue below 60 counts, so pure red 255, 0, 0 passes.
        return Color.red(px) > 200 && Color.green(px) < 60 && Color.blue(px) < 60;
    }

    /** The texts of view id in each row the list shows. */
    private static List<String> column(Activity a, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // Only laid-out children, not every item in the adapter; each row must hold a TextView
        // with id.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
