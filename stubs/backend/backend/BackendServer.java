/*
 * Stand-in for the app's backend, which can't be had here: a small working HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 with in-memory state. It serves
 *   POST /appapi/?service=Name   every service the app calls, form fields, the app's envelope;
 *   GET  /api/user/onlineMan     the online list of the second host;
 *   POST /upload                 multipart token/key/file (token from Upload.GetQiniuToken);
 *   GET  /files/<key>            the stored bytes.
 * SMS codes are written to System.out (and kept for lastCode). Billing is a stand-in: orders are
 * made and answered but never paid. Signs are checked with the placeholder secrets the app names.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final String[] SECRETS = {"YOUR_SIGN_KEY", "SIGN_KEY_PLACEHOLDER", "YOUR_SIGN_SALT"};
    private static final SecureRandom RND = new SecureRandom();
    private static final String LIST = "id user_nickname avatar thumb signature sex age distance lasttime voice_value video_value isVip online star",
            FRIEND = "id user_nickname avatar age sex city online u2t", BRIEF = "id avatar user_nickname online",
            PLAIN = "id avatar user_nickname age sex city",
            LABELS = " emotional height weight occupation yearincome appointment dwelling cohabit buyCar buyHouse city",
            BASE = "id user_nickname avatar sex age birthday signature coin free_time isauth isvip isdisturb mobile isvoice isvideo"
                    + " isletter voice_value video_value greetNums voicelist videolist link isedit isAuththumb isRealNameAuth isUpPhoto" + LABELS,
            HOME = "id user_nickname name avatar signature isvip sex age isauth star level isattent isblack photos_list gift_list" + LABELS;

    private HttpServer http;
    private ExecutorService pool;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>(), shows = new HashMap<>(), accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    private final Map<String, Integer> intimacy = new HashMap<>();
    // relations "kind:a:b": f follow, b blacklist, l like, i paid messages, g greeted, a reward claimed
    private final Set<String> rel = new LinkedHashSet<>(), tokens = new HashSet<>(), oneClick = new HashSet<>(), downloads = new HashSet<>();
    private final List<JSONObject> dyns = new ArrayList<>(), comments = new ArrayList<>(), videos = new ArrayList<>(),
            photos = new ArrayList<>(), gifts = new ArrayList<>(), visits = new ArrayList<>(), invites = new ArrayList<>(),
            notices = new ArrayList<>(), orders = new ArrayList<>(), cashes = new ArrayList<>(), reports = new ArrayList<>();
    private final JSONArray rules = table("id money coin", "1,6,60;2,30,300;3,68,700;4,128,1350;5,328,3500;6,648,7000"),
            vips = table("id name coin_money", "1,1个月,30;2,3个月,78;3,12个月,268"),
            prices = table("coin level", "10,1;20,2;30,3;50,4;80,5;100,6"),
            good = table("id name colour", "1,声音好听,#FF7BAC;2,颜值很高,#FF9A5C;3,很有耐心,#5CB8FF;4,幽默风趣,#8C7BFF"),
            bad = table("id name colour", "5,态度冷淡,#999999;6,不太礼貌,#999999"),
            reasons = table("name", "色情低俗;政治敏感;广告骚扰;诈骗;侮辱谩骂;其他"),
            tiers = table("id need money", "1,3,5;2,10,20;3,30,80"),
            giftList = table("id name needcoin type", "1,玫瑰,10,0;2,爱心,20,0;3,棒棒糖,50,0;4,香水,188,1;5,跑车,520,1;6,城堡,1314,1"),
            slides = new JSONArray(), posters = new JSONArray();
    private int userSeq = 10000, seq = 500000, showSeq = 100000;
    private Map<String, Object> p;
    private String msg;
    private double qla, qln;

    static class Err extends Exception {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer();
        b.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        b.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        b.http.setExecutor(b.pool);
        b.http.createContext("/", b::serve);
        b.seed();
        b.http.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    /** The last SMS code made for this mobile (Login.GetCode / user.getCode), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** What a reviewer would do: passes the user's pending verification (isauth "2"). */
    public synchronized void approve(String uid) {
        JSONObject u = users.get(uid);
        if (u != null) u.put("isauth", "2");
    }

    /** What paid calls and gifts would leave the user: income (votes, 10 = 1 yuan) to withdraw. */
    public synchronized void addVotes(String uid, int votes) {
        add(users.get(uid), "_votes", votes);
    }

    /** What the called side's app does on answering (Live.UserAnswer / AnchorAnswer): the call starts. */
    public synchronized void answer(String showid) {
        JSONObject s = shows.get(showid);
        s.put("state", 1);
        s.put("t1", now());
    }

    /** A field of the user's record (e.g. "coin"), or null. */
    public synchronized String get(String uid, String key) {
        return users.get(uid).getString(key);
    }

    // ---- HTTP ----

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] b = files.get(path.substring(7));
                send(x, b == null ? 404 : 200, b == null ? new byte[0] : b, mime(path));
                return;
            }
            Map<String, Object> q = form(x.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = x.getRequestBody();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            q.putAll(ct.startsWith("multipart/") ? multipart(buf.toByteArray(), ct) : form(buf.toString("UTF-8")));
            Object r = path.startsWith("/appapi") ? api(q) : path.equals("/api/user/onlineMan") ? onlineMen(q)
                    : path.equals("/upload") ? upload(q) : null;
            int status = r != null ? 200 : path.equals("/upload") ? 403 : 404;
            if (r == null) r = o("error", status == 403 ? "upload refused (token, key or file)" : "not found");
            send(x, status, JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8),
                    "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, String.valueOf(e).getBytes(UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange x, int status, byte[] b, String type) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    private static String mime(String path) {
        return path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg"
                : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static Map<String, Object> form(String s) {
        Map<String, Object> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Text parts become Strings, file parts byte[]. Bytes are carried 1:1 through ISO-8859-1. */
    private static Map<String, Object> multipart(byte[] body, String ct) {
        Map<String, Object> m = new HashMap<>();
        String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || part.length() < h + 6) continue;
            Matcher mt = name.matcher(part.substring(0, h));
            if (!mt.find()) continue;
            byte[] b = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
            m.put(mt.group(1), part.substring(0, h).contains("filename=") ? b : new String(b, UTF_8));
        }
        return m;
    }

    private synchronized JSONObject upload(Map<String, Object> q) {
        p = q;
        String key = p("key").isEmpty() ? hex() + ".png" : p("key");
        if (!tokens.contains(p("token")) || !(q.get("file") instanceof byte[]) || key.contains("..")
                || !key.matches("[\\w.-]+(/[\\w.-]+)*")) return null;
        files.put(key, (byte[]) q.get("file"));
        return o("key", key, "url", url() + "/files/" + key);
    }

    private synchronized JSONObject onlineMen(Map<String, Object> q) {
        p = q;
        String sex = p("sex").isEmpty() ? "1" : p("sex");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : users.values())
            if (sex.equals(u.getString("sex")) && online(u))
                l.add(o("id", u.getString("id"), "sex", u.getIntValue("sex"), "user_nickname", u.getString("user_nickname"),
                        "consumption", u.getIntValue("_consume"), "avatar", u.getString("avatar"), "avatar_thumb",
                        u.getString("avatar"), "user_status", 1, "isauth", u.getIntValue("isauth")));
        return o("code", 200, "message", "", "data", o("list", page(l, pi("pageNum"), pi("pageSize") > 0 ? pi("pageSize") : 10)));
    }

    private synchronized JSONObject api(Map<String, Object> q) {
        p = q;
        msg = "";
        String svc = p("service");
        JSONObject v = users.get(p("uid"));
        qla = num(p("lat"));
        qln = num(p("lng"));
        if (qla == 0 && qln == 0 && v != null) {
            qla = v.getDoubleValue("_lat");
            qln = v.getDoubleValue("_lng");
        }
        int code = 0;
        Object info;
        try {
            info = call(svc);
        } catch (Err e) {
            code = e.code;
            msg = e.getMessage();
            info = null;
        }
        if (info == null) info = new JSONArray();
        else if (!(info instanceof List) && !svc.equals("Home.getService")) info = list(info);
        return o("ret", code == 400 ? 400 : 200, "msg", code == 400 ? msg : "",
                "data", o("code", code, "msg", msg.isEmpty() ? "操作成功" : msg, "info", info));
    }

    // ---- services ----

    private Object call(String svc) throws Err {
        JSONObject m, t;
        switch (svc) {
            // Login
            case "Login.setDownloadNums":
                downloads.add(p("identification"));
                return null;
            case "Login.GetCode":
            case "user.getCode": {
                String mobile = p("mobile");
                if (!mobile.matches("1\\d{10}")) throw new Err(1001, "请输入正确的手机号");
                sign("mobile");
                String c = String.format("%04d", RND.nextInt(10000));
                codes.put(mobile, c);
                lastCodes.put(mobile, c);
                // Unlike a real SMS gateway, no text message goes out: the code is only printed to
                // standard output and kept in lastCodes, and tests read it back through lastCode.
                System.out.println("[backend] SMS code for " + mobile + ": " + c);
                msg = "验证码已发送";
                return null;
            }
            case "Login.UserLogin": {
                String mobile = p("user_login");
                if (p("code").isEmpty() || !p("code").equals(codes.get(mobile))) throw new Err(1001, "验证码错误");
                codes.remove(mobile);
                return login(byMobile(mobile));
            }
            case "Login.getMobile": {
                need("accessToken");
                // No carrier is asked for the number. The access token's MD5 is reduced to ten
                // digits behind a leading 1, so the same token always yields the same number, and
                // that number is then allowed once through Login.verifyMobileRequest.
                String mobile = "1" + String.format("%010d", new BigInteger(md5(p("accessToken")), 16).mod(BigInteger.TEN.pow(10)));
                oneClick.add(mobile);
                return o("mobile", mobile);
            }
            case "Login.verifyMobileRequest":
                if (!oneClick.contains(p("mobile"))) throw new Err(1001, "手机号验证失败，请使用验证码登录");
                return login(byMobile(p("mobile")));
            case "Login.UserLoginByThird": {
                need("openid", "type");
                sign("openid");
                String key = p("type") + ":" + p("openid");
                m = find(u -> key.equals(u.getString("_openid")));
                if (m == null) {
                    m = newUser("", p("high_uid"));
                    m.put("_openid", key);
                    if (!p("nicename").isEmpty()) m.put("user_nickname", p("nicename"));
                    m.put("avatar", p("avatar"));
                }
                return login(m);
            }
            case "Login.logout":
                m = me();
                users.remove(m.getString("id"));
                msg = "账号已注销";
                return null;

            // Home
            case "Home.GetHot":
            case "Home.GetNew":
            case "Home.GetNearby": {
                m = svc.equals("Home.GetNew") ? me() : users.get(p("uid"));
                String sex = p("sex"), type = p("type"), home = p("homeType");
                int price = pi("priceType");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject u : people(m)) {
                    int v = u.getIntValue("video_value");
                    if (sex.matches("[12]") && !sex.equals(u.getString("sex")) || type.equals("1") && !on(u, "isvideo")
                            || type.equals("2") && !on(u, "isvoice") || price == 1 && v > 30
                            || price == 2 && (v <= 30 || v > 60) || price == 3 && v <= 60
                            || home.isEmpty() && svc.equals("Home.GetHot") && !(on(u, "isvideo") && u.getString("sex").equals("2"))) continue;
                    l.add(u);
                }
                if (svc.equals("Home.GetNew")) l.sort(Comparator.comparingLong(u -> -u.getLongValue("_reg")));
                else if (svc.equals("Home.GetNearby")) l.sort(Comparator.comparingDouble(u -> km(u) < 0 ? 1e9 : km(u)));
                else if (home.equals("homeType")) l.sort(Comparator.comparingLong(u -> -(online(u) ? Long.MAX_VALUE / 2 : u.getLongValue("_seen"))));
                else l.sort(Comparator.comparingLong(u -> -(online(u) ? 1L << 40 : 0) - u.getIntValue("_votes") - u.getIntValue("_consume")));
                return o("list", cards(page(l, pi("p"), 20), m, LIST), "slide", pi("p") <= 1 ? slides : new JSONArray());
            }
            case "Home.search": {
                m = users.get(p("uid"));
                String key = p("key");
                List<JSONObject> l = new ArrayList<>();
                if (!key.isEmpty()) for (JSONObject u : people(m))
                    if (u.getString("id").equals(key) || u.getString("user_nickname").contains(key)) l.add(u);
                return cards(page(l, pi("p"), 20), m, FRIEND);
            }
            case "Home.getConfig":
                return o("apk_ver", "15", "apk_url", url() + "/files/app.apk", "sensitive_words", "赌博,色情,毒品,诈骗,代开发票");
            case "Home.getService":
                return o("business", "客服电话：400-000-0000（工作日 9:00-18:00）");
            case "Home.greet": {
                m = me();
                String id = m.getString("id");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject u : people(m))
                    if (l.size() < 8 && !has("g", id, u.getString("id")) && !u.getString("sex").equals(m.getString("sex"))) l.add(u);
                JSONArray r = cards(l, m, "id avatar user_nickname");
                for (Object x : r) ((JSONObject) x).put("message", "你好呀，可以认识一下吗？");
                m.put("_greet", r);
                return r;
            }
            case "Home.sayGreet": {
                m = me();
                if (greets(m) <= 0) throw new Err(1001, "今日打招呼次数已用完");
                JSONArray l = m.getJSONArray("_greet");
                if (l == null || l.isEmpty()) throw new Err(1001, "暂时没有可以打招呼的人");
                for (Object x : l) rel.add("g:" + m.getString("id") + ":" + ((JSONObject) x).getString("id"));
                m.remove("_greet");
                add(m, "_gl", -1);
                msg = "打招呼成功";
                return null;
            }

            // Im
            case "Im.GetMultiInfo": {
                JSONArray r = new JSONArray();
                for (String id : p("uids").split(",")) {
                    t = users.get(id);
                    if (!id.isEmpty()) r.add(t != null ? card(t, null, BRIEF) : o("id", id, "avatar", "", "user_nickname",
                            id.equals("1") || id.equals("administrator") ? "系统通知" : id, "online", 0));
                }
                return r;
            }
            case "Im.GetSysNotice": {
                String id = me().getString("id");
                JSONArray r = new JSONArray();
                for (JSONObject n : page(reverse(filter(notices, n -> n.getString("uid").isEmpty() || n.getString("uid").equals(id))), pi("p"), 20))
                    r.add(o("content", n.getString("content"), "addtime", fmt(n.getLongValue("_t")), "time", n.getLongValue("_t") / 1000));
                return r;
            }
            case "Im.Check":
                m = me();
                t = user(p("touid"));
                if (has("b", t.getString("id"), m.getString("id"))) throw new Err(1001, "对方已将你拉黑");
                if (!m.getString("sex").equals("1") || on(m, "isvip") || has("i", m.getString("id"), t.getString("id"))) return null;
                throw new Err(900, "和对方私信需要支付10金币，是否继续？");
            case "Im.BuyIm":
                m = me();
                t = user(p("touid"));
                if (!has("i", m.getString("id"), t.getString("id"))) {
                    pay(m, t, 10, 1003);
                    rel.add("i:" + m.getString("id") + ":" + t.getString("id"));
                }
                msg = "支付成功";
                return null;

            // Gift
            case "Gift.GetGiftList":
                return o("coin", me().getString("coin"), "list", giftList);
            case "Gift.SendGift": {
                m = me();
                t = user(p("liveuid"));
                if (m == t) throw new Err(1001, "不能给自己送礼物");
                JSONObject g = row(giftList, p("giftid"));
                int n = Math.max(1, pi("nums")), cost = g.getIntValue("needcoin") * n;
                pay(m, t, cost, 1003);
                gifts.add(o("from", m.getString("id"), "to", t.getString("id"), "gift", g.getString("id"), "nums", n, "_t", now()));
                JSONObject s = shows.get(p("showid"));
                if (s != null) add(s, "_gifts", cost);
                msg = "赠送成功";
                return o("coin", m.getString("coin"), "list", new JSONArray());
            }

            // Live (calls): men pay the woman's per-minute price
            case "Live.Checklive":
            case "Live.AnchorLaunch": {
                m = me();
                boolean man = svc.equals("Live.Checklive");
                String key = man ? "liveuid" : "touid";
                sign("uid", "token", key, "type");
                t = user(p(key));
                int type = pi("type") == 2 ? 2 : 1;
                if (t == m) throw new Err(1001, "不能和自己通话");
                if (has("b", t.getString("id"), m.getString("id"))) throw new Err(1001, "对方已将你拉黑");
                if (on(t, "isdisturb")) throw new Err(1001, "对方开启了勿扰模式，请稍后再试");
                JSONObject anchor = man ? t : m;
                if (!on(anchor, type == 1 ? "isvideo" : "isvoice")) throw new Err(1001, (man ? "对方" : "您") + "未开启" + (type == 1 ? "视频" : "语音") + "通话");
                int price = anchor.getIntValue(type == 1 ? "video_value" : "voice_value");
                boolean free = man && type == 1 && p("status").equals("1") && m.getIntValue("free_time") > 0;
                if (man && !free && m.getIntValue("coin") < price) throw new Err(1008, "金币不足，请先充值");
                String id = String.valueOf(++showSeq);
                shows.put(id, o("id", id, "man", (man ? m : t).getString("id"), "anchor", anchor.getString("id"), "type", type,
                        "price", price, "free", free, "state", 0, "_gifts", 0, "_income", 0, "t0", now()));
                return o("showid", showSeq);
            }
            case "Live.UserAnswer":
            case "Live.AnchorAnswer": {
                m = me();
                String key = svc.equals("Live.UserAnswer") ? "liveuid" : "touid";
                sign("uid", "token", key, "showid");
                JSONObject s = show(m, p(key));
                if (s.getIntValue("state") != 0) throw new Err(1001, "通话已结束");
                JSONObject man = user(s.getString("man"));
                if (!s.getBooleanValue("free") && man.getIntValue("coin") < s.getIntValue("price"))
                    throw new Err(1008, man == m ? "金币不足，请先充值" : "对方金币不足，无法接通");
                s.put("state", 1);
                s.put("t1", now());
                return null;
            }
            case "Live.UserHang":
            case "Live.AnchorHang": {
                m = me();
                String key = svc.equals("Live.UserHang") ? "liveuid" : "touid";
                sign("uid", "token", key, "showid");
                JSONObject s = show(m, p(key));
                if (s.getIntValue("state") < 2) {
                    s.put("state", 2);
                    s.put("t2", now());
                }
                long t1 = s.getLongValue("t1");
                return o("length", hms(t1 == 0 ? 0 : (s.getLongValue("t2") - t1) / 1000), "gifttotal",
                        s.getString("_gifts"), "answertotal", s.getString("_income"));
            }
            case "Live.TimeCharge": {
                m = me();
                JSONObject s = show(m, p("liveuid"));
                if (s.getIntValue("state") != 1 || !s.getString("man").equals(m.getString("id"))) throw new Err(1001, "通话已结束");
                int price = s.getIntValue("price");
                if (s.getBooleanValue("free") && m.getIntValue("free_time") > 0) {
                    if (add(m, "free_time", -1) > 0) return o("istips", "0", "tips", "");
                    s.put("free", false);
                    return o("istips", "2", "tips", "免费通话时长已用完，之后按" + price + "金币/分钟计费");
                }
                t = user(s.getString("anchor"));
                if (m.getIntValue("coin") < price) throw new Err(1008, "金币不足，通话已结束");
                pay(m, t, price, 1008);
                add(s, "_income", price);
                boolean low = m.getIntValue("coin") < price;
                return o("istips", low ? "1" : "0", "tips", low ? "余额不足一分钟，请及时充值" : "");
            }

            // Match
            case "Match.getMatchList": {
                m = me();
                JSONArray r = new JSONArray();
                for (int type = 1; type <= 2; type++) {
                    List<JSONObject> girls = girls(m, type);
                    JSONArray ul = new JSONArray();
                    for (JSONObject g : girls) ul.add(o("uid", g.getString("id"), "avatar", g.getString("avatar"), "avatar_thumb", g.getString("avatar")));
                    r.add(o("id", "" + type, "title", type == 1 ? "视频速配" : "语音速配", "content", "一键匹配在线女神",
                            "thumb", girls.isEmpty() ? "" : girls.get(0).getString("avatar"), "type", minPrice(girls, type) + "金币/分钟",
                            "nums", "" + girls.size(), "status", type == 1 ? "视频" : "语音", "userlist", ul));
                }
                return r;
            }
            case "Match.checkMatch": {
                m = me();
                int type = pi("matchType") == 2 ? 2 : 1;
                List<JSONObject> girls = girls(m, type);
                if (girls.isEmpty()) throw new Err(1001, "当前没有可匹配的女神，请稍后再试");
                if (m.getIntValue("coin") < minPrice(girls, type)) throw new Err(1008, "金币不足，请先充值");
                return null;
            }
            case "Match.getOpenType":
                return o("ifok", me().getIntValue("_match"));
            case "Match.openMatch":
                m = me();
                if (!m.getString("sex").equals("2")) throw new Err(1001, "仅女神可以开启抢聊");
                m.put("_match", p("status").equals("1") ? 1 : 0);
                return o("ifok", m.getIntValue("_match"));

            // Photo
            case "Photo.MyPhoto":
                return myPhotos(me());
            case "Photo.SetPhoto":
                m = me();
                sign("uid", "thumb", "isprivate");
                need("thumb");
                photos.add(o("id", nid(), "uid", m.getString("id"), "thumb", p("thumb"), "status", 1));
                m.put("isUpPhoto", "1");
                msg = "上传成功";
                return myPhotos(m).get(0); // the photo just added (newest first), which the app appends
            case "Photo.DelPhoto": {
                String id = me().getString("id");
                if (!photos.removeIf(x -> x.getString("id").equals(p("photoid")) && x.getString("uid").equals(id)))
                    throw new Err(1001, "照片不存在");
                if (filter(photos, x -> x.getString("uid").equals(id)).isEmpty()) users.get(id).put("isUpPhoto", "0");
                msg = "删除成功";
                return null;
            }

            // The token is random hex that only this server's /upload accepts. It is not a Qiniu
            // upload token, which carries a policy signed with the account's keys, so uploads go
            // to this server and never to Qiniu.
            case "Upload.GetQiniuToken": {
                String token = hex();
                tokens.add(token);
                return o("token", token);
            }

            // User
            case "User.GetBaseInfo":
                m = me();
                return card(m, m, BASE);
            case "User.GetUserHome":
                m = users.get(p("uid"));
                t = user(p("liveuid"));
                if (m != null && m != t) visits.add(o("from", m.getString("id"), "to", t.getString("id"), "_t", now()));
                return card(t, m, HOME);
            case "User.SetAttent":
            case "User.SetBlack": {
                m = me();
                t = user(p("touid"));
                if (m == t) throw new Err(1001, "不能对自己操作");
                boolean f = svc.equals("User.SetAttent"), done = toggle(f ? "f" : "b", m.getString("id"), t.getString("id"));
                msg = f ? (done ? "关注成功" : "已取消关注") : (done ? "已加入黑名单" : "已移出黑名单");
                return null;
            }
            case "User.getBlackList":
                m = me();
                return cards(page(us(rels("b", m.getString("id"), null)), pi("p"), 20), m, PLAIN);
            case "User.GetFollowsList":
            case "User.GetFansList":
            case "User.getFriendsList": {
                m = me();
                String id = m.getString("id");
                List<String> ids = svc.equals("User.GetFansList") ? rels("f", null, id) : rels("f", id, null);
                if (svc.equals("User.getFriendsList")) ids.removeIf(x -> !has("f", x, id));
                return cards(page(us(ids), pi("p"), 20), m, FRIEND);
            }
            case "User.getVisitorList": {
                m = me();
                LinkedHashSet<String> ids = new LinkedHashSet<>();
                for (JSONObject x : reverse(visits)) if (x.getString("to").equals(m.getString("id"))) ids.add(x.getString("from"));
                return cards(page(us(ids), pi("p"), 20), m, PLAIN);
            }
            case "User.getGiftList": {
                m = me();
                JSONArray r = new JSONArray();
                for (JSONObject g : reverse(gifts)) {
                    t = users.get(g.getString("from"));
                    if (g.getString("to").equals(m.getString("id")) && t != null)
                        r.add(o("thumb", row(giftList, g.getString("gift")).getString("thumb"), "nums", g.getString("nums"),
                                "addtime", fmt(g.getLongValue("_t")), "userinfo", card(t, m, "avatar user_nickname")));
                }
                return o("list", page(r, pi("p"), 20));
            }
            case "User.getConversa": {
                m = me();
                String id = m.getString("id");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject s : shows.values())
                    if (s.getIntValue("state") == 2 && (s.getString("man").equals(id) || s.getString("anchor").equals(id))) l.add(s);
                l.sort(Comparator.comparingLong(s -> -s.getLongValue("t2")));
                JSONArray r = new JSONArray();
                for (JSONObject s : page(l, pi("p"), 20)) {
                    t = users.get(s.getString(s.getString("man").equals(id) ? "anchor" : "man"));
                    long t1 = s.getLongValue("t1");
                    if (t != null) r.add(o("liveinfo", card(t, m, BRIEF), "types", (s.getIntValue("type") == 1 ? "视频通话 " : "语音通话 ")
                            + (t1 == 0 ? "未接通" : hms((s.getLongValue("t2") - t1) / 1000)), "endtime", fmt(s.getLongValue("t2"))));
                }
                return r;
            }
            case "User.intimate": {
                m = me();
                String id = m.getString("id");
                List<Map.Entry<String, Integer>> l = new ArrayList<>();
                for (Map.Entry<String, Integer> e : intimacy.entrySet())
                    if (Arrays.asList(e.getKey().split("\\|")).contains(id)) l.add(e);
                l.sort(Comparator.comparingInt(e -> -e.getValue()));
                JSONArray r = new JSONArray();
                for (Map.Entry<String, Integer> e : page(l, pi("p"), 20)) {
                    t = users.get(e.getKey().replace(id, "").replace("|", ""));
                    if (t != null) r.add(o("userinfo", card(t, m, BRIEF), "intimate", "" + e.getValue()));
                }
                return r;
            }
            case "User.SetLocal":
                m = me();
                where(m);
                return null;
            case "User.setSex":
                m = me();
                if (!m.getString("sex").matches("[12]")) {
                    if (!p("sex").matches("[12]")) throw new Err(1001, "请选择性别");
                    m.put("sex", p("sex"));
                    if (p("sex").equals("1")) m.put("free_time", "3");
                }
                where(m);
                return o("isset", m.getString("sex"));
            case "User.editUserAvatar":
                m = me();
                need("avatar");
                m.put("avatar", p("avatar"));
                msg = "头像修改成功";
                return null;
            case "User.SetDisturbSwitch":
            case "User.SetVoiceSwitch":
            case "User.SetVideoSwitch":
            case "User.setLetterSwitch": {
                m = me();
                String key = svc.replaceAll("User\\.[Ss]et(.*)Switch", "is$1").toLowerCase();
                if (!p(key).matches("[01]")) throw new Err(1001, "参数错误");
                m.put(key, p(key));
                msg = "设置成功";
                return null;
            }
            case "User.SetVoiceValue":
            case "User.SetVideoValue":
                m = me();
                if (!m.getString("isauth").equals("2")) throw new Err(1001, "请先完成女神认证");
                if (!prices.stream().anyMatch(x -> ((JSONObject) x).getString("coin").equals(p("value")))) throw new Err(1001, "价格不在可选范围内");
                m.put(svc.equals("User.SetVoiceValue") ? "voice_value" : "video_value", p("value"));
                msg = "设置成功";
                return null;
            case "User.GetVoiceInfo":
            case "User.GetVideoInfo":
                return prices;
            case "User.GetReport":
            case "Dynamic.GetReport":
            case "Video.GetReport":
                return reasons;
            case "User.SetReport":
            case "Dynamic.SetReport":
            case "Video.SetReport": {
                m = me();
                String key = svc.startsWith("User") ? "touid" : svc.startsWith("Video") ? "videoid" : "dynamicid";
                sign("uid", key, "content");
                need(key, "content");
                reports.add(o("uid", m.getString("id"), "kind", key, "target", p(key), "content", p("content"), "thumb", p("thumb"), "_t", now()));
                msg = "举报成功，我们会尽快处理";
                return null;
            }
            case "User.SetFeedBack":
                m = me();
                sign("uid", "content");
                need("content");
                m.put("_feedback", p("content"));
                msg = "感谢您的反馈";
                return null;

            // lowercase user.* (change phone, edit profile)
            case "user.checkmobile":
                m = me();
                if (!p("mobile").equals(m.getString("mobile"))) throw new Err(1001, "手机号与当前绑定的不一致");
                code(p("mobile"));
                m.put("_checked", true);
                return null;
            case "user.bindmobile":
                m = me();
                if (!m.getString("mobile").isEmpty() && !m.getBooleanValue("_checked")) throw new Err(1001, "请先验证原手机号");
                if (find(u -> u.getString("mobile").equals(p("mobile"))) != null) throw new Err(1001, "该手机号已被绑定");
                code(p("mobile"));
                m.put("mobile", p("mobile"));
                m.put("_checked", false);
                msg = "绑定成功";
                return null;
            case "user.edituserinfo":
                m = me();
                need("name");
                m.put("user_nickname", p("name"));
                for (String k : ("birthday signature" + LABELS.replace(" city", "")).split(" ")) if (p.containsKey(k)) m.put(k, p(k));
                if (p("birthday").matches("\\d{4}.*"))
                    m.put("age", "" + Math.max(0, LocalDate.now().getYear() - Integer.parseInt(p("birthday").substring(0, 4))));
                m.put("isedit", "1");
                msg = "保存成功";
                return null;

            // Dynamic
            case "Dynamic.GetDynamicList":
            case "Dynamic.GetAttentionDynamic":
            case "Dynamic.getHomeDynamic": {
                m = me();
                String id = m.getString("id");
                List<JSONObject> l = filter(dyns, d -> users.containsKey(d.getString("uid")) && !has("b", id, d.getString("uid"))
                        && (!svc.equals("Dynamic.GetAttentionDynamic") || has("f", id, d.getString("uid")))
                        && (!svc.equals("Dynamic.getHomeDynamic") || d.getString("uid").equals(p("liveuid"))));
                Comparator<JSONObject> near = Comparator.comparingDouble(d -> km(d) < 0 ? 1e9 : km(d)),
                        newest = Comparator.comparingLong(d -> -d.getLongValue("_t"));
                l.sort(svc.equals("Dynamic.GetDynamicList") && p("type").equals("0") ? near : newest);
                JSONArray r = items(page(l, pi("p"), 10), m);
                // the feeds read uptime as Unix seconds; a user's own list (DynamicItem1Adapter) shows it as text
                if (svc.equals("Dynamic.getHomeDynamic")) for (Object x : r) ((JSONObject) x).put("uptime", ago(((JSONObject) x).getLongValue("uptime") * 1000));
                return r;
            }
            case "Dynamic.AddLike":
            case "Video.AddLike": {
                m = me();
                String key = svc.startsWith("Video") ? "videoid" : "dynamicid";
                sign("uid", key);
                // a user's videos come as dynamics (Video.GetHomeVideo) and the player likes them as such
                JSONObject d = row(svc.startsWith("Video") ? videos : dyns, p(key), null);
                if (d == null) d = row(videos, p(key));
                boolean liked = toggle("l", m.getString("id"), d.getString("id"));
                msg = liked ? "点赞成功" : "已取消点赞";
                return o("islike", liked ? "1" : "0", "likes", "" + rels("l", null, d.getString("id")).size());
            }
            case "Dynamic.setDynamic":
                m = me();
                sign("type", "uid");
                if (p("title").isEmpty() && p("thumb").isEmpty()) throw new Err(1001, "请输入动态内容");
                dyns.add(o("id", nid(), "uid", m.getString("id"), "title", p("title"), "thumb", p("thumb"), "href", p("href"),
                        "city", p("city"), "_lat", qla, "_lng", qln, "_t", now()));
                msg = "发布成功";
                return null;
            case "Dynamic.DelDynamic": {
                String id = me().getString("id");
                if (!dyns.removeIf(d -> d.getString("id").equals(p("dynamicid")) && d.getString("uid").equals(id)))
                    throw new Err(1001, "动态不存在或无权删除");
                comments.removeIf(c -> c.getString("did").equals(p("dynamicid")));
                msg = "删除成功";
                return null;
            }
            case "Dynamic.GetComments": {
                m = users.get(p("uid"));
                List<JSONObject> top = reverse(filter(comments, c -> c.getString("did").equals(p("dynamicid")) && c.getString("root").equals("0")));
                JSONArray r = new JSONArray();
                for (JSONObject c : page(top, pi("p"), 20)) {
                    List<JSONObject> rs = replies(c.getString("id"));
                    JSONObject x = comment(c);
                    x.put("replys", "" + rs.size());
                    x.put("replylist", comments(rs.subList(0, Math.min(2, rs.size()))));
                    r.add(x);
                }
                return o("commentlist", r);
            }
            case "Dynamic.GetReplys": {
                List<JSONObject> rs = replies(p("commentid"));
                int from = 0;
                for (int i = 0; i < rs.size(); i++) if (rs.get(i).getString("id").equals(p("last_replyid"))) from = i + 1;
                // no info when nothing is left: the app reads that as "no more replies"
                return from >= rs.size() ? null : o("lists", comments(rs.subList(from, Math.min(rs.size(), from + 10))));
            }
            case "Dynamic.SetComment": {
                m = me();
                JSONObject d = row(dyns, p("dynamicid"));
                need("content");
                String parent = p("parentid").isEmpty() ? "0" : p("parentid"), root = "0";
                if (!parent.equals("0")) {
                    root = p("commentid").isEmpty() || p("commentid").equals("0") ? parent : p("commentid");
                    row(comments, root);
                    row(comments, parent);
                }
                JSONObject c = o("id", nid(), "did", d.getString("id"), "uid", m.getString("id"), "root", root, "parent", parent,
                        "touid", p("touid"), "content", p("content"), "_t", now());
                comments.add(c);
                msg = "评论成功";
                return o("lists", comments(Collections.singletonList(c)));
            }

            // Video
            case "Video.getVideo": {
                m = me();
                String id = m.getString("id");
                JSONArray r = items(reverse(filter(videos, x -> users.containsKey(x.getString("uid")) && !has("b", id, x.getString("uid")))), m);
                for (Object x : r) ((JSONObject) x).put("userinfo", card(users.get(((JSONObject) x).getString("uid")), m, "avatar user_nickname video_value"));
                return r;
            }
            case "Video.GetHomeVideo":
                m = me();
                return items(page(reverse(filter(videos, x -> x.getString("uid").equals(p("liveuid")))), pi("p"), 20), m);
            case "Video.setVideo":
                m = me();
                sign("uid", "href", "thumb", "isprivate");
                need("href", "thumb");
                videos.add(o("id", nid(), "uid", m.getString("id"), "href", p("href"), "thumb", p("thumb"), "title", p("title"),
                        "content", p("content"), "_t", now()));
                msg = "发布成功";
                return null;

            // Label (call rating)
            case "Label.GetEvaluate":
                return o("good", good, "bad", bad);
            case "Label.SetEvaluate":
                me();
                t = user(p("liveuid"));
                for (String id : p("evaluateids").split(","))
                    if (!id.isEmpty()) add(t, id.compareTo("5") < 0 ? "_good" : "_bad", 1);
                msg = "评价成功";
                return null;

            // Charge, Vip (billing is a stand-in: orders are never paid)
            case "Charge.GetBalance":
                me();
                return o("rules", rules);
            case "Charge.getWxOrder":
            case "Charge.getAliOrder":
            case "Vip.GetWxOrder":
            case "Vip.GetAliOrder": {
                m = me();
                boolean vip = svc.startsWith("Vip");
                JSONObject r = row(vip ? vips : rules, p(vip ? "vipid" : "changeid"));
                if (!p("money").equals(r.getString(vip ? "coin_money" : "money")) || !vip && !p("coin").equals(r.getString("coin")))
                    throw new Err(1001, "订单金额不正确");
                String no = fmt(now(), "yyyyMMddHHmmss") + nid();
                // Orders are stored as "unpaid", and no service in this server ever changes that
                // status or adds coins or VIP time for an order.
                orders.add(o("orderno", no, "uid", m.getString("id"), "item", (vip ? "vip:" : "coin:") + r.getString("id"),
                        "money", p("money"), "status", "unpaid", "_t", now()));
                // The Alipay order string has only the trade number, amount and subject. Unlike a
                // server-built Alipay order string, it has no app_id, method or sign, so the
                // Alipay SDK cannot pay it.
                if (svc.contains("Ali")) return o("orderid", "out_trade_no=" + no + "&total_amount=" + p("money") + "&subject="
                        + (vip ? "VIP" : p("coin") + "coin"));
                String nonce = hex().substring(0, 16), ts = "" + now() / 1000;
                // The appid and partnerid are fixed strings. The sign is an uppercased MD5 of
                // order number, nonce and timestamp, not the WeChat Pay signature over the sorted
                // request parameters and merchant key, so the WeChat SDK cannot complete this
                // payment.
                return o("appid", "YOUR_WECHAT_APP_ID", "partnerid", "0000000000", "prepayid", "wx" + no, "noncestr", nonce,
                        "timestamp", ts, "sign", md5(no + nonce + ts).toUpperCase());
            }
            case "Vip.myVip":
                m = me();
                return o("isvip", m.getString("isvip"), "endtime", m.getString("_vipEnd") == null ? "" : m.getString("_vipEnd"), "list", vips);

            // Cash (withdraw): income is kept in votes, 10 votes = 1 yuan
            case "Cash.GetProfit":
                m = me();
                return o("total", "" + m.getIntValue("_votes") / 10, "votes", "" + m.getIntValue("_votes"),
                        "tips", "提现金额须为10元的整数倍，1-3个工作日内到账（10收益=1元）");
            case "Cash.getUserAccountList": {
                JSONObject a = accounts.get(me().getString("id"));
                return a == null ? null : o("id", a.getString("id"), "name", a.getString("name"), "account", a.getString("account"));
            }
            case "Cash.setUserAccount":
                m = me();
                need("account", "name");
                accounts.put(m.getString("id"), o("id", nid(), "name", p("name"), "account", p("account")));
                msg = "绑定成功";
                return null;
            case "Cash.setCash": {
                m = me();
                JSONObject a = accounts.get(m.getString("id"));
                if (a == null || !a.getString("id").equals(p("accountid"))) throw new Err(1001, "请先绑定提现账户");
                int cash = pi("cashvote");
                if (cash <= 0 || cash % 10 != 0 || !p("cashvote").trim().matches("\\d+")) throw new Err(1001, "提现金额必须为10元或10元的倍数");
                if (cash * 10 > m.getIntValue("_votes")) throw new Err(1001, "可提现金额不足");
                add(m, "_votes", -cash * 10);
                cashes.add(o("uid", m.getString("id"), "money", "" + cash, "status", "审核中", "_t", now()));
                notice(m.getString("id"), "您的" + cash + "元提现申请已提交，请等待审核。");
                msg = "提现申请已提交";
                return null;
            }
            case "Cash.cashOrder": {
                String id = me().getString("id");
                JSONArray r = new JSONArray();
                for (JSONObject c : page(reverse(filter(cashes, c -> c.getString("uid").equals(id)
                        && (p("times").isEmpty() || fmt(c.getLongValue("_t"), "yyyy-MM").equals(p("times"))))), pi("p"), 20))
                    r.add(o("money", c.getString("money"), "addtime", fmt(c.getLongValue("_t")), "status", c.getString("status")));
                return r;
            }

            // Agent (invitations, activity rewards): an invitee earns the inviter 1 yuan
            case "Agent.getAgentActive": {
                m = me();
                int n = mine(m).size();
                JSONArray r = new JSONArray();
                for (Object x : tiers) {
                    JSONObject tr = (JSONObject) x;
                    r.add(o("id", tr.getString("id"), "money", tr.getString("money"), "differ", "" + Math.max(0, tr.getIntValue("need") - n),
                            "isopen", n >= tr.getIntValue("need") ? 1 : 0, "isopens", has("a", m.getString("id"), tr.getString("id")) ? 1 : 0));
                }
                return r;
            }
            case "Agent.openActive": {
                m = me();
                JSONObject tr = row(tiers, p("id"));
                if (has("a", m.getString("id"), tr.getString("id"))) throw new Err(1001, "已经领取过此奖励");
                if (mine(m).size() < tr.getIntValue("need")) throw new Err(1001, "未达到领取奖励条件");
                rel.add("a:" + m.getString("id") + ":" + tr.getString("id"));
                add(m, "_votes", tr.getIntValue("money") * 10);
                msg = "领取成功，奖励已存入收益";
                return null;
            }
            case "Agent.getAllList": {
                m = me();
                JSONArray r = new JSONArray();
                for (Map.Entry<String, Integer> e : page(ranking(p("type")), pi("p"), 20))
                    r.add(o("userinfo", card(users.get(e.getKey()), m, "id avatar"), "nums", "" + e.getValue(), "total", "" + e.getValue()));
                return r;
            }
            case "Agent.getMyAgent": {
                m = me();
                List<Map.Entry<String, Integer>> rank = ranking("");
                int pos = 0;
                for (int i = 0; i < rank.size(); i++) if (rank.get(i).getKey().equals(m.getString("id"))) pos = i + 1;
                int n = mine(m).size();
                return o("link", link(m), "agent_num", "" + n, "ranking", pos == 0 ? "未上榜" : "" + pos, "total", "" + n);
            }
            case "Agent.getAgentImage":
                me();
                return posters;
            case "Agent.getMyList": {
                m = me();
                JSONArray r = new JSONArray();
                List<JSONObject> l = filter(reverse(mine(m)), iv -> users.containsKey(iv.getString("to"))
                        && (p("date").isEmpty() || fmt(iv.getLongValue("_t"), "yyyy-MM").equals(p("date")))
                        && (p("sex").isEmpty() || p("sex").equals(users.get(iv.getString("to")).getString("sex"))));
                for (JSONObject iv : page(l, pi("p"), 20))
                    r.add(o("userinfo", card(users.get(iv.getString("to")), m, "avatar user_nickname age sex"), "total", "1",
                            "addtime", fmt(iv.getLongValue("_t"))));
                return r;
            }

            // Auth (verification): submissions wait for review (approve() plays the reviewer)
            case "Auth.getGestrue":
                me();
                return o("thumb", url() + "/files/seed/selfie.png");
            case "Auth.setGestrue":
                m = me();
                need("video_href");
                m.put("_selfie", p("video_href"));
                m.put("isAuththumb", "1");
                if (m.getString("sex").equals("1") && !m.getString("isauth").equals("2")) m.put("isauth", "1");
                msg = "提交成功，请等待审核";
                return null;
            case "Auth.setCard":
                m = me();
                need("name", "card_front", "card_reverse");
                if (p("card_front").equals(p("card_reverse"))) throw new Err(1001, "请上传身份证正反两面");
                if (!p("card").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Err(1001, "身份证号格式不正确");
                m.put("_card", p("name") + ":" + p("card"));
                m.put("isRealNameAuth", "1");
                msg = "提交成功";
                return null;
            case "Auth.pushAyth":
                m = me();
                if (!m.getString("sex").equals("2")) throw new Err(1001, "仅女性用户可以申请女神认证");
                if (!on(m, "isedit") || !on(m, "isAuththumb") || !on(m, "isRealNameAuth")) throw new Err(1001, "请先完成全部认证资料");
                if (!m.getString("isauth").equals("2")) m.put("isauth", "1");
                msg = "提交成功，请等待审核";
                return null;
            default:
                throw new Err(400, "接口不存在: " + svc);
        }
    }

    // ---- state helpers ----

    private JSONObject me() throws Err {
        JSONObject u = users.get(p("uid"));
        if (u == null || p("token").isEmpty() || !p("token").equals(u.getString("_token"))) throw new Err(700, "登录状态已失效，请重新登录");
        u.put("_seen", now());
        return u;
    }

    private JSONObject user(String id) throws Err {
        JSONObject u = users.get(id);
        if (u == null) throw new Err(1001, "用户不存在");
        return u;
    }

    private JSONObject find(Predicate<JSONObject> f) {
        for (JSONObject u : users.values()) if (f.test(u)) return u;
        return null;
    }

    private JSONObject byMobile(String mobile) {
        JSONObject u = find(x -> mobile.equals(x.getString("mobile")));
        return u != null ? u : newUser(mobile, p("high_uid"));
    }

    private JSONObject newUser(String mobile, String inviter) {
        String id = String.valueOf(++userSeq);
        JSONObject u = o("id", id, "mobile", mobile, "user_nickname", "用户" + id, "avatar", "", "sex", "0", "age", "18",
                "birthday", "", "signature", "这个人很懒，什么都没有留下", "coin", "0", "free_time", "0", "isauth", "0", "isvip", "0",
                "isdisturb", "0", "isvoice", "1", "isvideo", "1", "isletter", "1", "voice_value", "20", "video_value", "30",
                "isedit", "0", "isAuththumb", "0", "isRealNameAuth", "0", "isUpPhoto", "0", "_reg", now(), "_seen", now());
        for (String k : LABELS.trim().split(" ")) u.put(k, "");
        users.put(id, u);
        if (users.containsKey(inviter) && !inviter.equals(id)) {
            invites.add(o("from", inviter, "to", id, "_t", now()));
            add(users.get(inviter), "_votes", 10);
        }
        notice(id, "欢迎加入！请文明交友，谨防诈骗，平台不会以任何理由向您索要密码或验证码。");
        return u;
    }

    private JSONObject login(JSONObject u) {
        u.put("_token", hex());
        u.put("_sig", "sig-" + hex());
        u.put("_seen", now());
        return o("id", u.getString("id"), "token", u.getString("_token"), "usersig", u.getString("_sig"), "avatar", u.getString("avatar"));
    }

    private void code(String mobile) throws Err {
        if (p("code").isEmpty() || !p("code").equals(codes.get(mobile))) throw new Err(1001, "验证码错误");
        codes.remove(mobile);
    }

    private void where(JSONObject u) {
        if (qla != 0 || qln != 0) {
            u.put("_lat", qla);
            u.put("_lng", qln);
        }
        if (!p("city").isEmpty()) u.put("city", p("city"));
        if (!p("province").isEmpty()) u.put("province", p("province"));
    }

    /** The payer gives coins to the receiver (income in votes); both grow closer. */
    private void pay(JSONObject from, JSONObject to, int coins, int code) throws Err {
        if (from.getIntValue("coin") < coins) throw new Err(code, "金币不足，请先充值");
        add(from, "coin", -coins);
        add(from, "_consume", coins);
        add(to, "_votes", coins);
        String a = from.getString("id"), b = to.getString("id");
        intimacy.merge(a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a, coins, Integer::sum);
    }

    private JSONObject show(JSONObject m, String peer) throws Err {
        JSONObject s = shows.get(p("showid"));
        String id = m.getString("id");
        if (s == null || !(s.getString("man").equals(id) && s.getString("anchor").equals(peer)
                || s.getString("anchor").equals(id) && s.getString("man").equals(peer))) throw new Err(1001, "通话不存在");
        return s;
    }

    private List<JSONObject> girls(JSONObject m, int type) {
        return filter(people(m), u -> u.getString("sex").equals("2") && u.getIntValue("_match") == 1 && online(u)
                && on(u, type == 1 ? "isvideo" : "isvoice") && !on(u, "isdisturb"));
    }

    private static int minPrice(List<JSONObject> girls, int type) {
        int min = Integer.MAX_VALUE;
        for (JSONObject g : girls) min = Math.min(min, g.getIntValue(type == 1 ? "video_value" : "voice_value"));
        return girls.isEmpty() ? 30 : min;
    }

    private List<JSONObject> people(JSONObject v) {
        return filter(new ArrayList<>(users.values()), u -> u != v && u.getString("sex").matches("[12]")
                && (v == null || !has("b", v.getString("id"), u.getString("id"))));
    }

    private List<JSONObject> us(Collection<String> ids) {
        List<JSONObject> l = new ArrayList<>();
        for (String id : ids) if (users.containsKey(id)) l.add(users.get(id));
        return l;
    }

    private List<JSONObject> mine(JSONObject m) {
        return filter(invites, x -> x.getString("from").equals(m.getString("id")));
    }

    private List<Map.Entry<String, Integer>> ranking(String type) {
        long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), now = now();
        long since = type.equals("0") ? day : type.equals("1") ? now - 7 * 86400000L : type.equals("2") ? now - 30 * 86400000L : 0;
        Map<String, Integer> n = new HashMap<>();
        for (JSONObject x : invites)
            if (x.getLongValue("_t") >= since && users.containsKey(x.getString("from"))) n.merge(x.getString("from"), 1, Integer::sum);
        List<Map.Entry<String, Integer>> l = new ArrayList<>(n.entrySet());
        l.sort(Comparator.comparingInt(e -> -e.getValue()));
        return l;
    }

    private int greets(JSONObject u) {
        String d = fmt(now(), "yyyyMMdd");
        if (!d.equals(u.getString("_gd"))) {
            u.put("_gd", d);
            u.put("_gl", 5);
        }
        return u.getIntValue("_gl");
    }

    private void notice(String uid, String content) {
        notices.add(o("uid", uid, "content", content, "_t", now()));
    }

    private JSONArray myPhotos(JSONObject m) {
        JSONArray r = new JSONArray();
        for (JSONObject x : reverse(filter(photos, x -> x.getString("uid").equals(m.getString("id")))))
            r.add(o("id", x.getString("id"), "thumb", x.getString("thumb"), "status", x.getIntValue("status")));
        return r;
    }

    private List<JSONObject> replies(String root) {
        return filter(comments, c -> c.getString("root").equals(root));
    }

    private JSONObject comment(JSONObject c) {
        JSONObject a = users.get(c.getString("uid")), to = users.get(c.getString("touid"));
        JSONObject x = o("id", c.getString("id"), "uid", c.getString("uid"), "commentid", c.getString("root").equals("0")
                ? c.getString("id") : c.getString("root"), "content", c.getString("content"), "datetime", ago(c.getLongValue("_t")),
                "userinfo", a == null ? o("avatar_thumb", "", "user_nickname", "已注销") : card(a, null, "avatar_thumb user_nickname"));
        if (!c.getString("parent").equals(c.getString("root")) && to != null) x.put("touserinfo", card(to, null, "user_nickname"));
        return x;
    }

    private JSONArray comments(List<JSONObject> l) {
        JSONArray r = new JSONArray();
        for (JSONObject c : l) r.add(comment(c));
        return r;
    }

    /** A dynamic or a short video as the list beans read it. */
    private JSONArray items(List<JSONObject> l, JSONObject v) {
        JSONArray r = new JSONArray();
        String me = v.getString("id");
        for (JSONObject d : l) {
            JSONObject a = users.get(d.getString("uid")), x = new JSONObject();
            if (a == null) continue;
            String id = d.getString("id"), th = str(d, "thumb");
            for (String k : "id uid title content thumb href city".split(" ")) x.put(k, str(d, k));
            x.put("thumbs", th.isEmpty() ? new JSONArray() : Arrays.asList(th.split(";")));
            x.put("likes", "" + rels("l", null, id).size());
            x.put("islike", has("l", me, id) ? "1" : "0");
            x.put("comments", "" + filter(comments, c -> c.getString("did").equals(id)).size());
            x.put("isAttention", has("f", me, a.getString("id")) ? "1" : "0");
            x.put("datetime", fmt(d.getLongValue("_t")));
            x.put("uptime", "" + d.getLongValue("_t") / 1000);
            x.put("online", online(a) ? 3 : 0);
            x.put("userinfo", card(a, v, "id user_nickname avatar avatar_thumb sex age isattent"));
            r.add(x);
        }
        return r;
    }

    private JSONArray cards(List<JSONObject> l, JSONObject v, String keys) {
        JSONArray r = new JSONArray();
        for (JSONObject u : l) r.add(card(u, v, keys));
        return r;
    }

    /** The user as seen by v, with the given keys; relative and derived keys are worked out here. */
    private JSONObject card(JSONObject u, JSONObject v, String keys) {
        JSONObject r = new JSONObject();
        String id = u.getString("id"), me = v == null ? "" : v.getString("id");
        for (String k : keys.split(" ")) {
            Object x;
            switch (k) {
                case "online": x = online(u) ? 3 : 0; break;
                case "isVip": x = u.getIntValue("isvip"); break;
                case "greetNums": x = greets(u); break;
                case "star": {
                    int g = u.getIntValue("_good"), b = u.getIntValue("_bad");
                    x = g + b == 0 ? 5f : Math.max(1, Math.round(10f * g / (g + b))) / 2f;
                    break;
                }
                case "level": x = "" + Math.min(10, 1 + (u.getIntValue("_consume") + u.getIntValue("_votes")) / 1000); break;
                case "thumb": case "avatar_thumb": x = u.getString("avatar"); break;
                case "name": x = u.getString("user_nickname"); break;
                case "u2t": case "isattent": x = has("f", me, id) ? "1" : "0"; break;
                case "isblack": x = has("b", me, id) ? "1" : "0"; break;
                case "distance": x = km(u) < 0 ? "" : String.format("%.1fkm", km(u)); break;
                case "lasttime": x = online(u) ? "在线" : ago(u.getLongValue("_seen")); break;
                case "link": x = link(u); break;
                case "voicelist": case "videolist": x = prices; break;
                case "photos_list": {
                    JSONArray a = new JSONArray();
                    for (JSONObject ph : filter(photos, ph -> ph.getString("uid").equals(id))) a.add(o("thumb", ph.getString("thumb")));
                    x = a;
                    break;
                }
                case "gift_list": {
                    JSONArray a = new JSONArray();
                    Set<String> seen = new HashSet<>();
                    for (JSONObject g : reverse(gifts))
                        if (g.getString("to").equals(id) && seen.add(g.getString("gift"))) {
                            JSONObject gl = row(giftList, g.getString("gift"), null);
                            a.add(o("name", gl.getString("name"), "thumb", gl.getString("thumb")));
                        }
                    x = a;
                    break;
                }
                default: x = u.getString(k);
            }
            r.put(k, x == null ? "" : x);
        }
        return r;
    }

    private boolean online(JSONObject u) {
        return u.getBooleanValue("_on") || now() - u.getLongValue("_seen") < 600000 && u.containsKey("_token");
    }

    private double km(JSONObject u) {
        double la = u.getDoubleValue("_lat"), ln = u.getDoubleValue("_lng"), r = Math.PI / 180;
        if (la == 0 && ln == 0 || qla == 0 && qln == 0) return -1;
        double a = Math.sin((la - qla) * r / 2), b = Math.sin((ln - qln) * r / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(la * r) * Math.cos(qla * r) * b * b));
    }

    private String link(JSONObject u) {
        return url() + "/share?uid=" + u.getString("id");
    }

    private boolean has(String kind, String a, String b) {
        return rel.contains(kind + ":" + a + ":" + b);
    }

    /** Flips a relation; true when it is now set. */
    private boolean toggle(String kind, String a, String b) {
        String k = kind + ":" + a + ":" + b;
        return rel.remove(k) ? false : rel.add(k);
    }

    /** The other ends of a relation, newest first; a or b is null for "any". */
    private List<String> rels(String kind, String a, String b) {
        List<String> l = new ArrayList<>();
        for (String r : rel) {
            String[] f = r.split(":");
            if (f[0].equals(kind) && (a == null || f[1].equals(a)) && (b == null || f[2].equals(b))) l.add(0, a == null ? f[1] : f[2]);
        }
        return l;
    }

    private JSONObject row(List<?> l, String id) throws Err {
        JSONObject r = row(l, id, null);
        if (r == null) throw new Err(1001, "参数错误");
        return r;
    }

    private static JSONObject row(List<?> l, String id, JSONObject dflt) {
        for (Object x : l) if (((JSONObject) x).getString("id").equals(id)) return (JSONObject) x;
        return dflt;
    }

    // ---- small utilities ----

    private String p(String k) {
        Object v = p.get(k);
        return v instanceof String ? (String) v : "";
    }

    private int pi(String k) {
        try {
            return Integer.parseInt(p(k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void need(String... keys) throws Err {
        for (String k : keys) if (p(k).trim().isEmpty()) throw new Err(1001, "参数错误");
    }

    /** sign = md5("k1=v1&k2=v2&...&" + SECRET) over the key-sorted signed keys (as MD5Util.MapMd5 and the
     *  literal signs build it), SECRET one of the placeholders the app names. */
    private void sign(String... keys) throws Err {
        String[] k = keys.clone();
        Arrays.sort(k);
        StringBuilder s = new StringBuilder();
        for (String x : k) s.append(s.length() > 0 ? "&" : "").append(x).append('=').append(p(x));
        for (String secret : SECRETS) if (md5(s + "&" + secret).equalsIgnoreCase(p("sign"))) return;
        throw new Err(1002, "签名错误");
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex() {
        return String.format("%032x", new BigInteger(128, RND));
    }

    private String nid() {
        return String.valueOf(++seq);
    }

    private static int add(JSONObject o, String k, int d) {
        int n = o.getIntValue(k) + d;
        o.put(k, k.startsWith("_") ? (Object) n : String.valueOf(n));
        return n;
    }

    private static boolean on(JSONObject u, String k) {
        return "1".equals(u.getString(k));
    }

    private static String str(JSONObject o, String k) {
        String s = o.getString(k);
        return s == null ? "" : s;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String fmt(long t) {
        return fmt(t, "yyyy-MM-dd HH:mm");
    }

    private static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    private static String ago(long t) {
        long m = (now() - t) / 60000;
        return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前";
    }

    private static String hms(long s) {
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static <T> List<T> page(List<T> l, int p, int size) {
        int from = (Math.max(1, p) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> f) {
        List<T> r = new ArrayList<>();
        for (T x : l) if (f.test(x)) r.add(x);
        return r;
    }

    private static <T> List<T> reverse(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONArray list(Object... xs) {
        return new JSONArray(new ArrayList<>(Arrays.asList(xs)));
    }

    /** Rows of constant data: keys space-separated, rows ";"-separated, fields ","-separated. */
    private static JSONArray table(String keys, String rows) {
        JSONArray a = new JSONArray();
        String[] k = keys.split(" ");
        for (String row : rows.split(";")) {
            String[] f = row.split(",");
            JSONObject o = new JSONObject(true);
            for (int i = 0; i < k.length; i++) o.put(k[i], f[i]);
            a.add(o);
        }
        return a;
    }

    // ---- seed data: a few users of both sexes with photos, dynamics and videos ----

    private String img(String key, int rgb) {
        BufferedImage b = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = b.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(35, 25, 50, 50);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(b, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(key, out.toByteArray());
        return url() + "/files/" + key;
    }

    private void seed() {
        String[] rows = {"小雨,2,22,上海,31.23,121.47,30,20,0,1", "安琪,2,24,北京,39.90,116.40,50,30,0,1",
                "糖糖,2,21,广州,23.13,113.26,80,50,0,0", "阿杰,1,26,上海,31.22,121.46,30,20,500,1", "大伟,1,28,深圳,22.54,114.06,30,20,0,0"};
        int[] colour = {0xF48FB1, 0xCE93D8, 0xFFCC80, 0x90CAF9, 0xA5D6A7};
        long t = now() - 3600000;
        for (int i = 0; i < rows.length; i++) {
            String[] f = rows[i].split(",");
            JSONObject u = newUser("1380000000" + (i + 1), "");
            String id = u.getString("id");
            u.putAll(o("user_nickname", f[0], "sex", f[1], "age", f[2], "city", f[3], "province", f[3], "_lat", num(f[4]),
                    "_lng", num(f[5]), "video_value", f[6], "voice_value", f[7], "coin", f[8], "_on", f[9].equals("1"),
                    "isauth", i == 4 ? "0" : "2", "free_time", f[1].equals("1") ? "3" : "0", "signature", "你好，很高兴认识你",
                    "avatar", img("seed/a" + i + ".png", colour[i]), "_match", f[1].equals("2") ? 1 : 0, "_reg", t + i, "isedit", "1"));
            photos.add(o("id", nid(), "uid", id, "thumb", img("seed/p" + i + ".png", colour[i] ^ 0x303030), "status", 1));
            u.put("isUpPhoto", "1");
            dyns.add(o("id", nid(), "uid", id, "title", i % 2 == 0 ? "今天天气真好，出来走走~" : "周末有人一起看电影吗？",
                    "thumb", img("seed/d" + i + ".png", colour[i] ^ 0x505050), "href", "", "city", f[3], "_lat", num(f[4]),
                    "_lng", num(f[5]), "_t", t + i * 60000));
            if (i < 2) {
                files.put("seed/v" + i + ".mp4", new byte[0]);
                videos.add(o("id", nid(), "uid", id, "href", url() + "/files/seed/v" + i + ".mp4", "thumb",
                        img("seed/vt" + i + ".png", colour[i] ^ 0x606060), "title", "日常分享", "content", "", "_t", t + i));
            }
        }
        rel.add("f:10004:10001");
        rel.add("f:10001:10004");
        rel.add("f:10005:10002");
        JSONObject d = dyns.get(0);
        String c = nid();
        comments.add(o("id", c, "did", d.getString("id"), "uid", "10004", "root", "0", "parent", "0", "touid", "", "content", "好漂亮！", "_t", t));
        comments.add(o("id", nid(), "did", d.getString("id"), "uid", "10001", "root", c, "parent", c, "touid", "10004", "content", "谢谢~", "_t", t + 1));
        for (Object g : giftList) ((JSONObject) g).put("thumb", img("seed/gift" + ((JSONObject) g).getString("id") + ".png", 0xFF5C8A));
        for (int i = 0; i < 2; i++) {
            slides.add(o("image", img("seed/banner" + i + ".png", i == 0 ? 0x7E57C2 : 0x26A69A), "url", url() + "/files/seed/banner" + i + ".png"));
            posters.add(o("backImg", img("seed/poster" + i + ".png", i == 0 ? 0xFFB74D : 0x4FC3F7), "codeImg", img("seed/code.png", 0x333333)));
        }
        img("seed/selfie.png", 0xBDBDBD);
        notice("", "系统公告：欢迎来到这里，请文明聊天，违规内容将被处理。");
    }
}
