/*
 * The backend replacement: a stand-in for the app's own server, which can't be had.
 *
 * One small HTTP server (the JDK's com.sun.net.httpserver, state in memory, seeded from seed.json beside this file)
 * serves every service the app calls, whatever the host the app's URL names: POST /api/index.php?service=Group.Method
 * with a form body (query-string parameters are read too, every value as a string), answered with HTTP 200 and
 * {"ret":200,"data":{"code":0|1,"msg":"...","info":...},"msg":""}; code 1 is every business error, with a Chinese msg.
 * Exhibition.Index answers a help page in HTML. It stands in for the SMS gateway too: each code it sends is printed
 * to stdout, and tests read it with lastSmsCode(phone). Deposits, wallet recharges and lock fees are paid through an
 * Alipay order string (pay_info); only the call of its notify_url (/alipay/notify, form out_trade_no, total_amount,
 * trade_status=TRADE_SUCCESS, answered with the plain text "success") marks them paid. The installer's and the
 * administrator's steps on a lock (status 0->1->2 and 3->4) are advanceLock(lockId); passTime(seconds) moves the
 * server's clock on (booking holds, parking time).
 *
 * Three services that the driver's presenters call (each also takes user_id and token):
 *  - ParkingSpace.CancelAppointment  id = carport id of the caller's booking (0 = whichever it is)
 *        -> info {}, also for a hold that has just run out; code 1 "没有可取消的预约" when the caller holds no such
 *           booking.
 *  - ParkingSpace.BeginParking       id = carport id of the caller's unexpired booking
 *        -> info {order_id, order_sn, user_id, ps_id, lock_no, lock_psw, start_time (epoch s), available_time (epoch s,
 *           end of the carport's share window today), toll_standard ("5.00"), lat, lng, address}
 *           (the GetMyParkingOrder shape plus order_id); the booking is used up, the order runs. Called again for
 *           the order already running on that carport (a retry once the lock failed to open), it answers that order.
 *  - ParkingSpace.BalancePay         order_sn = a finished, unpaid order of the caller; coupon_id (0 = none)
 *        -> info {order_sn, pay_amount ("2.50"), user_money ("47.50")}; code 1 when the coupon can't be used
 *           ("该优惠券不可用") or the wallet is too low ("余额不足，请先充值").
 */
package norrador.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern HHMM = Pattern.compile("([01]\\d|2[0-3]):[0-5]\\d");
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList("Center.MessageNotic",
            "Center.MyWalletDetailedList", "Coupon.MyCouponList", "ParkingSpace.GetMyCreditList",
            "ParkingSpace.GetUserOrderList", "ParkingLock.ParkingLockList", "ParkingSpace.GetPackingSpaceList",
            "ParkingSpace.GetPackingSpaceInfoList", "ParkingSpace.GetPsUserOrderList"));
    private static final int HOLD = 600, RADIUS = 3000, MIN_WITHDRAWAL = 10, DAILY_WITHDRAWALS = 3;
    private static final BigDecimal ZERO = BigDecimal.ZERO, HALF = new BigDecimal("0.5");
    private static final ZoneId ZONE = ZoneId.systemDefault();

    static class User {
        int id, sex, is_real_name, is_deposit, credit = 100;
        String phone, password, nickname = "", head_pic = "", real_name = "", id_card_no = "", alipay_account = "", token;
        BigDecimal user_money = ZERO;
    }
    static class Lock { int id, user_id, status, is_pay; double lat, lng; String address, linkman = "", mobile = ""; }
    static class Device { String lock_no, lock_psw; }
    static class Carport {
        int id, owner_id, lock_id, type = 1, share_status;
        double lat, lng;
        BigDecimal toll_standard = new BigDecimal("5.00");
        String lock_no, lock_psw, address, parking_space_name, often_use_plate_no = "", linkman, mobile;
        String start_time = "08:00", end_time = "20:00", start_day, end_day;
    }
    static class Booking { int user_id, carport_id; long expires; String state = "active"; }
    static class Order {
        int id, user_id, carport_id, owner_id, status, is_pay, coupon_id;
        long start_time, end_time, available_time, pay_time;
        String order_sn, lock_no;
        BigDecimal toll_standard, amount = ZERO, paid_amount = ZERO;
    }
    static class Payment { int id, user_id, ref, state; String kind, sn; BigDecimal amount; }
    static class Coupon { int id, user_id, days; long end_time; boolean used; String use_phone; BigDecimal money, condition; }
    static class CouponCode { String code; BigDecimal money, condition; int days; boolean used; }
    static class Row { int user_id, order_id; long time; BigDecimal amount; String pay_code, node, type; }
    static class Credit { int user_id, credit_action; long end_time; String credit_node; }
    static class Message { int id, user_id; long send_time; String message; }
    static class Withdrawal { int user_id; long time; BigDecimal amount; }
    static class Sms { String code; long sent; boolean used; }
    static class Seed {
        List<User> users; List<Lock> locks; List<Device> devices; List<Carport> carports; List<Order> orders;
        List<CouponCode> coupon_codes; List<Coupon> coupons; List<Message> messages; Map<String, String> pages;
        BigDecimal deposit_amount, lock_fee; String hotline;
    }
    static class Refusal extends RuntimeException { Refusal(String msg) { super(msg); } }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Random random = new Random();
    private long clockOffset;
    private int seq = 100;
    private final List<User> users; private final List<Lock> locks; private final List<Device> devices;
    private final List<Carport> carports; private final List<Order> orders; private final List<CouponCode> codes;
    private final List<Coupon> coupons; private final List<Message> messages; private final Map<String, String> pages;
    private final BigDecimal depositAmount, lockFee; private final String hotline;
    private final List<Booking> bookings = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final List<Credit> credits = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    public BackendServer(int port) {
        Seed s;
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            s = gson.fromJson(r, Seed.class);
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users = s.users; locks = s.locks; devices = s.devices; carports = s.carports; orders = s.orders;
        codes = s.coupon_codes; coupons = s.coupons; messages = s.messages; pages = s.pages;
        depositAmount = s.deposit_amount; lockFee = s.lock_fee; hotline = s.hotline;
        load();
        http.createContext("/", this::handle);
    }

    /** Turns the seed into a consistent history: carports from their locks, paid orders, deposits, recharges. */
    private void load() {
        long now = now(), t0 = now - 86400;
        for (Carport c : carports) fill(c, lock(c.lock_id));
        for (Order o : orders) {
            Carport c = carport(o.carport_id);
            o.id = ++seq; o.owner_id = c.owner_id; o.lock_no = c.lock_no; o.toll_standard = c.toll_standard;
            o.order_sn = sn("P", o.id); o.available_time = o.end_time;
            finish(o, o.end_time);
            t0 = Math.min(t0, o.start_time - 86400);
        }
        for (User u : users) {
            if (u.is_deposit == 1) {
                Payment d = payment(u, "deposit", 0, depositAmount);
                d.state = 1;
                row(u.id, d.id, d.amount, "alipay", "交纳押金", "deposit_recharge", t0);
            }
            BigDecimal recharged = u.user_money;
            for (Order o : orders) if (o.user_id == u.id && o.is_pay == 1) recharged = recharged.add(o.amount);
            if (recharged.signum() > 0) {
                Payment r = payment(u, "recharge", 0, recharged);
                r.state = 1;
                row(u.id, r.id, recharged, "alipay", "钱包充值", "wallet_recharge", t0);
            }
        }
        for (Order o : orders) {
            if (o.is_pay != 1) continue;
            o.paid_amount = o.amount; o.pay_time = o.end_time;
            row(o.user_id, o.id, o.amount, "balance", "停车费", "parking_pay", o.end_time);
            credit(user(o.user_id), 2, "按时付款", o.end_time);
        }
        for (Coupon c : coupons) { c.id = ++seq; c.use_phone = user(c.user_id).phone; c.end_time = now + c.days * 86400L; }
        for (Message m : messages) { m.id = ++seq; m.send_time = now; }
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); }

    public int getPort() { return http.getAddress().getPort(); }

    /** The last SMS code sent to this phone (the SMS gateway's stand-in), or null. */
    public synchronized String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The installer's step (0->1 once the lock fee is paid, 1->2) or the administrator's (3->4); 2->3 is the owner's. */
    public synchronized int advanceLock(int lockId) {
        Lock l = lock(lockId);
        if (l == null) throw new IllegalArgumentException("no lock " + lockId);
        if ((l.status == 0 && l.is_pay == 1) || l.status == 1 || l.status == 3) return ++l.status;
        throw new IllegalStateException("lock " + lockId + " in status " + l.status + " (paid " + l.is_pay + ") waits for the owner");
    }

    /** Moves the server's clock on, as if the seconds had passed. */
    public synchronized void passTime(long seconds) { clockOffset += seconds; }

    public static void main(String[] args) {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Backend replacement listening on http://127.0.0.1:" + server.getPort()
                + "/api/index.php?service=Group.Method");
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String service = "", type = "application/json";
        byte[] body;
        synchronized (this) {
            Object data;
            try {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                String path = ex.getRequestURI().getPath();
                service = str(p, "service");
                if (path.endsWith("/alipay/notify")) {
                    send(ex, "text/plain", notifyPaid(p).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (images.containsKey(path.substring(1))) {
                    send(ex, "image/jpeg", images.get(path.substring(1)));
                    return;
                }
                if (service.equals("Exhibition.Index")) {
                    String page = pages.get(str(p, "ename"));
                    send(ex, "text/html", (page != null ? page : pages.get("default")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                data = call(service, p, host != null ? host : "127.0.0.1:" + getPort());
            } catch (Refusal r) {
                data = fail(service, r.getMessage());
            } catch (RuntimeException e) {
                System.err.println("Backend replacement, " + service + ": " + e);
                data = fail(service, "请求参数有误");
            }
            body = gson.toJson(m("ret", 200, "data", data, "msg", "")).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, type, body);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> call(String service, Map<String, String> p, String host) {
        expireBookings();
        switch (service) {
            case "User_User_Login.Phone": return p.containsKey("code") || p.containsKey("type") ? register(p) : login(p);
            case "SendSMS.SendCodeSMS": return sendSms(p);
            case "User_User_Info.ForgetPassword": return forgetPassword(p);
            case "User_User_Info.Logout": auth(p).token = null; return ok("已退出登录", m());
            case "Center.RealNameAuthentication": return realName(p);
            case "User_User_Info.GetUserInfo": return ok("", profile(auth(p)));
            case "User_User_Info.EditUserInfo": return editUserInfo(p);
            case "Upload.UploadImgForBase64": return upload(p);
            case "Center.Index": return userCenter(p);
            case "Center.MessageNotic": return messages(p);
            case "Deposit.Deposit": return deposit(p, host);
            case "Deposit.RefundDeposit": return refundDeposit(p);
            case "Center.MyWallet": return myWallet(p);
            case "Center.MyWalletDetailedList": return walletRows(p);
            case "Center.WalletRecharge": return walletRecharge(p, host);
            case "Coupon.MyCouponList": return myCoupons(p);
            case "Coupon.ExchangeCoupon": return exchangeCoupon(p);
            case "ParkingSpace.GetMyCredit": return myCredit(p);
            case "ParkingSpace.GetMyCreditList": return creditList(p);
            case "Home.Index": return home(p);
            case "ParkingSpace.AppointmentParkingSpace": return book(p);
            case "ParkingSpace.CancelAppointment": return cancelBooking(p);
            case "ParkingSpace.BeginParking": return beginParking(p);
            case "ParkingSpace.GetMyParkingOrder": return myParkingOrder(p);
            case "ParkingSpace.FinishParking": return finishParking(p);
            case "ParkingSpace.BalancePay": return balancePay(p);
            case "ParkingSpace.GetUserOrderList": return userOrders(p);
            case "ParkingSpace.GetUserOrderInfo": return userOrder(p);
            case "ParkingLock.SubmitLocation": return submitLocation(p);
            case "ParkingLock.PayLockMoney": return payLockMoney(p, host);
            case "ParkingLock.BindLinkmanMobile": return bindLinkman(p);
            case "ParkingLock.ParkingLockList": return lockList(p);
            case "ParkingLock.ParkingLockInfo": return lockInfo(p);
            case "ParkingLock.ConfirmParkingLock": return confirmLock(p);
            case "ParkingSpace.BindParkingLock": return bindLock(p);
            case "ParkingSpace.GetPackingSpaceList": return shareList(p);
            case "ParkingSpace.GetPackingSpaceInfoList": return settingList(p);
            case "ParkingSpace.EditPackingSpace": return editCarport(p);
            case "ParkingSpace.ParkingSpaceProfit": return profitList(p);
            case "ParkingSpace.MyProfit": return myProfit(p);
            case "ParkingSpace.WithdrawalsToWallet": return withdrawToWallet(p);
            case "ParkingSpace.WithdrawalsToUser": return withdrawToUser(p);
            case "ParkingSpace.GetPsUserOrderList": return ownerOrders(p);
            case "ParkingSpace.GetPsUserOrderInfo": return ownerOrder(p);
            case "ParkingSpace.RemindPay": return remindPay(p);
            default: throw new Refusal("没有这项服务");
        }
    }

    // ---- accounts

    private Map<String, Object> sendSms(Map<String, String> p) {
        String phone = str(p, "phone");
        check(PHONE.matcher(phone).matches(), "手机号输入不正确！");
        Sms last = sms.get(phone);
        check(last == null || now() - last.sent >= 60, "验证码发送过于频繁，请稍后再试");
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.sent = now();
        sms.put(phone, s);
        System.out.println("SMS to " + phone + ": 您的验证码是" + s.code);
        return ok("验证码已发送", m());
    }

    private void useCode(String phone, String code) {
        Sms s = sms.get(phone);
        check(s != null && !s.used && s.code.equals(code), "验证码错误");
        s.used = true;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = str(p, "phone"), password = str(p, "password");
        check(PHONE.matcher(phone).matches(), "手机号输入不正确！");
        check(userByPhone(phone) == null, "该手机号已注册");
        check(!password.isEmpty(), "请输入密码");
        useCode(phone, str(p, "code"));
        User u = new User();
        u.id = ++seq; u.phone = phone; u.password = password;
        users.add(u);
        return ok("注册成功", session(u, 1));
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = userByPhone(str(p, "phone"));
        check(u != null, "该手机号未注册");
        check(u.password.equalsIgnoreCase(str(p, "password")), "密码错误");
        return ok("登录成功", session(u, 0));
    }

    private Map<String, Object> session(User u, int isNew) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return m("user_id", u.id, "token", u.token, "is_deposit", u.is_deposit, "is_real_name", u.is_real_name,
                "is_new", isNew);
    }

    private Map<String, Object> forgetPassword(Map<String, String> p) {
        String phone = str(p, "phone"), password = str(p, "new_password");
        User u = userByPhone(phone);
        check(u != null, "该手机号未注册");
        check(!password.isEmpty(), "请输入新密码");
        useCode(phone, str(p, "code"));
        u.password = password;
        return ok("密码已重置", m());
    }

    private Map<String, Object> realName(Map<String, String> p) {
        User u = auth(p);
        String name = str(p, "real_name"), card = str(p, "id_card_no");
        check(u.is_real_name == 0, "您已实名认证");
        check(!name.isEmpty(), "请输入真实姓名");
        check(card.matches("\\d{17}[\\dXx]"), "身份证号码不正确");
        u.real_name = name; u.id_card_no = card.toUpperCase(); u.is_real_name = 1;
        return ok("认证成功", m());
    }

    private Map<String, Object> profile(User u) {
        return m("user_id", u.id, "nickname", u.nickname, "head_pic", u.head_pic, "sex", u.sex, "mobile", u.phone,
                "real_name", u.real_name, "is_real_name", u.is_real_name);
    }

    private Map<String, Object> editUserInfo(Map<String, String> p) {
        User u = auth(p);
        if (p.containsKey("head_pic")) {
            // the address of a picture uploaded through Upload.UploadImgForBase64
            String pic = str(p, "head_pic");
            check(pic.matches("https?://[^/]+/.+"), "图片地址不正确");
            u.head_pic = pic.replaceFirst("https?://[^/]+/", "");
        } else if (p.containsKey("nickname")) {
            check(!str(p, "nickname").isEmpty(), "昵称不能为空");
            u.nickname = str(p, "nickname");
        } else if (p.containsKey("sex")) {
            int sex = num(p, "sex");
            check(sex == 1 || sex == 2, "性别不正确");
            u.sex = sex;
        } else {
            throw new Refusal("没有要修改的内容");
        }
        return ok("修改成功", profile(u));
    }

    private String storeImage(User u, String base64) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Refusal("图片格式不正确");
        }
        check(image.length > 0, "图片格式不正确");
        String file = "upload/head/" + u.id + "_" + (++seq) + ".jpg";
        images.put(file, image);
        return file;
    }

    private Map<String, Object> upload(Map<String, String> p) {
        String file = storeImage(auth(p), str(p, "base64"));
        Map<String, Object> data = ok("上传成功", m());
        data.put("url", "http://shop.parking.example/" + file);
        data.put("file", file);
        return data;
    }

    private Map<String, Object> userCenter(Map<String, String> p) {
        User u = auth(p);
        int count = 0;
        long seconds = 0;
        BigDecimal spent = ZERO;
        for (Order o : orders) {
            if (o.user_id != u.id || o.status != 1) continue;
            count++;
            seconds += o.end_time - o.start_time;
            spent = spent.add(o.paid_amount);
        }
        return ok("", m("nickname", u.nickname, "head_pic", u.head_pic, "mobile", u.phone, "used_parking_space", count,
                "credit", u.credit, "used_time", seconds / 60, "amount", money(spent)));
    }

    private Map<String, Object> messages(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Message msg : rev(messages)) {
            if (msg.user_id == u.id) {
                list.add(m("rec_id", msg.id, "message_id", msg.id, "message", msg.message, "send_time", msg.send_time));
            }
        }
        return ok("", list);
    }

    // ---- deposit, wallet, Alipay

    private Map<String, Object> deposit(Map<String, String> p, String host) {
        User u = auth(p);
        check(u.is_deposit == 0, "您已交纳押金");
        if (!p.containsKey("pay_method")) {
            Payment d = pending(u, "deposit", 0, depositAmount);
            return ok("", m("order_id", d.id, "order_sn", d.sn, "amount", money(d.amount)));
        }
        checkPayMethod(p);
        return ok("", m("pay_info", payInfo(pending(u, "deposit", 0, depositAmount), "押金", host)));
    }

    private Map<String, Object> refundDeposit(Map<String, String> p) {
        User u = auth(p);
        check(u.is_deposit == 1, "您还未交纳押金");
        check(activeBooking(u) == null && openOrder(u) == null, "您有未完成的订单，暂不能退押金");
        Payment d = latestDeposit(u);
        u.is_deposit = 0;
        d.state = 3;
        row(u.id, d.id, d.amount, "alipay", "退还押金", "deposit_refund", now());
        return ok("押金已退还", m());
    }

    private Map<String, Object> myWallet(Map<String, String> p) {
        User u = auth(p);
        Payment d = latestDeposit(u);
        return ok("", m("user_money", money(u.user_money), "is_deposit", u.is_deposit,
                "amount", money(d == null ? depositAmount : d.amount), "pay_status", d == null ? 0 : d.state));
    }

    private Map<String, Object> walletRows(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Row r : rev(rows)) {
            if (r.user_id == u.id) {
                list.add(m("order_id", r.order_id, "amount", money(r.amount), "pay_code", r.pay_code, "time", r.time,
                        "node", r.node, "type", r.type));
            }
        }
        return ok("", list);
    }

    private Map<String, Object> walletRecharge(Map<String, String> p, String host) {
        User u = auth(p);
        BigDecimal amount = decimal(p, "amount");
        check(amount.signum() > 0, "充值金额不正确");
        checkPayMethod(p);
        return ok("", m("pay_info", payInfo(payment(u, "recharge", 0, amount), "钱包充值", host)));
    }

    private static void checkPayMethod(Map<String, String> p) {
        check(!str(p, "pay_method").equals("wxpay"), "暂不支持微信支付，请选择支付宝");
        check(str(p, "pay_method").equals("alipay"), "支付方式不正确");
    }

    /** The Alipay order string: key=value pairs with URL-encoded values. */
    private String payInfo(Payment pay, String subject, String host) {
        String biz = gson.toJson(m("out_trade_no", pay.sn, "total_amount", money(pay.amount), "subject", subject));
        // The order string carries only method, charset, notify_url and biz_content, unlike a real
        // Alipay alipay.trade.app.pay order string, which also carries app_id, timestamp, version,
        // sign_type and an RSA sign over the sorted parameters.
        return "method=alipay.trade.app.pay&charset=utf-8&notify_url=" + enc("http://" + host + "/alipay/notify")
                + "&biz_content=" + enc(biz);
    }

    /** Alipay's asynchronous notify: the only thing that marks a deposit, recharge or lock fee paid. */
    private String notifyPaid(Map<String, String> p) {
        Payment pay = null;
        for (Payment x : payments) if (x.sn.equals(str(p, "out_trade_no"))) pay = x;
        if (pay == null || !str(p, "trade_status").equals("TRADE_SUCCESS")
                || !str(p, "total_amount").matches("\\d+(\\.\\d+)?")
                || new BigDecimal(str(p, "total_amount")).compareTo(pay.amount) != 0) {
            return "fail";
        }
        if (pay.state == 0) {
            pay.state = 1;
            User u = user(pay.user_id);
            if (pay.kind.equals("deposit")) {
                u.is_deposit = 1;
                row(u.id, pay.id, pay.amount, "alipay", "交纳押金", "deposit_recharge", now());
            } else if (pay.kind.equals("recharge")) {
                u.user_money = u.user_money.add(pay.amount);
                row(u.id, pay.id, pay.amount, "alipay", "钱包充值", "wallet_recharge", now());
            } else {
                lock(pay.ref).is_pay = 1;
            }
        }
        return "success";
    }

    private Payment payment(User u, String kind, int ref, BigDecimal amount) {
        Payment pay = new Payment();
        pay.id = ++seq; pay.user_id = u.id; pay.kind = kind; pay.ref = ref; pay.amount = amount;
        pay.sn = sn(kind.substring(0, 1).toUpperCase(), pay.id);
        payments.add(pay);
        return pay;
    }

    private Payment pending(User u, String kind, int ref, BigDecimal amount) {
        for (Payment pay : payments) {
            if (pay.user_id == u.id && pay.kind.equals(kind) && pay.ref == ref && pay.state == 0) return pay;
        }
        return payment(u, kind, ref, amount);
    }

    private Payment latestDeposit(User u) {
        Payment last = null;
        for (Payment pay : payments) if (pay.user_id == u.id && pay.kind.equals("deposit")) last = pay;
        return last;
    }

    private void row(int userId, int orderId, BigDecimal amount, String payCode, String node, String type, long time) {
        Row r = new Row();
        r.user_id = userId; r.order_id = orderId; r.amount = amount; r.pay_code = payCode; r.node = node;
        r.type = type; r.time = time;
        rows.add(r);
    }

    // ---- coupons, credit

    private Map<String, Object> myCoupons(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Coupon c : rev(coupons)) if (usable(c, u)) list.add(couponRow(c));
        return ok("", page(list, p));
    }

    private boolean usable(Coupon c, User u) { return c.user_id == u.id && !c.used && c.end_time > now(); }

    private static Map<String, Object> couponRow(Coupon c) {
        return m("id", c.id, "use_phone", c.use_phone, "money", money(c.money), "condition", money(c.condition),
                "end_time", c.end_time);
    }

    private Map<String, Object> exchangeCoupon(Map<String, String> p) {
        User u = auth(p);
        CouponCode code = null;
        for (CouponCode x : codes) if (x.code.equalsIgnoreCase(str(p, "code"))) code = x;
        check(code != null, "兑换码无效");
        check(!code.used, "兑换码已使用");
        code.used = true;
        Coupon c = new Coupon();
        c.id = ++seq; c.user_id = u.id; c.use_phone = u.phone; c.money = code.money; c.condition = code.condition;
        c.end_time = now() + code.days * 86400L;
        coupons.add(c);
        return ok("兑换成功", m());
    }

    private void credit(User u, int change, String node, long time) {
        Credit c = new Credit();
        c.user_id = u.id; c.credit_action = change; c.credit_node = node; c.end_time = time;
        credits.add(c);
        u.credit += change;
    }

    private List<Object> creditRows(User u, boolean badOnly) {
        List<Object> list = new ArrayList<>();
        for (Credit c : rev(credits)) {
            if (c.user_id == u.id && (!badOnly || c.credit_action < 0)) {
                list.add(m("end_time", c.end_time, "credit_action", c.credit_action, "credit_node", c.credit_node));
            }
        }
        return list;
    }

    private Map<String, Object> myCredit(Map<String, String> p) {
        User u = auth(p);
        return ok("", m("credit", u.credit, "credit_list", creditRows(u, false)));
    }

    private Map<String, Object> creditList(Map<String, String> p) {
        User u = auth(p);
        return ok("", page(creditRows(u, num(p, "type") == -1), p));
    }

    // ---- driver: map, booking, parking, paying

    private Map<String, Object> home(Map<String, String> p) {
        User u = user(num(p, "user_id"));
        if (u != null && (u.token == null || !u.token.equals(str(p, "token")))) u = null;
        double lat = Double.parseDouble(str(p, "lat")), lng = Double.parseDouble(str(p, "lng"));
        int type = num(p, "type");
        String from = "", to = "";
        if (!str(p, "share_time").isEmpty()) {
            JsonObject want = JsonParser.parseString(str(p, "share_time")).getAsJsonObject();
            from = want.has("start_time") ? want.get("start_time").getAsString() : "";
            to = want.has("end_time") ? want.get("end_time").getAsString() : "";
        }
        List<Carport> found = new ArrayList<>();
        Map<Carport, Long> distance = new HashMap<>();
        for (Carport c : carports) {
            long d = Math.round(metres(lat, lng, c.lat, c.lng));
            boolean typeFits = type == 0 || c.type == type || c.type == 10;
            boolean timeFits = from.isEmpty() || to.isEmpty()
                    || (c.start_time.compareTo(from) <= 0 && c.end_time.compareTo(to) >= 0);
            if (shared(c, now()) && !busy(c) && typeFits && timeFits && d <= RADIUS) {
                found.add(c);
                distance.put(c, d);
            }
        }
        found.sort(Comparator.comparing(distance::get));
        List<Object> list = new ArrayList<>();
        for (Carport c : found) {
            list.add(m("id", c.id, "lat", c.lat, "lng", c.lng, "address", c.address,
                    "toll_standard", money(c.toll_standard), "distance", distance.get(c),
                    "is_minimum_distance", list.isEmpty() ? 1 : 0));
        }
        Map<String, Object> info = m("parking_space", list, "user_status", 0, "id", 0, "order_id", 0, "order_sn", "");
        Order running = u == null ? null : runningOrder(u), unpaid = u == null ? null : unpaidOrder(u);
        Booking booking = u == null ? null : activeBooking(u);
        if (running != null || unpaid != null) {
            Order o = running != null ? running : unpaid;
            info.putAll(m("user_status", running != null ? 2 : 3, "order_id", o.id, "order_sn", o.order_sn));
        } else if (booking != null) {
            info.putAll(m("user_status", 1, "id", booking.carport_id));
        }
        return ok("", info);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Shared now: share_status 1, today within the share days, the time of day within the share window. */
    private static boolean shared(Carport c, long time) {
        ZonedDateTime t = Instant.ofEpochSecond(time).atZone(ZONE);
        String day = t.toLocalDate().toString(), hm = String.format("%02d:%02d", t.getHour(), t.getMinute());
        return c.share_status == 1 && day.compareTo(c.start_day) >= 0 && day.compareTo(c.end_day) <= 0
                && hm.compareTo(c.start_time) >= 0 && hm.compareTo(c.end_time) <= 0;
    }

    private boolean busy(Carport c) {
        for (Booking b : bookings) if (b.carport_id == c.id && b.state.equals("active")) return true;
        for (Order o : orders) if (o.carport_id == c.id && o.status == 0) return true;
        return false;
    }

    private void expireBookings() {
        for (Booking b : bookings) {
            if (b.state.equals("active") && b.expires <= now()) {
                b.state = "expired";
                credit(user(b.user_id), -5, "预约超时", b.expires);
            }
        }
    }

    private Booking activeBooking(User u) {
        for (Booking b : bookings) if (b.user_id == u.id && b.state.equals("active")) return b;
        return null;
    }

    private Order runningOrder(User u) {
        for (Order o : orders) if (o.user_id == u.id && o.status == 0) return o;
        return null;
    }

    private Order unpaidOrder(User u) {
        for (Order o : orders) if (o.user_id == u.id && o.status == 1 && o.is_pay == 0) return o;
        return null;
    }

    private Order openOrder(User u) { return runningOrder(u) != null ? runningOrder(u) : unpaidOrder(u); }

    private Map<String, Object> book(Map<String, String> p) {
        User u = auth(p);
        check(u.is_deposit == 1, "请先交纳押金");
        check(u.is_real_name == 1, "请先实名认证");
        check(openOrder(u) == null, "您有未完成的订单");
        Carport c = carport(num(p, "id"));
        check(c != null, "车位不存在");
        Booking b = activeBooking(u);
        if (b != null) {
            check(b.carport_id == c.id, "您已预约其他车位");
        } else {
            check(!busy(c), "该车位已被预约");
            check(shared(c, now()), "该车位暂不可用");
            b = new Booking();
            b.user_id = u.id; b.carport_id = c.id; b.expires = now() + HOLD;
            bookings.add(b);
        }
        User owner = user(c.owner_id);
        return ok("预约成功", m("id", c.id, "address", c.address, "lat", c.lat, "lng", c.lng, "lock_no", c.lock_no,
                "lock_psw", c.lock_psw, "mobile", owner.phone, "real_name", owner.real_name,
                "term_of_validity", b.expires - now()));
    }

    private Map<String, Object> cancelBooking(Map<String, String> p) {
        User u = auth(p);
        Booking b = null;
        for (Booking x : bookings) if (x.user_id == u.id) b = x;
        int id = num(p, "id");
        // The caller's latest hold, still active or just run out (the app's countdown cancels it at zero; the
        // 预约超时 penalty stays).
        check(b != null && (b.state.equals("active") || b.state.equals("expired")) && (id == 0 || b.carport_id == id),
                "没有可取消的预约");
        b.state = "cancelled";
        return ok("预约已取消", m());
    }

    private Map<String, Object> beginParking(Map<String, String> p) {
        User u = auth(p);
        Order running = runningOrder(u);
        if (running != null && running.carport_id == num(p, "id")) return ok("开始停车", orderInfo(running));
        Booking b = activeBooking(u);
        check(b != null && b.carport_id == num(p, "id"), "没有该车位的有效预约");
        Carport c = carport(b.carport_id);
        b.state = "used";
        Order o = new Order();
        o.id = ++seq; o.order_sn = sn("P", o.id); o.user_id = u.id; o.carport_id = c.id; o.owner_id = c.owner_id;
        o.lock_no = c.lock_no; o.toll_standard = c.toll_standard; o.start_time = now();
        o.available_time = Instant.ofEpochSecond(now()).atZone(ZONE).toLocalDate()
                .atTime(LocalTime.parse(c.end_time)).atZone(ZONE).toEpochSecond();
        orders.add(o);
        return ok("开始停车", orderInfo(o));
    }

    private Map<String, Object> orderInfo(Order o) {
        Carport c = carport(o.carport_id);
        return m("order_id", o.id, "order_sn", o.order_sn, "user_id", o.user_id, "ps_id", c.id, "lock_no", o.lock_no,
                "lock_psw", c.lock_psw, "start_time", o.start_time, "available_time", o.available_time,
                "toll_standard", money(o.toll_standard), "lat", c.lat, "lng", c.lng, "address", c.address);
    }

    private Map<String, Object> myParkingOrder(Map<String, String> p) {
        User u = auth(p);
        Order o = order(num(p, "order_id"));
        check(o != null && o.user_id == u.id, "订单不存在");
        return ok("", orderInfo(o));
    }

    /** The fee rule of the app's own estimate: hours to 2 decimals, billed up to the next half or whole hour. */
    private static void finish(Order o, long end) {
        o.end_time = end;
        o.status = 1;
        BigDecimal hours = BigDecimal.valueOf(end - o.start_time).divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_EVEN);
        BigDecimal whole = hours.setScale(0, RoundingMode.FLOOR);
        BigDecimal billed = whole.add(hours.subtract(whole).compareTo(HALF) < 0 ? HALF : BigDecimal.ONE);
        o.amount = billed.multiply(o.toll_standard).setScale(2, RoundingMode.HALF_EVEN);
    }

    private Map<String, Object> finishParking(Map<String, String> p) {
        User u = auth(p);
        Order o = orderBySn(u, str(p, "order_sn"));
        check(o.is_pay == 0, "订单已支付");
        if (o.status == 0) finish(o, now());
        List<Object> list = new ArrayList<>();
        for (Coupon c : rev(coupons)) {
            if (!usable(c, u)) continue;
            Map<String, Object> row = couponRow(c);
            row.put("available", o.amount.compareTo(c.condition) >= 0 ? "1" : "0");
            list.add(row);
        }
        return ok("停车已结束", m("order_sn", o.order_sn, "amount", money(o.amount), "end_time", o.end_time,
                "coupon_id", 0, "coupon_list", list));
    }

    private Map<String, Object> balancePay(Map<String, String> p) {
        User u = auth(p);
        Order o = orderBySn(u, str(p, "order_sn"));
        check(o.status == 1, "停车尚未结束");
        check(o.is_pay == 0, "订单已支付");
        int couponId = num(p, "coupon_id");
        Coupon coupon = null;
        BigDecimal pay = o.amount;
        if (couponId != 0) {
            for (Coupon c : coupons) if (c.id == couponId) coupon = c;
            check(coupon != null && usable(coupon, u) && o.amount.compareTo(coupon.condition) >= 0, "该优惠券不可用");
            pay = o.amount.subtract(coupon.money).max(ZERO);
        }
        check(u.user_money.compareTo(pay) >= 0, "余额不足，请先充值");
        u.user_money = u.user_money.subtract(pay);
        o.is_pay = 1; o.paid_amount = pay; o.pay_time = now(); o.coupon_id = couponId;
        if (coupon != null) coupon.used = true;
        row(u.id, o.id, pay, "balance", "停车费", "parking_pay", now());
        credit(u, 2, "按时付款", now());
        return ok("支付成功", m("order_sn", o.order_sn, "pay_amount", money(pay), "user_money", money(u.user_money)));
    }

    private Order orderBySn(User u, String sn) {
        for (Order o : orders) if (o.user_id == u.id && o.order_sn.equals(sn)) return o;
        throw new Refusal("订单不存在");
    }

    private long usedSeconds(Order o) { return (o.status == 0 ? now() : o.end_time) - o.start_time; }

    private static boolean ofType(Order o, int type) { return type == 2 || o.status == type; }

    private Map<String, Object> userOrders(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Order o : rev(orders)) {
            if (o.user_id == u.id && ofType(o, num(p, "type"))) {
                list.add(m("order_id", o.id, "lock_no", o.lock_no, "start_time", o.start_time, "end_time", o.end_time,
                        "amount", money(o.amount), "use_time", String.valueOf(usedSeconds(o) / 60)));
            }
        }
        return ok("", page(list, p));
    }

    private Map<String, Object> userOrder(Map<String, String> p) {
        User u = auth(p);
        Order o = order(num(p, "order_id"));
        check(o != null && o.user_id == u.id, "订单不存在");
        Carport c = carport(o.carport_id);
        User owner = user(o.owner_id);
        return ok("", m("order_id", o.id, "lock_no", o.lock_no, "start_time", o.start_time, "end_time", o.end_time,
                "amount", money(o.amount), "toll_standard", money(o.toll_standard), "head_pic", owner.head_pic,
                "use_time", String.valueOf(usedSeconds(o) / 60), "mobile", c.mobile, "nickname", owner.nickname,
                "lng", String.valueOf(c.lng), "lat", String.valueOf(c.lat)));
    }

    // ---- owner: locks, carports, orders, income

    private Lock myLock(User u, Map<String, String> p) {
        Lock l = lock(num(p, "id"));
        check(l != null && l.user_id == u.id, "车位锁不存在");
        return l;
    }

    private Map<String, Object> submitLocation(Map<String, String> p) {
        User u = auth(p);
        Lock l = new Lock();
        l.lng = Double.parseDouble(str(p, "lng"));
        l.lat = Double.parseDouble(str(p, "lat"));
        l.address = str(p, "address");
        check(!l.address.isEmpty(), "请输入车位锁的详细地址");
        l.id = ++seq; l.user_id = u.id;
        locks.add(l);
        return ok("位置提交成功", m("id", l.id));
    }

    private Map<String, Object> payLockMoney(Map<String, String> p, String host) {
        User u = auth(p);
        Lock l = myLock(u, p);
        check(l.is_pay == 0, "锁款已支付");
        if (!p.containsKey("pay_method")) {
            Payment fee = pending(u, "lock", l.id, lockFee);
            return ok("", m("id", l.id, "amount", money(fee.amount), "status", l.status, "order_sn", fee.sn));
        }
        checkPayMethod(p);
        return ok("", m("pay_info", payInfo(pending(u, "lock", l.id, lockFee), "车位锁款", host)));
    }

    private Map<String, Object> bindLinkman(Map<String, String> p) {
        Lock l = myLock(auth(p), p);
        check(!str(p, "linkman").isEmpty(), "请输入联系人");
        check(PHONE.matcher(str(p, "mobile")).matches(), "手机号输入不正确！");
        l.linkman = str(p, "linkman");
        l.mobile = str(p, "mobile");
        return ok("提交成功", m());
    }

    private Map<String, Object> lockList(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Lock l : rev(locks)) {
            if (l.user_id == u.id) list.add(m("id", l.id, "status", l.status, "address", l.address, "is_pay", l.is_pay));
        }
        return ok("", page(list, p));
    }

    private Map<String, Object> lockInfo(Map<String, String> p) {
        Lock l = myLock(auth(p), p);
        return ok("", m("id", l.id, "status", l.status, "address", l.address, "hotline", hotline));
    }

    private Map<String, Object> confirmLock(Map<String, String> p) {
        Lock l = myLock(auth(p), p);
        check(l.status == 2, "车位锁尚未安装完成");
        l.status = 3;
        return ok("已确认", m());
    }

    private Map<String, Object> bindLock(Map<String, String> p) {
        User u = auth(p);
        Lock l = lock(num(p, "id"));
        String lockNo = str(p, "lock_no");
        check(l != null && l.user_id == u.id && l.status == 4 && carportOfLock(l.id) == null, "请选择管理员已确认的车位锁");
        check(!lockNo.isEmpty(), "请输入车位锁编号");
        Device device = null;
        for (Device d : devices) if (d.lock_no.equalsIgnoreCase(lockNo)) device = d;
        check(device != null, "车位锁编号不存在");
        for (Carport c : carports) check(!c.lock_no.equals(device.lock_no), "该车位锁已被绑定");
        Carport c = new Carport();
        c.id = ++seq; c.owner_id = u.id; c.lock_id = l.id; c.lock_no = device.lock_no;
        fill(c, l);
        carports.add(c);
        return ok("绑定成功", m());
    }

    /** A carport takes its place, its contact and its lock's password from its lock; it is shared for 30 days. */
    private void fill(Carport c, Lock l) {
        c.lat = l.lat; c.lng = l.lng; c.address = l.address;
        if (c.parking_space_name == null) c.parking_space_name = l.address;
        if (c.linkman == null) c.linkman = l.linkman;
        if (c.mobile == null) c.mobile = l.mobile;
        for (Device d : devices) if (d.lock_no.equals(c.lock_no)) c.lock_psw = d.lock_psw;
        LocalDate today = Instant.ofEpochSecond(now()).atZone(ZONE).toLocalDate();
        if (c.start_day == null) c.start_day = today.toString();
        if (c.end_day == null) c.end_day = today.plusDays(30).toString();
    }

    private Carport carportOfLock(int lockId) {
        for (Carport c : carports) if (c.lock_id == lockId) return c;
        return null;
    }

    private Map<String, Object> shareList(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Carport c : rev(carports)) {
            if (c.owner_id != u.id) continue;
            list.add(m("id", c.id, "parking_space_name", c.parking_space_name, "lock_no", c.lock_no,
                    "share_status", c.share_status, "share_time", m("start_time", c.start_time, "end_time", c.end_time),
                    "share_days", m("start_day", c.start_day, "end_day", c.end_day)));
        }
        return ok("", page(list, p));
    }

    /** The screens know "all types" as type 0; it is stored (and sent by the edit screen) as 10. */
    private Map<String, Object> settingList(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Carport c : rev(carports)) {
            if (c.owner_id != u.id) continue;
            list.add(m("id", c.id, "lock_no", c.lock_no, "type", c.type == 10 ? 0 : c.type, "parking_space_name", c.parking_space_name,
                    "toll_standard", c.toll_standard.doubleValue(), "often_use_plate_no", c.often_use_plate_no,
                    "linkman", c.linkman, "mobile", c.mobile));
        }
        return ok("", page(list, p));
    }

    /** Changes only the fields sent; checks them all before changing any. */
    private Map<String, Object> editCarport(Map<String, String> p) {
        User u = auth(p);
        Carport c = carport(num(p, "id"));
        check(c != null && c.owner_id == u.id, "车位不存在");
        String from = c.start_time, to = c.end_time, firstDay = c.start_day, lastDay = c.end_day;
        int type = c.type;
        BigDecimal toll = c.toll_standard;
        if (p.containsKey("share_time")) {
            JsonObject t = JsonParser.parseString(str(p, "share_time")).getAsJsonObject();
            from = t.has("start_time") ? t.get("start_time").getAsString() : "";
            to = t.has("end_time") ? t.get("end_time").getAsString() : "";
            check(HHMM.matcher(from).matches() && HHMM.matcher(to).matches() && from.compareTo(to) < 0, "共享时间不正确");
        }
        if (p.containsKey("share_days")) {
            JsonObject d = JsonParser.parseString(str(p, "share_days")).getAsJsonObject();
            firstDay = d.has("start_day") ? d.get("start_day").getAsString() : "";
            lastDay = d.has("end_day") ? d.get("end_day").getAsString() : "";
            check(isDay(firstDay) && isDay(lastDay) && firstDay.compareTo(lastDay) <= 0, "共享日期不正确");
        }
        if (p.containsKey("type")) {
            type = num(p, "type");
            check((type >= 1 && type <= 5) || type == 10, "车位类型不正确");
        }
        if (p.containsKey("toll_standard")) {
            toll = decimal(p, "toll_standard").setScale(2, RoundingMode.HALF_EVEN);
            check(toll.signum() > 0 && toll.compareTo(BigDecimal.valueOf(20)) <= 0, "车位收费不得超出一线城市收费标准！");
        }
        check(!p.containsKey("parking_space_name") || !str(p, "parking_space_name").isEmpty(), "请输入车位名称");
        check(!p.containsKey("linkman") || !str(p, "linkman").isEmpty(), "请输入联系人");
        check(!p.containsKey("mobile") || PHONE.matcher(str(p, "mobile")).matches(), "手机号输入不正确！");
        if (p.containsKey("share_status")) c.share_status = num(p, "share_status") == 1 ? 1 : 0;
        c.start_time = from; c.end_time = to; c.start_day = firstDay; c.end_day = lastDay; c.type = type;
        c.toll_standard = toll;
        if (p.containsKey("parking_space_name")) c.parking_space_name = str(p, "parking_space_name");
        if (p.containsKey("often_use_plate_no")) c.often_use_plate_no = str(p, "often_use_plate_no");
        if (p.containsKey("linkman")) c.linkman = str(p, "linkman");
        if (p.containsKey("mobile")) c.mobile = str(p, "mobile");
        return ok("修改成功", m());
    }

    private static boolean isDay(String s) {
        try {
            return s.matches("\\d{4}-\\d{2}-\\d{2}") && LocalDate.parse(s) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Map<String, Object> ownerOrders(Map<String, String> p) {
        User u = auth(p);
        List<Object> list = new ArrayList<>();
        for (Order o : rev(orders)) {
            if (o.owner_id == u.id && ofType(o, num(p, "type"))) {
                list.add(m("order_id", o.id, "lock_no", o.lock_no, "start_time", o.start_time, "amount", money(o.amount),
                        "status", o.status, "is_pay", o.is_pay, "address", carport(o.carport_id).address));
            }
        }
        return ok("", page(list, p));
    }

    private Order ownerOrder(User u, Map<String, String> p) {
        Order o = order(num(p, "order_id"));
        check(o != null && o.owner_id == u.id, "订单不存在");
        return o;
    }

    private Map<String, Object> ownerOrder(Map<String, String> p) {
        Order o = ownerOrder(auth(p), p);
        Carport c = carport(o.carport_id);
        User driver = user(o.user_id);
        String hours = BigDecimal.valueOf(usedSeconds(o)).divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_EVEN)
                .toPlainString();
        return ok("", m("parking_space_info", m("linkman", c.linkman, "mobile", c.mobile, "address", c.address,
                        "lock_no", o.lock_no, "toll_standard", money(o.toll_standard)),
                "order_info", m("start_time", o.start_time, "end_time", o.end_time, "status", o.status,
                        "is_pay", o.is_pay, "real_name", driver.real_name, "mobile", driver.phone,
                        "parking_time", hours, "amount", money(o.amount))));
    }

    private Map<String, Object> remindPay(Map<String, String> p) {
        Order o = ownerOrder(auth(p), p);
        check(o.status == 1 && o.is_pay == 0, "该订单无需提醒");
        Message msg = new Message();
        msg.id = ++seq; msg.user_id = o.user_id; msg.send_time = now();
        msg.message = "您在" + carport(o.carport_id).address + "的停车订单尚未支付，请尽快支付";
        messages.add(msg);
        return ok("已提醒", m());
    }

    /** An owner's income: the paid orders of their carports, less what they withdrew. */
    private BigDecimal profit(User u) {
        BigDecimal sum = ZERO;
        for (Order o : orders) if (o.owner_id == u.id && o.is_pay == 1) sum = sum.add(o.amount);
        for (Withdrawal w : withdrawals) if (w.user_id == u.id) sum = sum.subtract(w.amount);
        return sum;
    }

    private int withdrawalsLeft(User u) {
        LocalDate today = Instant.ofEpochSecond(now()).atZone(ZONE).toLocalDate();
        int left = DAILY_WITHDRAWALS;
        for (Withdrawal w : withdrawals) {
            if (w.user_id == u.id && Instant.ofEpochSecond(w.time).atZone(ZONE).toLocalDate().equals(today)) left--;
        }
        return Math.max(0, left);
    }

    private Map<String, Object> profitList(Map<String, String> p) {
        User u = auth(p);
        List<Order> paid = new ArrayList<>();
        for (Order o : orders) if (o.owner_id == u.id && o.is_pay == 1) paid.add(o);
        paid.sort((a, b) -> Long.compare(b.pay_time, a.pay_time));
        List<Object> list = new ArrayList<>();
        for (Order o : paid) list.add(m("pay_time", o.pay_time, "lock_no", o.lock_no, "after_tax_amount", money(o.amount)));
        return ok("", m("user_profit", money(profit(u)), "profit_list", page(list, p)));
    }

    private Map<String, Object> myProfit(Map<String, String> p) {
        User u = auth(p);
        return ok("", m("user_profit", money(profit(u)), "alipay_account", u.alipay_account,
                "minimum_withdrawals", MIN_WITHDRAWAL, "withdrawals_frequency", withdrawalsLeft(u)));
    }

    private void withdraw(User u, BigDecimal amount) {
        check(amount.compareTo(BigDecimal.valueOf(MIN_WITHDRAWAL)) > 0, "金额超过" + MIN_WITHDRAWAL + "元才可提现");
        check(amount.compareTo(profit(u)) <= 0, "提现金额超过收益金额！");
        check(withdrawalsLeft(u) > 0, "今天的提现次数已用完");
        Withdrawal w = new Withdrawal();
        w.user_id = u.id; w.amount = amount; w.time = now();
        withdrawals.add(w);
    }

    private Map<String, Object> withdrawToWallet(Map<String, String> p) {
        User u = auth(p);
        BigDecimal amount = decimal(p, "amount");
        withdraw(u, amount);
        u.user_money = u.user_money.add(amount);
        row(u.id, 0, amount, "profit", "收益充入钱包", "wallet_recharge", now());
        return ok("已充入钱包", m());
    }

    private Map<String, Object> withdrawToUser(Map<String, String> p) {
        User u = auth(p);
        BigDecimal amount = decimal(p, "amount");
        if (p.containsKey("alipay_account")) {
            String account = str(p, "alipay_account");
            check(PHONE.matcher(account).matches() || EMAIL.matcher(account).matches(), "支付宝账户输入错误！");
            withdraw(u, amount);
            u.alipay_account = account;
        } else {
            check(!str(p, "account_holder").isEmpty() && str(p, "bank_card_number").matches("\\d{12,19}")
                    && !str(p, "opening_bank").isEmpty(), "银行卡信息不正确");
            withdraw(u, amount);
        }
        return ok("提现申请已提交", m());
    }

    // ---- small helpers

    private long now() { return System.currentTimeMillis() / 1000 + clockOffset; }

    private static String sn(String prefix, int id) {
        return prefix + System.currentTimeMillis() / 1000 + String.format("%05d", id);
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Refusal(msg);
    }

    private static Map<String, Object> ok(String msg, Object info) { return m("code", 0, "msg", msg, "info", info); }

    private static Map<String, Object> fail(String service, String msg) {
        return m("code", 1, "msg", msg, "info", LISTS.contains(service) ? new ArrayList<>() : m());
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_EVEN).toPlainString(); }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        return str(p, key).isEmpty() ? 0 : new BigDecimal(str(p, key)).intValue();
    }

    private static BigDecimal decimal(Map<String, String> p, String key) { return new BigDecimal(str(p, key)); }

    private static <T> List<T> rev(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static List<Object> page(List<Object> list, Map<String, String> p) {
        int limit = num(p, "limit") > 0 ? num(p, "limit") : 10;
        int from = Math.min(list.size(), (Math.max(1, num(p, "page")) - 1) * limit);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    private User auth(Map<String, String> p) {
        User u = user(num(p, "user_id"));
        check(u != null && u.token != null && u.token.equals(str(p, "token")), "登录已过期，请重新登录");
        return u;
    }

    private User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    private User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private Lock lock(int id) {
        for (Lock l : locks) if (l.id == id) return l;
        return null;
    }

    private Carport carport(int id) {
        for (Carport c : carports) if (c.id == id) return c;
        return null;
    }

    private Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }
}
