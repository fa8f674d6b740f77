package com.norrador.www.norrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrador.www.norrador.presenter.login.LoginPresenter;
import com.norrador.www.norrador.ui.view.ILoginView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import norrador.server.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the backend replacement runs in-process on a free port and the app's requests go to it
 * (norrador.server, and the plain-HTTP proxy); the device stands at the seed place. Screens are driven as a user
 * would: start, type, click, let the main looper run, read what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Phone numbers the tests log in as, each with PASSWORD. The tests expect these users to
     * differ in wallet, deposit, coupons and history, so each user fits only the tests written for
     * it.
     */
    public static final String DRIVER = "13800000001", OWNER = "13800000002", NEWCOMER = "13800000003",
            POOR = "13800000004", PASSWORD = "123456";
    protected BackendServer server;
    /**
     * Every screen opened through start, in opening order. start takes down the finishing ones
     * from here, and decline finds a screen's controller here.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port. The properties below are built from getPort.
        server = new BackendServer(0);
        server.start();
        // The app's base address. It is cleared in stopServer and by onAnOpenNetwork, and then
        // requests go to the hosts their URLs name.
        System.setProperty("norrador.server", "http://127.0.0.1:" + server.getPort());
        // The device's plain-HTTP proxy: what doesn't go through OkHttpUtil (Glide's avatars) reaches it too.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The seed place, set as the last known GPS fix. The map's distances and markers in the
        // job tests assume it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5728);
        here.setLongitude(104.0668);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stopServer() throws Exception {
        // A reply still on its way would land in the next test's start: the app's calls end here first.
        Field client = OkHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        // The client is a static field, hence get(null). Its dispatcher counts the calls still
        // waiting for a reply.
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // If a call never ends, this fails after waitFor's rounds instead of letting the server
        // stop under it.
        waitFor(() -> calls.runningCallsCount() == 0);
        // The paying flag is static and the recharge tests set it, so it is cleared for the next
        // test.
        PayTask.setPaying(false);
        System.clearProperty("norrador.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // The https properties are set only by onAnOpenNetwork. Clearing a property that is not
        // set does nothing.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        // The server stops last, after the app's calls have ended.
        server.stop();
    }

    /** Runs the main looper (and its clock, a little at a time) until cond holds: replies come on other threads. */
    protected static void waitFor(Callable<Boolean> cond) {
        try {
            // At most 1000 rounds, each with 10 ms of looper clock and 10 ms of real sleep. That
            // is about 10 s on both clocks before timing out.
            for (int i = 0; i < 1000; i++) {
                // The looper runs first, so the condition sees what the posted replies did.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (cond.call()) return;
                // The real sleep gives the server and OkHttp threads time to answer.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from cond fails the test rather than being retried.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The app's requests go to the hosts their URLs name (norrador.server cleared): plain HTTP through the device's
     * plain-HTTP proxy, the replacement, where anyone on the way could read it; HTTPS to a proxy that is not there,
     * so it fails. What still reaches the replacement went out in the clear.
     */
    protected static void onAnOpenNetwork() {
        System.clearProperty("norrador.server");
        // The port is bound and released at once. An HTTPS proxy set on it then has nothing
        // listening, so HTTPS connections fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen on a slow network: the replacement holds its replies while the phone's clock runs on 4 s. */
    protected <T extends Activity> T slowly(Callable<T> open) {
        // The server holds its replies on this monitor while the screen opens and 4 s of clock
        // pass. start's own synchronized block re-enters it on the same thread, so calling start
        // inside open cannot deadlock.
        synchronized (server) {
            try {
                T screen = open.call();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                return screen;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The user turns down the system's request that a started with startActivityForResult (enable Bluetooth): a
     * pauses under it, gets RESULT_CANCELED and resumes.
     */
    protected void decline(Activity a) {
        // The request is taken before the pause, so the result goes back to the intent that a
        // started.
        Intent asked = shadowOf(a).getNextStartedActivity();
        // Only screens opened through start are here. For any other screen, only the idle below
        // runs.
        for (ActivityController<?> c : screens) {
            if (c.get() == a) {
                // The order is the system's: paused under the request, result delivered, then
                // resumed.
                c.pause();
                shadowOf(a).receiveResult(asked, Activity.RESULT_CANCELED, null);
                c.resume();
            }
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast reads text, then clears it, so that a later toast with the same text is waited for. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
        ShadowToast.reset();
    }

    /** Logs in through the app's own presenter, as the log-in screen does. */
    protected static void login(final String phone) {
        new LoginPresenter(new ILoginView() {
            public String getPhone() { return phone; }
            public String getPwd() { return PASSWORD; }
            public void onLoginSuccess() { }
            public void onLoginFailure() { }
        }).onLogin(RuntimeEnvironment.getApplication());
        // Waits for this phone's session: another user may still be saved.
        waitFor(() -> LoginUtil.getinit().getUserInfo() != null
                && phone.equals(LoginUtil.getinit().getUserInfo().getUserPhone()));
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Opens a screen; screens that finished are taken down first, as on a phone (a lock is let go of). */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The loop walks a copy because finished screens are removed from the list while it runs.
        for (ActivityController<?> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                screens.remove(c);
            }
        }
        // Lets the work posted by the takedowns run before the new screen starts.
        idle();
        // setClass replaces any component in the intent. follow relies on everything else in the
        // intent being passed unchanged.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // As on a phone, the window has focus before the first reply comes (several screens make their wait
        // popup there): the server's monitor holds the replies until then.
        synchronized (server) {
            // setup takes the screen through create, start, resume and visible. Focus then comes
            // before the monitor is released.
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
            screens.add(c);
            return c.get();
        }
    }

    /** Waits until from starts a screen, then opens it as the app opens it (with the Intent it was given). */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Peek waits without taking the intent, which getNextStartedActivity then takes.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the screen started is not the one expected.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Hands what callee finished with back to caller, as the system does. */
    protected static void answer(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        // The callee's own intent is the one the caller started it with, so receiveResult can
        // match it to the caller's request.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Clicks a button of the dialog now showing. */
    protected static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Clicks a debounced button (MyUtils.isFastClick) so that no click of an earlier test swallows it. */
    protected static void debouncedClick(Activity a, int id) {
        // This call itself counts as a click. The real click follows after 1.1 s of the main
        // looper's clock.
        MyUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(a, id);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * There is no idle here: text watchers run within setText, so state that depends on the text
     * is current when this returns.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
