/*
 * Checks OkHttpUtil.post against a local HttpServer on a free port, whose address goes into the
 * system property norrador.server. The assertions require a request to another host, even an https
 * one, to reach that plain-HTTP server with its path and query unchanged and its map sent as a
 * form body. They also require each callback to run on the main looper. The handler thread fills
 * request, the test thread reads it after the callback, and tearDown clears the property and stops
 * any server still running.
 */
package com.norrador.www.norrador.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    /**
     * request[0] holds the method and URI as the server saw them; request[1] holds the decoded
     * form body.
     */
    private final String[] request = new String[2];
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("norrador.server");
        if (server != null) {
            server.stop(0);
        }
    }

    // answers {"ok":1}, or 404 on /missing; keeps the request line and the form body
    private int startServer() throws IOException {
        // Port 0 lets the system pick a free port, returned below; a backlog of 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                request[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI();
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
                request[1] = body.toString("UTF-8");
                byte[] reply = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
                // Only the path /missing gets 404; every reply carries the same JSON with a fixed
                // length, so the client reads an exact body.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    // {"success"|"error", text, whether it came on the main thread}
    private static String[] post(String url, Map<String, Object> map) throws InterruptedException {
        // got[0] is written last in each callback, so once the polling loop sees it non-null, the
        // text and thread flag are already set.
        final String[] got = new String[3];
        new OkHttpUtil().post(url, map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                got[1] = body;
                // True only when the callback runs on the main looper, which is the test thread
                // under Robolectric.
                got[2] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
                got[0] = "success";
            }

            @Override
            public void onError(String msg) {
                got[1] = msg;
                got[2] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
                got[0] = "error";
            }
        });
        // Polls for up to 10 s. idle runs the tasks posted to the main looper, where the callbacks
        // arrive, and sleep gives the network thread time. On timeout got[0] stays null and the
        // caller's assertEquals fails.
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    @Test
    public void repliesFailuresAndTheServerAddress() throws Exception {
        System.setProperty("norrador.server", "http://127.0.0.1:" + startServer());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", 7);
        map.put("amount", 5.0);
        map.put("phone", "138 0013");

        String[] ok = post("https://api.parkapp.example/api/index.php?service=Center.MyWallet", map);
        assertEquals("success", ok[0]);
        assertEquals("{\"ok\":1}", ok[1]);
        assertEquals("true", ok[2]);
        assertEquals("POST /api/index.php?service=Center.MyWallet", request[0]);
        // Wrapping the body in & lets contains match a whole pair at any position, since HashMap
        // order is not fixed. The phone's space must arrive as %20, and the double as 5.0.
        assertTrue(request[1], ("&" + request[1] + "&").contains("&user_id=7&"));
        assertTrue(request[1], ("&" + request[1] + "&").contains("&amount=5.0&"));
        assertTrue(request[1], ("&" + request[1] + "&").contains("&phone=138%200013&"));

        String[] notFound = post("http://api.parking.example/missing", map);
        assertEquals("error", notFound[0]);
        assertEquals("true", notFound[2]);

        // With the server stopped the connection is refused, which must end in onError. Setting
        // server to null keeps tearDown from stopping it twice.
        server.stop(0);
        server = null;
        String[] refused = post("http://api.parking.example/api/index.php?service=Home.Index", map);
        assertEquals("error", refused[0]);
        assertEquals("true", refused[2]);
    }
}
