/*
 * Stand-in for the app's backend, which can't be had here. A small JDK HttpServer + Gson program
 * that answers every endpoint the app calls (paths from ConstantHttp) with the envelope
 * {"success":"200","message":..,"data":..}, always HTTP 200 with JSON. Its store lives in memory,
 * seeded from stubs/server/seed.json; every answer is computed from the store and the request.
 * The SMS gateway is this console: a sent code is printed (and readable through smsCode()).
 * Orders are created unpaid; nothing here marks one paid except a test calling markPaid().
 * The audio and update files ({host}/media/...) come from a second port (serveFiles).
 * Run: java -cp <classes>:<gson.jar> server.StubServer [port]   (default 8080; 0 = any free port)
 */
package server;

import com.google.gson.*;
import com.lc.reputation.constant.ConstantHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {
    interface Endpoint { JsonElement run(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static class Req {
        Map<String, String> p = new HashMap<>();
        JsonObject u;
        String msg = "ok";
        String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int d) { try { return Integer.parseInt(p(k)); } catch (Exception e) { return d; } }
        JsonObject need() { if (u == null) throw new Fail("403", "您的登录信息已过期，请重新登录"); return u; }
        String uid() { return u == null ? "" : s(u, "id"); }
    }

    static final String SALT = "YOUR_MD5_SALT";
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Object LOCK = new Object();
    static final Map<String, Endpoint> routes = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    static JsonObject seed;
    static Map<String, List<JsonObject>> db;
    static int nextId = 1000;
    static String lastOrder;
    static HttpServer http;
    static ServerSocket files;
    static java.util.concurrent.ExecutorService pool;

    // ---------------------------------------------------------------- test / console hooks

    /** The last SMS code sent to this number, as the user would read it. */
    public static String smsCode(String mobile) { synchronized (LOCK) { return codes.get(mobile); } }

    /** The only way an order becomes paid: a test's own call. */
    public static void markPaid(String orderId) {
        synchronized (LOCK) {
            JsonObject o = one("orders", "id", orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            o.addProperty("paid", "1");
            if (s(o, "kind").equals("online")) {
                JsonObject u = one("users", "id", s(o, "user_id"));
                u.addProperty("status", "2");
                if (s(u, "xuexi_number").isEmpty()) u.addProperty("xuexi_number", "S" + (2024000 + Integer.parseInt(s(u, "id"))));
            }
        }
    }

    /** Publishes a newer app version, as the operators would; the version check then offers it. */
    public static void publishVersion(String versionNo, String versionName) {
        synchronized (LOCK) { seed.getAsJsonObject("version").addProperty("version_no", versionNo); seed.getAsJsonObject("version").addProperty("version_name", versionName); }
    }

    /** Id of the most recently created order. */
    public static String lastOrderId() { synchronized (LOCK) { return lastOrder; } }

    /** A token for an existing user, as a login would issue. */
    public static String issueToken(String userId) {
        synchronized (LOCK) { String t = UUID.randomUUID().toString().replace("-", ""); tokens.put(t, userId); return t; }
    }

    public static void main(String[] a) throws IOException {
        System.out.println("stand-in backend listening on port " + start(a.length > 0 ? Integer.parseInt(a[0]) : 8080));
    }

    /**
     * Starts on 127.0.0.1:port, loads a fresh store and returns the bound port. It also sets the
     * "reputation.host" property to itself, so an app whose ConstantHttp is loaded afterwards talks
     * to it. Port 0 takes the port that property already names (so a restart in the same JVM keeps
     * the address ConstantHttp holds), else a free one.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        String h = System.getProperty("reputation.host", "");
        int want = port == 0 && h.matches("http://127\\.0\\.0\\.1:\\d+") ? Integer.parseInt(h.substring(17)) : port;
        try { http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), want), 0); }
        catch (BindException e) { if (want == port) throw e; http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0); }
        http.createContext("/", StubServer::exchange);
        http.setExecutor(pool = java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        files = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> serveFiles(files));
        int p = http.getAddress().getPort();
        System.setProperty("reputation.host", "http://127.0.0.1:" + p);
        synchronized (LOCK) { load(); routes(); }
        return p;
    }

    /** Back to the seed data, on the same port. */
    public static void reset() throws IOException { synchronized (LOCK) { load(); } }

    public static synchronized void stop() { if (http != null) { http.stop(0); pool.shutdown(); try { files.close(); } catch (IOException e) { } } http = null; }

    static void load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) in = new FileInputStream(System.getProperty("reputation.seed", "stubs/server/seed.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { seed = new JsonParser().parse(r).getAsJsonObject(); }
        db = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray() && v.getAsJsonArray().size() > 0 && v.getAsJsonArray().get(0).isJsonObject()) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement x : v.getAsJsonArray()) { JsonObject r = x.getAsJsonObject(); if (!r.has("id")) r.addProperty("id", String.valueOf(nextId++)); l.add(r); }
                db.put(e.getKey(), l);
            }
        }
        codes.clear(); tokens.clear(); uploads.clear();
    }

    // ---------------------------------------------------------------- transport

    static String route(String path) {
        path = path.replace("%7Bpath%7D", "").replace("{path}", "");
        while (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        if (routes.containsKey(path)) return path;
        String best = null;
        for (String k : routes.keySet()) if (path.startsWith(k + "/") && (best == null || k.length() > best.length())) best = k;
        return best;
    }

    static void exchange(HttpExchange ex) throws IOException {
        try {
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getRawPath();
            if (ex.getRequestMethod().equals("GET")) { get(ex, URLDecoder.decode(path, "UTF-8"), host); return; }
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req();
            query(ex.getRequestURI().getRawQuery(), r.p);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (ct.contains("form") || text.contains("=")) query(text, r.p);
            JsonObject out = new JsonObject();
            synchronized (LOCK) {
                String k = route(path);
                try {
                    if (k == null) throw new Fail("404", "没有这个接口: " + path);
                    String uid = tokens.get(r.p("token"));
                    r.u = uid == null ? null : one("users", "id", uid);
                    JsonElement data = routes.get(k).run(r);
                    out.addProperty("success", "200");
                    out.addProperty("message", r.msg);
                    out.add("data", data == null ? new JsonObject() : data);
                } catch (Fail f) {
                    out.addProperty("success", f.code);
                    out.addProperty("message", f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", G.toJson(out).replace("{host}/media/", "http://127.0.0.1:" + files.getLocalPort() + "/media/").replace("{host}", host).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8", ("{\"success\":\"500\",\"message\":" + G.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        } finally { ex.close(); }
    }

    /** Web pages, images and uploaded heads the app loads by URL. */
    static void get(HttpExchange ex, String path, String host) throws IOException {
        byte[] b;
        synchronized (LOCK) { b = uploads.get(path); }
        if (b != null || path.startsWith("/img/")) { send(ex, 200, "image/png", b != null ? b : PNG); return; }
        if (path.equals("/qr")) { Map<String, String> q = new HashMap<>(); query(ex.getRequestURI().getRawQuery(), q); send(ex, 200, "image/png", qrPng(q.get("text"))); return; }
        String html = null;
        synchronized (LOCK) {
            JsonObject pages = seed.getAsJsonObject("pages");
            String byId = path + "?" + ex.getRequestURI().getRawQuery();   // pages named by id, e.g. /home/danye/html5?id=5
            if (pages.has(path) || pages.has(byId)) html = pages.get(pages.has(path) ? path : byId).getAsString();
            String[] seg = path.split("/");   // /page/<table>/<id>[/<field>]
            JsonObject row = seg.length >= 4 && db.containsKey(seg[2]) ? one(seg[2], "id", seg[3]) : null;
            if (html == null && row != null) html = "<h2>" + s(row, "title") + "</h2>" + s(row, seg.length > 4 ? seg[4] : "intro");
            if (html == null && path.equals("/page/share")) {
                Map<String, String> q = new HashMap<>(); query(ex.getRequestURI().getRawQuery(), q);
                JsonObject u = one("users", "id", q.get("user_id"));
                html = "<h2>" + (u == null ? "" : s(u, "nickname")) + " 邀请您一起学习</h2>";
            }
        }
        if (html == null) { send(ex, 404, "text/html; charset=UTF-8", "<p>not found</p>".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, "text/html; charset=UTF-8", ("<html><head><meta charset='utf-8'></head><body>" + html + "</body></html>").replace("{host}", host).getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG of the QR code of a text: the share links that the app's cards show as codes. */
    static byte[] qrPng(String text) throws IOException {
        com.google.zxing.common.BitMatrix m;
        try { m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240); }
        catch (com.google.zxing.WriterException e) { throw new IOException(e); }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    /** The address of the QR code image of a link. */
    static String qr(String link) throws UnsupportedEncodingException { return "{host}/qr?text=" + URLEncoder.encode(link, "UTF-8"); }

    /**
     * The audio files the app streams or downloads and the app update, on a plain socket: the JDK
     * HttpServer writes "Content-length", which the JVM's HttpURLConnection (Aria's, under
     * Robolectric) does not find as "Content-Length". A Range is answered 206 with Content-Range.
     */
    static void serveFiles(ServerSocket at) {
        while (!at.isClosed()) {
            try (Socket s = at.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] req = in.readLine().split(" ");
                String range = null;
                for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) if (h.toLowerCase().startsWith("range: bytes=")) range = h.substring(13).trim();
                boolean apk = req[1].endsWith(".apk");
                byte[] b = Arrays.copyOf(((apk ? "PK stand-in app update " : "ID3 stand-in audio ") + req[1]).getBytes(StandardCharsets.UTF_8), 65536);
                int from = range == null ? 0 : Integer.parseInt(range.substring(0, range.indexOf('-')));
                int to = range == null || range.endsWith("-") ? b.length - 1 : Integer.parseInt(range.substring(range.indexOf('-') + 1));
                String head = (range == null ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + b.length)
                        + "\r\nContent-Type: " + (apk ? "application/vnd.android.package-archive" : "audio/mpeg") + "\r\nContent-Length: " + (to + 1 - from) + "\r\nConnection: close\r\n\r\n";
                s.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!req[0].equals("HEAD")) s.getOutputStream().write(b, from, to + 1 - from);
            } catch (Exception e) {
                if (!at.isClosed()) e.printStackTrace();
            }
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream(); byte[] b = new byte[8192]; int n;
        while ((n = in.read(b)) > 0) o.write(b, 0, n);
        return o.toByteArray();
    }

    static void query(String q, Map<String, String> into) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- store helpers

    static String s(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static int n(JsonObject r, String k) { try { return (int) Double.parseDouble(s(r, k)); } catch (Exception e) { return 0; } }
    static List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }
    static List<JsonObject> where(String table, Object... kv) {
        return t(table).stream().filter(r -> { for (int i = 0; i < kv.length; i += 2) if (!s(r, (String) kv[i]).equals(String.valueOf(kv[i + 1]))) return false; return true; }).collect(Collectors.toList());
    }
    static JsonObject one(String table, Object... kv) { List<JsonObject> l = where(table, kv); return l.isEmpty() ? null : l.get(0); }
    static JsonObject add(String table, Object... kv) { JsonObject o = o(kv); if (!o.has("id")) o.addProperty("id", String.valueOf(nextId++)); t(table).add(o); return o; }
    static JsonObject must(String table, String id, String what) { JsonObject o = one(table, "id", id); if (o == null) throw new Fail("300", what + "不存在"); return o; }

    static JsonObject o(Object... kv) { JsonObject j = new JsonObject(); for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1])); return j; }
    static JsonElement el(Object v) {
        if (v == null) return new JsonPrimitive("");
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return G.toJsonTree(v);
    }
    static JsonObject copy(JsonObject r, String... keys) { JsonObject j = new JsonObject(); for (String k : keys) j.add(k, r.has(k) ? r.get(k) : new JsonPrimitive("")); return j; }

    /** One page of a list: {is_more, list}; pages count from 1. */
    static JsonObject page(Req r, List<?> all) {
        int size = Math.max(1, r.i("page_size", ConstantHttp.PAGE_SIZE)), from = (Math.max(1, r.i("now_page", 1)) - 1) * size;
        List<?> l = from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + size));
        return o("is_more", from + size < all.size() ? 1 : 0, "list", l);
    }

    /** The same page with is_more as text, for the replies whose beans read it as a String. */
    static JsonObject textPage(Req r, List<?> all) {
        JsonObject p = page(r, all);
        p.addProperty("is_more", s(p, "is_more"));
        return p;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }
    static String today() { return LocalDate.now().toString(); }
    static String md5(String x) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte c : MessageDigest.getInstance("MD5").digest(x.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", c));
        return b.toString();
    }
    static <T> List<T> filter(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    static String path(String url) { return url.startsWith("http") ? URI.create(url).getPath() : url; }
    static void on(String url, Endpoint h) { routes.put(path(url), h); }

    // ---------------------------------------------------------------- domain

    static JsonObject userinfo(JsonObject u) {
        return o("name", s(u, "name"), "nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"), "xuexi_number", s(u, "xuexi_number"),
                "status", s(u, "status"), "yaoqing_url", ConstantHttp.SHARE_URL + "?user_id=", "huanxin_username", "kefu_" + s(u, "id"),
                "huanxin_password", kefuPassword(s(u, "id")), "is_wx", s(u, "is_wx"), "mobile", s(u, "mobile"));
    }
    static String kefuPassword(String userId) { try { return md5(userId + SALT).substring(0, 12); } catch (Exception e) { return userId; } }

    static JsonObject login(JsonObject u) {
        return o("token", issueToken(s(u, "id")), "user_id", s(u, "id"), "bind", 1, "unionId", s(u, "unionId"), "userinfo", userinfo(u));
    }

    static JsonObject userByMobile(String mobile, boolean create) {
        JsonObject u = one("users", "mobile", mobile);
        if (u == null && create) u = add("users", "mobile", mobile, "name", "", "nickname", "用户" + mobile.substring(7), "headimgurl", "{host}/img/head.png",
                "status", "-1", "xuexi_number", "", "class_id", "", "company", "", "hangye_str", "", "zhiwu_str", "", "sex", "3", "birthday", "", "city", "",
                "is_wx", "0", "unionId", "", "invited_by", "", "created", today());
        return u;
    }

    static void checkCode(String mobile, String yzm) {
        if (yzm.isEmpty() || !yzm.equals(codes.get(mobile))) throw new Fail("300", "验证码错误");
        codes.remove(mobile);
    }
    static void checkSecret(Req r, String... parts) throws Exception {
        if (r.p.containsKey("secret") && !md5(String.join("", parts)).equalsIgnoreCase(r.p("secret"))) throw new Fail("300", "签名错误");
    }

    static boolean owns(JsonObject u, JsonObject c) {
        switch (s(c, "kind")) {
            case "free": return true;
            case "member": return u != null && s(u, "status").equals("2");
            default: return u != null && (one("orders", "user_id", s(u, "id"), "kind", "course", "pid", s(c, "id"), "paid", "1") != null
                    || one("class_codes", "used_by", s(u, "id"), "course_id", s(c, "id")) != null);
        }
    }
    static List<String> vids(JsonObject c) { List<String> l = new ArrayList<>(); for (JsonElement v : c.getAsJsonArray("videos")) l.add(s(v.getAsJsonObject(), "vid")); return l; }
    static Set<String> learned(String uid, String pid) { return where("learned", "user_id", uid, "pid", pid).stream().map(x -> s(x, "video_url")).collect(Collectors.toSet()); }
    static int jindu(String uid, JsonObject c) { List<String> v = vids(c); return v.isEmpty() ? 0 : (int) (100L * v.stream().filter(learned(uid, s(c, "id"))::contains).count() / v.size()); }
    static JsonObject planOf(String uid, String pid) { return one("plan_answers", "user_id", uid, "course_id", pid); }
    static JsonObject testOf(String uid, String pid) { return one("test_answers", "user_id", uid, "course_id", pid); }

    static int likes(String type, String pid) { return where("likes", "type", type, "pid", pid).size(); }
    static int liked(Req r, String type, String pid) { return r.u != null && one("likes", "user_id", r.uid(), "type", type, "pid", pid) != null ? 1 : 0; }
    static List<String> following(String uid) { return where("likes", "user_id", uid, "type", "6").stream().map(x -> s(x, "pid")).collect(Collectors.toList()); }
    static List<String> followers(String uid) { return where("likes", "pid", uid, "type", "6").stream().map(x -> s(x, "user_id")).collect(Collectors.toList()); }

    static int minutes(String uid, String date) { return where("learn_log", "user_id", uid).stream().filter(x -> date == null || s(x, "date").equals(date)).mapToInt(x -> n(x, "minutes")).sum(); }
    static int score(String uid, String pid) { return where("credits", "user_id", uid).stream().filter(x -> pid == null || s(x, "pid").equals(pid)).mapToInt(x -> n(x, "score")).sum(); }
    static int points(String uid) { return where("points", "user_id", uid).stream().mapToInt(x -> s(x, "type").equals("1") ? n(x, "point") : -n(x, "point")).sum(); }
    static int leiji(String uid) { return (int) where("clockins", "user_id", uid).stream().map(x -> s(x, "date")).distinct().count(); }
    static int lianxu(String uid) {
        Set<String> d = where("clockins", "user_id", uid).stream().map(x -> s(x, "date")).collect(Collectors.toSet());
        LocalDate day = LocalDate.now(); if (!d.contains(day.toString())) day = day.minusDays(1);
        int k = 0; while (d.contains(day.toString())) { k++; day = day.minusDays(1); }
        return k;
    }
    static void credit(String uid, String pid, String type, String title, int score) {
        JsonObject c = one("credits", "user_id", uid, "pid", pid, "type", type, "title", title);
        if (c == null) add("credits", "user_id", uid, "pid", pid, "type", type, "title", title, "score", String.valueOf(score), "time", now());
        else c.addProperty("score", String.valueOf(score));
    }

    /** 1-based rank of a value among all values (ties share a rank); 0 when it is 0. */
    static int rank(Collection<Integer> all, int mine) { return mine <= 0 ? 0 : 1 + (int) all.stream().filter(x -> x > mine).count(); }
    /** The rank as the ranking screen reads it: empty (未上榜) when there is none. */
    static String place(Collection<Integer> all, int mine) { return mine <= 0 ? "" : String.valueOf(rank(all, mine)); }
    static List<JsonObject> students() { return filter(t("users"), u -> !s(u, "class_id").isEmpty()); }
    static JsonObject klass(JsonObject u) { return one("classes", "id", s(u, "class_id")); }
    static int classScore(String cid) { return where("users", "class_id", cid).stream().mapToInt(u -> score(s(u, "id"), null)).sum(); }

    static JsonObject kecheng(Req r, JsonObject c) {
        String uid = r.uid(), id = s(c, "id");
        JsonObject p = planOf(uid, id);
        return o("id", Integer.parseInt(id), "title", s(c, "title"), "picurl", s(c, "picurl"), "live_picurl", s(c, "live_picurl"), "daoshi_title", s(c, "daoshi_title"),
                "zhiwei", s(c, "zhiwei"), "live_start_time", s(c, "live_start_time"), "time", s(c, "live_start_time"), "live_addr", s(c, "live_addr"),
                "is_lubo", n(c, "is_lubo"), "status", owns(r.u, c) ? "1" : "0", "complete3", testOf(uid, id) != null ? 1 : 0,
                "complete4", p != null ? 1 : 0, "is_piyue", n(p, "is_piyue"));
    }
    static JsonObject progress(Req r, JsonObject c, boolean strings) {
        String uid = r.uid(), id = s(c, "id");
        int j = jindu(uid, c);
        Object[] a = {j == 100 ? 1 : 0, where("comments", "user_id", uid, "pid", id).stream().anyMatch(x -> n(x, "type") == 3 || n(x, "type") == 4) ? 1 : 0,
                testOf(uid, id) != null ? 1 : 0, planOf(uid, id) != null ? 1 : 0};
        if (strings) for (int i = 0; i < 4; i++) a[i] = String.valueOf(a[i]);
        return o("id", Integer.parseInt(id), "title", s(c, "title"), "daoshi_title", s(c, "daoshi_title"), "picurl", s(c, "picurl"),
                "jindu", strings ? (Object) String.valueOf(j) : j, "a1", a[0], "a2", a[1], "a3", a[2], "a4", a[3], "is_piyue", n(planOf(uid, id), "is_piyue"));
    }
    static List<JsonObject> myCourses(Req r) { return filter(t("courses"), c -> !s(c, "kind").equals("free") && owns(r.u, c) || r.u != null && !where("learned", "user_id", r.uid(), "pid", s(c, "id")).isEmpty()); }

    /** Title and picture of what a comment or like points at, by its type. */
    static JsonObject target(String type, String pid) {
        String table = type.equals("2") ? "audios" : type.equals("7") ? "books" : type.equals("1") ? "videos" : "courses";
        JsonObject x = one(table, "id", pid);
        return x == null ? new JsonObject() : x;
    }
    static JsonObject commentRow(Req r, JsonObject c) {
        JsonObject u = one("users", "id", s(c, "user_id"));
        return o("id", s(c, "id"), "user_id", s(c, "user_id"), "nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"), "content", s(c, "content"),
                "time", s(c, "time"), "reply", s(c, "reply"), "reply_time", s(c, "reply_time"), "is_like", String.valueOf(liked(r, "5", s(c, "id"))),
                "like_count", String.valueOf(likes("5", s(c, "id"))));
    }
    static JsonObject person(Req r, String id) {
        JsonObject u = one("users", "id", id);
        return o("id", id, "nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"), "is_like", String.valueOf(liked(r, "6", id)));
    }

    /** Message kinds of the message center: 1 official, 2 live, 3 invitation, 4 likes on my comments, 5 replies, 6 new followers. */
    static List<JsonObject> inbox(String uid, int kind) {
        switch (kind) {
            case 4: return filter(t("likes"), l -> s(l, "type").equals("5") && !s(l, "user_id").equals(uid) && s(one("comments", "id", s(l, "pid")), "user_id").equals(uid));
            case 5: return filter(where("comments", "user_id", uid), c -> !s(c, "reply").isEmpty());
            case 6: return where("likes", "type", "6", "pid", uid);
            default: return filter(where("messages", "type", kind), m -> s(m, "user_id").isEmpty() || s(m, "user_id").equals(uid));
        }
    }
    static int unread(JsonObject u, int kind) { return u == null ? 0 : Math.max(0, inbox(s(u, "id"), kind).size() - n(u, "seen" + kind)); }
    static boolean anyUnread(JsonObject u) { for (int k = 1; k <= 6; k++) if (unread(u, k) > 0) return true; return false; }
    static List<JsonObject> read(Req r, int kind) {
        List<JsonObject> l = inbox(r.uid(), kind);
        r.u.addProperty("seen" + kind, l.size());
        List<JsonObject> rev = new ArrayList<>(l); Collections.reverse(rev); return rev;
    }

    static JsonObject newOrder(JsonObject u, String kind, String pid, String title, String pic, String price) {
        JsonObject o = add("orders", "order_no", "NO" + System.currentTimeMillis() + nextId, "user_id", s(u, "id"), "kind", kind, "pid", pid,
                "title", title, "picurl", pic, "sum_price", price, "time", now(), "paid", "0");
        lastOrder = s(o, "id");
        System.out.println("[pay] order " + lastOrder + " created unpaid: " + title + " " + price);
        return o;
    }
    static String price(Req r) {
        try { double d = Double.parseDouble(r.p("reward_price")); if (d > 0 && d <= 10000) return String.format("%.2f", d); } catch (Exception ignored) { }
        throw new Fail("300", "金额不正确");
    }
    static JsonElement alipay(JsonObject o) throws Exception {
        String biz = G.toJson(o("out_trade_no", s(o, "order_no"), "total_amount", s(o, "sum_price"), "subject", s(o, "title")));
        // Alipay's app order string carries an RSA2 signature, base64-encoded over its sorted
        // parameters, as sign_type says. Here sign is a hex MD5 of the biz content and SALT, and
        // app_id is fixed.
        return o("sing", "app_id=stand-in&method=alipay.trade.app.pay&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&sign_type=RSA2&sign=" + md5(biz + SALT));
    }
    static JsonElement wxpay(JsonObject o) throws Exception {
        String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = md5(s(o, "order_no")).substring(0, 16);
        // WeChat's app payment signs the sorted key=value list of appid, noncestr, package,
        // partnerid, prepayid and timestamp with the merchant key. Here sign is an uppercase MD5
        // of the order number, nonce, timestamp and SALT. No appid is sent, and partnerid is
        // fixed.
        return o("responseData", o("appResponse", o("partnerid", "stand-in", "prepayid", "wx" + s(o, "id"), "noncestr", nonce, "timestamp", ts,
                "package", "Sign=WXPay", "sign", md5(s(o, "order_no") + nonce + ts + SALT).toUpperCase())));
    }

    static JsonObject course(String id) { return must("courses", id, "课程"); }
    static JsonArray options(JsonObject q) {
        JsonArray a = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("options")) a.add(o("x", e.getAsJsonArray().get(0), "c", e.getAsJsonArray().get(1), "type", 0, "select", false));
        return a;
    }
    static String letters(String a) { char[] c = a.replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray(); Arrays.sort(c); return new String(c); }
    static JsonArray answers(Req r, String key) {
        try { return new JsonParser().parse(r.p(key)).getAsJsonArray(); } catch (Exception e) { throw new Fail("300", "提交的答案格式不正确"); }
    }

    // ---------------------------------------------------------------- endpoints

    static void routes() {
        routes.clear();
        // login and account
        on(ConstantHttp.SEND_CODE_URL, r -> {
            String m = r.p("mobile");
            if (!m.matches("1\\d{10}")) throw new Fail("300", "请输入正确的手机号");
            String code = String.valueOf(100000 + new Random().nextInt(900000));   // six digits, as PhoneCode takes
            codes.put(m, code);
            System.out.println("[sms] to " + m + ": your code is " + code);
            r.msg = "验证码已发送";
            return null;
        });
        on(ConstantHttp.CKECK_YZM_URL, r -> {
            checkSecret(r, r.p("mobile"), SALT, r.p("yzm"));
            checkCode(r.p("mobile"), r.p("yzm"));
            return login(userByMobile(r.p("mobile"), true));
        });
        on(ConstantHttp.BING_PHONE_URL, r -> {
            checkCode(r.p("mobile"), r.p("yzm"));
            JsonObject u = userByMobile(r.p("mobile"), true);
            JsonObject pending = one("wx_pending", "unionId", r.p("unionId"));
            u.addProperty("unionId", r.p("unionId"));
            u.addProperty("is_wx", "1");
            if (pending != null && s(u, "status").equals("-1")) { u.addProperty("nickname", s(pending, "wxName")); u.addProperty("headimgurl", s(pending, "wxUserImg")); }
            return login(u);
        });
        on(ConstantHttp.ONE_LOGIN, r -> {
            if (!r.p("mobile").matches("1\\d{10}") || !md5(r.p("mobile") + SALT).equalsIgnoreCase(r.p("secret"))) throw new Fail("300", "一键登录校验失败");
            return login(userByMobile(r.p("mobile"), true));
        });
        on(ConstantHttp.QULICK_LOGIN_URL, r -> {
            JsonObject d = login(r.need());
            tokens.remove(r.p("token"));
            return d;
        });
        on(ConstantHttp.WX_LOGIN, r -> {
            if (r.p("unionId").isEmpty()) throw new Fail("300", "微信授权失败");
            JsonObject u = one("users", "unionId", r.p("unionId"));
            if (u != null) return login(u);
            JsonObject w = one("wx_pending", "unionId", r.p("unionId"));
            if (w == null) add("wx_pending", "unionId", r.p("unionId"), "wxName", r.p("wxName"), "wxUserImg", r.p("wxUserImg"), "openId", r.p("openId"));
            return o("bind", 0, "unionId", r.p("unionId"));
        });
        on(ConstantHttp.POST_SET_PUSHID_RESULT_URL, r -> { r.need().addProperty("push_id", r.p("registeridID")); return null; });
        on(ConstantHttp.POST_UPDATE_PHONE_RESULT_URL, r -> {
            JsonObject u = r.need();
            String m = r.p("mobile");
            checkSecret(r, m, SALT, r.p("yzm"));
            checkCode(m, r.p("yzm"));
            JsonObject other = one("users", "mobile", m);
            if (other != null && other != u) throw new Fail("300", "该手机号已被使用");
            u.addProperty("mobile", m);
            r.msg = "手机号已更换";
            return null;
        });
        on(ConstantHttp.WX_BIND, r -> {
            JsonObject u = r.need(), other = one("users", "unionId", r.p("UnionID"));
            if (r.p("UnionID").isEmpty()) throw new Fail("300", "微信授权失败");
            if (other != null && other != u) throw new Fail("300", "该微信已绑定其他账号");
            u.addProperty("unionId", r.p("UnionID"));
            u.addProperty("is_wx", "1");
            return null;
        });
        on(ConstantHttp.GET_CHECK_STATES, r -> {
            JsonObject u = r.need(), a = seed.getAsJsonObject("about");
            String st = s(u, "status");
            String name = st.equals("2") ? "已通过" : st.equals("-1") ? "待完善资料" : one("orders", "user_id", s(u, "id"), "kind", "online") != null ? "审核中" : "未报名";
            return o("tel", s(a, "phone"), "number", s(u, "xuexi_number"), "work_time", s(a, "work_time"), "tip", "感谢您的信任", "status_name", name, "status", n(u, "status"));
        });
        on(ConstantHttp.GET_JOB_LIST_URL, r -> seed.get("jobs"));
        on(ConstantHttp.SAVE_USER_INFO, r -> {
            JsonObject u = r.need();
            if (r.p("name").isEmpty()) throw new Fail("300", "请填写姓名");
            u.addProperty("name", r.p("name"));
            if (s(u, "nickname").startsWith("用户")) u.addProperty("nickname", r.p("name"));
            u.addProperty("hangye_str", r.p("hangye_str"));
            u.addProperty("zhiwu_str", r.p("zhiwu_str"));
            head(u, r.p("headimg_base64"));
            if (s(u, "status").equals("-1")) u.addProperty("status", "1");
            return userinfo(u);
        });

        // home, learn page, messages
        on(ConstantHttp.FIND_PAGE_URL, r -> {
            JsonObject free = one("courses", "kind", "free");
            List<JsonObject> audios = t("audios").stream().map(a -> copy(a, "id", "title", "picurl", "mp3_time", "people")).collect(Collectors.toList());
            List<JsonObject> videos = t("videos").stream().map(v -> { JsonObject x = copy(v, "id", "title", "intro", "picurl", "vid", "video_time", "type"); x.add("video_url", v.get("vid")); return x; }).collect(Collectors.toList());
            return o("message", anyUnread(r.u) ? "1" : "0", "banner", seed.get("banners"), "nav_pic", seed.get("nav_pic"), "business", o("list", audios),
                    "video", o("list", videos), "free", o("id", free == null ? "0" : s(free, "id"), "pic", o("picurl", s(free, "live_picurl"))),
                    "is_student", r.u != null && s(r.u, "status").equals("2") ? 1 : 0);
        });
        on(ConstantHttp.COURSE_PAGE_URL, r -> {
            List<JsonObject> all = t("courses").stream().map(c -> kecheng(r, c)).collect(Collectors.toList());
            JsonObject free = one("courses", "kind", "free"), tk = seed.getAsJsonObject("tingke"), tc = one("courses", "id", s(tk, "course_id"));
            boolean ended = s(free, "live_start_time").compareTo(now()) < 0;
            List<JsonObject> types = t("kecheng_types").stream().map(k -> o("id", Integer.parseInt(s(k, "id")), "title", s(k, "title"), "picurl", s(k, "picurl"))).collect(Collectors.toList());
            return o("status", r.u == null ? 0 : n(r.u, "status"),
                    "list1", o("tip", seed.get("tips"), "fankui", seed.get("fankui"), "kecheng_list", filter(all, k -> s(k, "status").equals("1")),
                            "tingke", o("status", n(tk, "status"), "is_end", s(tc, "live_start_time").compareTo(now()) < 0 ? 1 : 0, "live_addr", s(tc, "live_addr"),
                                    "tingke_data", o("id", s(tc, "id"), "title", s(tc, "title"), "time", s(tc, "live_start_time"))),
                            "gongkai", free == null ? o("id", 0, "title", "", "time", " ", "daoshi_headimgurl", "", "if_yuyue", 0, "is_end", 0)
                                    : o("id", s(free, "id"), "title", s(free, "title"), "time", s(free, "live_start_time"), "daoshi_headimgurl", s(free, "daoshi_headimgurl"),
                                    "if_yuyue", one("appointments", "user_id", r.uid(), "course_id", s(free, "id")) != null ? 1 : 0, "is_end", ended ? 1 : 0)),
                    "list2", o("banner", seed.get("banners"), "kecheng_type", types, "new_kecheng", all.get(all.size() - 1), "kecheng_list", all,
                            "yinpin", t("audios").stream().map(a -> copy(a, "id", "title")).collect(Collectors.toList())));
        });
        on(ConstantHttp.POST_NEW_MESSAGE_RESULT_URL, r -> o("message", anyUnread(r.u) ? 1 : 0));
        on(ConstantHttp.POST_MESSAGE_CENTER_RESULT_URL, r -> {
            JsonObject u = r.need(), d = o("message", anyUnread(u) ? 1 : 0);
            for (int k = 1; k <= 6; k++) {
                d.addProperty("type" + k + "_num", unread(u, k));
                List<JsonObject> l = inbox(s(u, "id"), k);
                if (k <= 3 && !l.isEmpty()) { JsonObject m = l.get(l.size() - 1); d.add("type" + k + "_message", o("num", unread(u, k), "time", s(m, "time"), "title", s(m, "title"))); }
            }
            return d;
        });
        on(ConstantHttp.POST_NEW_VERSION_URL, r -> {
            JsonObject v = seed.getAsJsonObject("version").deepCopy();
            v.addProperty("is_update", r.i("now_no", 0) < n(v, "version_no") ? 1 : 0);
            return v;
        });
        on(ConstantHttp.UPLOAD_LOCAL_URL, r -> { r.need().addProperty("city_now", r.p("city")); return null; });
        on(ConstantHttp.ADD_LEARN_TIME, r -> {
            if (r.u == null) return null;
            int m = Math.max(0, Math.min(10, r.i("num", 0)));
            JsonObject l = one("learn_log", "user_id", r.uid(), "date", today());
            if (l == null) add("learn_log", "user_id", r.uid(), "date", today(), "minutes", String.valueOf(m));
            else l.addProperty("minutes", String.valueOf(n(l, "minutes") + m));
            return null;
        });
        on(ConstantHttp.POST_SET_ZHAN_RESULT_URL, r -> { r.need(); return page(r, read(r, 4).stream().map(l -> {
            JsonObject c = one("comments", "id", s(l, "pid")), u = one("users", "id", s(l, "user_id")), tg = target(s(c, "type"), s(c, "pid"));
            return o("type", n(c, "type"), "pid", s(c, "pid"), "user_id", s(l, "user_id"), "nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"),
                    "daoshi_title", s(tg, "daoshi_title"), "daoshi_picurl", s(tg, "daoshi_headimgurl"), "title", s(tg, "title"), "content", s(c, "content"), "time", s(l, "time"), "p_pic", s(tg, "picurl"));
        }).collect(Collectors.toList())); });
        on(ConstantHttp.POST_SET_COMMENTS_RESULT_URL, r -> { r.need(); JsonObject a = seed.getAsJsonObject("about"); return page(r, read(r, 5).stream().map(c -> {
            JsonObject tg = target(s(c, "type"), s(c, "pid"));
            return o("type", n(c, "type"), "pid", s(c, "pid"), "user_id", "0", "nickname", s(a, "name"), "headimgurl", s(a, "logo"), "daoshi_title", s(tg, "daoshi_title"),
                    "daoshi_picurl", s(tg, "daoshi_headimgurl"), "title", s(tg, "title"), "content", s(c, "reply"), "time", s(c, "reply_time"), "p_pic", s(tg, "picurl"));
        }).collect(Collectors.toList())); });
        String[] msgUrls = {ConstantHttp.POST_SET_GUANFANG_RESULT_URL, ConstantHttp.POST_SET_LIVE_RESULT_URL, ConstantHttp.POST_INVITATION_RESULT_URL};
        for (int k = 1; k <= 3; k++) { int kind = k; on(msgUrls[k - 1], r -> { r.need(); return page(r, read(r, kind).stream().map(m -> copy(m, "title", "content", "time")).collect(Collectors.toList())); }); }
        on(ConstantHttp.POST_SET_FOCUS_RESULT_URL, r -> { r.need(); return page(r, read(r, 6).stream().map(l -> {
            JsonObject p = person(r, s(l, "user_id")); p.addProperty("time", s(l, "time")); p.addProperty("is_like", liked(r, "6", s(l, "user_id"))); return p;
        }).collect(Collectors.toList())); });
        on(ConstantHttp.POST_SEARCH_RESULT_URL, r -> {
            String k = r.p("keywords");
            if (k.isEmpty()) throw new Fail("300", "请输入关键词");
            List<JsonObject> j = new ArrayList<>();
            String[][] kinds = {{"audios", "1"}, {"books", "2"}, {"courses", "3"}};
            for (String[] kd : kinds) for (JsonObject x : t(kd[0])) if (s(x, "title").contains(k) || s(x, "intro").contains(k))
                j.add(o("id", s(x, "id"), "title", s(x, "title"), "content", s(x, "intro").replaceAll("<[^>]+>", ""), "lanmu_title", kd[1].equals("3") ? "课程" : s(x, "lanmu_title"),
                        "people", n(x, "people"), "picurl", s(x, "picurl"), "type", Integer.parseInt(kd[1])));
            return o("jiangyi", j,
                    "kecheng", filter(t("courses"), c -> s(c, "title").contains(k) || s(c, "daoshi").contains(k)).stream().map(c -> copy(c, "id", "title", "daoshi", "picurl")).collect(Collectors.toList()),
                    "user", filter(t("users"), u -> s(u, "nickname").contains(k)).stream().map(u -> person(r, s(u, "id"))).collect(Collectors.toList()));
        });
        on(ConstantHttp.SET_LIKE_URL, r -> {
            JsonObject u = r.need();
            String type = r.p("type"), pid = r.p("pid"), set = r.p("set");
            if (!type.matches("[1-7]")) throw new Fail("300", "类型不正确");
            String table = type.equals("5") ? "comments" : type.equals("6") ? "users" : type.equals("2") ? "audios" : type.equals("7") ? "books" : type.equals("1") ? "videos" : "courses";
            must(table, pid, "内容");
            if (type.equals("6") && pid.equals(s(u, "id"))) throw new Fail("300", "不能关注自己");
            JsonObject l = one("likes", "user_id", s(u, "id"), "type", type, "pid", pid);
            if (set.equals("1") && l == null) add("likes", "user_id", s(u, "id"), "type", type, "pid", pid, "time", now());
            if (set.equals("0") && l != null) t("likes").remove(l);
            return o("set", set.equals("1") ? "1" : "0", "like_count", String.valueOf(likes(type, pid)), "type", type);
        });

        // courses, tests, plans
        on(ConstantHttp.COURSE_DETAIL_URL, r -> courseDetail(r, course(r.p("id"))));
        on(ConstantHttp.PAY_COURSE_DETAIL_URL, r -> courseDetail(r, course(r.p("pid"))));
        on(ConstantHttp.GET_COMMENT, r -> {
            List<JsonObject> l = where("comments", "type", r.p("type"), "pid", r.p("pid"));
            Collections.reverse(l);
            return textPage(r, l.stream().map(c -> commentRow(r, c)).collect(Collectors.toList()));
        });
        on(ConstantHttp.SET_COMMENT, r -> {
            JsonObject u = r.need();
            String content = r.p("content"), type = r.p("type"), pid = r.p("pid");
            if (content.isEmpty()) throw new Fail("300", "请输入内容");
            for (JsonElement w : seed.getAsJsonArray("sensitive")) if (content.contains(w.getAsString())) throw new Fail("300", "内容包含敏感词");
            if (one("comments", "user_id", s(u, "id"), "type", type, "pid", pid, "content", content) != null) throw new Fail("301", "您已发表过相同的评论");
            if (target(type, pid).size() == 0) throw new Fail("300", "内容不存在");
            add("comments", "user_id", s(u, "id"), "type", type, "pid", pid, "content", content, "time", now(), "reply", "", "reply_time", "", "if_biji", r.p("if_biji").equals("1") ? "1" : "0");
            r.msg = "发表成功";
            return null;
        });
        on(ConstantHttp.KECHEGN_FINISH, r -> finish(r, "course", course(r.p("id"))));
        on(ConstantHttp.BUSINESS_FINISH, r -> {
            JsonObject a = one("audios", "id", r.p("id"));
            return finish(r, a != null ? "audio" : "book", a != null ? a : must("books", r.p("id"), "内容"));
        });
        on(ConstantHttp.POST_SET_LEARNED_RESULT_URL, r -> {
            JsonObject u = r.need(), c = course(r.p("pid"));
            String v = r.p("video_url");
            if (one("learned", "user_id", s(u, "id"), "type", r.p("type"), "pid", s(c, "id"), "video_url", v) != null) return null;
            add("learned", "user_id", s(u, "id"), "type", r.p("type"), "pid", s(c, "id"), "video_url", v, "time", now());
            int i = vids(c).indexOf(v);
            if (i >= 0) credit(s(u, "id"), s(c, "id"), s(c, "kind").equals("paid") ? "2" : "1",
                    s(c, "title") + " " + s(c.getAsJsonArray("videos").get(i).getAsJsonObject(), "title"), 2);
            return null;
        });
        on(ConstantHttp.COURSE_APPOINTMENT_URL, r -> {
            JsonObject c = course(r.p("id"));
            long rest = 0;
            try { rest = Math.max(0, (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s(c, "live_start_time")).getTime() - System.currentTimeMillis()) / 1000); } catch (Exception ignored) { }
            return o("title", s(c, "title"), "live_addr", s(c, "live_addr"), "live_picurl", s(c, "live_picurl"), "intro_html", "{host}/page/courses/" + s(c, "id"), "rest_time", rest,
                    "is_ling", one("appointments", "user_id", r.uid(), "course_id", s(c, "id")) != null ? 1 : 0);
        });
        on(ConstantHttp.SET_COURSE_APPOINTMENT_URL, r -> {
            JsonObject u = r.need(), c = course(r.p("id"));
            if (one("appointments", "user_id", s(u, "id"), "course_id", s(c, "id")) == null) add("appointments", "user_id", s(u, "id"), "course_id", s(c, "id"), "time", now());
            r.msg = "预约成功";
            return null;
        });
        on(ConstantHttp.GET_ADD_RESEARCH_URL, r -> {
            JsonObject k = must("kecheng_types", r.p("type"), "课程分类");
            return o("type_info", copy(k, "title", "intro"), "list", where("courses", "kecheng_type", s(k, "id")).stream().map(c -> kecheng(r, c)).collect(Collectors.toList()));
        });
        on(ConstantHttp.POST_GOLDEN_SENTENCE_RESULT_URL, r -> {
            JsonObject c = course(r.p("id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement j : c.getAsJsonArray("jinju")) l.add(o("jinju", j.getAsString()));
            return o("status", r.u == null ? 0 : n(r.u, "status"), "daoshi", s(c, "daoshi"), "daoshi_headimgurl", s(c, "daoshi_headimgurl"), "zhiwei", s(c, "zhiwei"), "list", l,
                    "yaoqing", o("userheadimg", s(r.u, "headimgurl"), "content", s(r.u, "nickname") + " 邀请你一起学习《" + s(c, "title") + "》", "code_url", qr(ConstantHttp.SHARE_URL + "?user_id=" + r.uid())));
        });
        on(ConstantHttp.POST_TEST_URL, r -> { r.need(); return page(r, filter(t("courses"), c -> c.has("test")).stream().map(c -> {
            JsonObject a = testOf(r.uid(), s(c, "id"));
            return o("id", Integer.parseInt(s(c, "id")), "title", s(c.getAsJsonObject("test"), "exam_title"), "picurl", s(c, "picurl"),
                    "status", a != null ? 2 : owns(r.u, c) ? 1 : 0, "user_score", n(a, "score"), "is_piyue", a != null ? 1 : 0);
        }).collect(Collectors.toList())); });
        on(ConstantHttp.POST_PLAN_URL, r -> { r.need(); return page(r, filter(t("courses"), c -> c.has("plan")).stream().map(c -> {
            JsonObject a = planOf(r.uid(), s(c, "id"));
            return o("id", Integer.parseInt(s(c, "id")), "title", s(c.getAsJsonObject("plan"), "title"), "picurl", s(c, "picurl"),
                    "status", a != null ? 2 : owns(r.u, c) ? 1 : 0, "user_score", n(a, "get_score"), "is_piyue", n(a, "is_piyue"));
        }).collect(Collectors.toList())); });
        on(ConstantHttp.POST_COURSE_TEST_URL, r -> {
            JsonObject c = course(r.p("id")), test = c.getAsJsonObject("test");
            if (test == null) throw new Fail("300", "该课程没有测试");
            if (!owns(r.need(), c)) throw new Fail("300", "请先学习该课程");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : test.getAsJsonArray("questions")) { JsonObject q = e.getAsJsonObject(); l.add(o("id", s(q, "id"), "title", s(q, "title"), "type", n(q, "type"), "score", n(q, "score"), "option_str", options(q))); }
            return o("exam_title", s(test, "exam_title"), "intro", s(test, "intro"), "list", l);
        });
        on(ConstantHttp.POST_COURSE_ANSWER_URL, r -> {
            JsonObject u = r.need(), c = course(r.p("id")), test = c.getAsJsonObject("test");
            if (test == null || !owns(u, c)) throw new Fail("300", "无法提交该测试");
            JsonObject given = new JsonObject();
            for (JsonElement e : answers(r, "answer_json")) given.addProperty(s(e.getAsJsonObject(), "id"), letters(s(e.getAsJsonObject(), "answer")));
            int score = 0;
            for (JsonElement e : test.getAsJsonArray("questions")) { JsonObject q = e.getAsJsonObject(); if (letters(s(q, "answer")).equals(s(given, s(q, "id")))) score += n(q, "score"); }
            JsonObject a = testOf(s(u, "id"), s(c, "id"));
            if (a != null) t("test_answers").remove(a);
            add("test_answers", "user_id", s(u, "id"), "course_id", s(c, "id"), "answers", given, "score", String.valueOf(score), "time", now());
            credit(s(u, "id"), s(c, "id"), "3", s(test, "exam_title"), score);
            r.msg = "提交成功";
            return null;
        });
        on(ConstantHttp.POST_TEST_RESULT_URL, r -> {
            JsonObject u = r.need(), c = course(r.p("id")), test = c.getAsJsonObject("test"), a = testOf(s(u, "id"), s(c, "id"));
            if (test == null || a == null) throw new Fail("300", "您还没有参加该测试");
            List<JsonObject> l = new ArrayList<>();
            int sum = 0, right = 0;
            for (JsonElement e : test.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String mine = s(a.getAsJsonObject("answers"), s(q, "id"));
                boolean ok = letters(s(q, "answer")).equals(mine);
                sum += n(q, "score"); if (ok) right++;
                l.add(o("id", s(q, "id"), "title", s(q, "title"), "type", n(q, "type"), "score", n(q, "score"), "answer", s(q, "answer"), "user_answer", mine,
                        "solution", s(q, "solution"), "status", ok ? 1 : 0, "option_str", options(q)));
            }
            return o("exam_title", s(test, "exam_title"), "intro", s(test, "intro"), "list", l, "get_info", o("get_score", n(a, "score"), "score_sum", sum, "get_num", right, "num", l.size()));
        });
        on(ConstantHttp.POST_COURSE_PLAN_URL, r -> {
            JsonObject c = course(r.p("id")), plan = c.getAsJsonObject("plan");
            if (plan == null) throw new Fail("300", "该课程没有学习计划");
            JsonObject a = planOf(s(r.need(), "id"), s(c, "id"));
            List<JsonObject> l = new ArrayList<>();
            JsonArray qs = plan.getAsJsonArray("questions");
            for (int i = 0; i < qs.size(); i++) l.add(o("c", qs.get(i).getAsString(), "user_answer", a == null ? "" : a.getAsJsonArray("answers").get(i).getAsString()));
            return o("title", s(plan, "title"), "intro", s(plan, "intro"), "id", Integer.parseInt(s(c, "id")), "info", o("title", s(plan, "title"), "intro", s(plan, "intro"), "id", Integer.parseInt(s(c, "id")), "option_str", l));
        });
        on(ConstantHttp.POST_GET_PLAN_RESULT_URL, r -> {
            JsonObject c = course(r.p("id")), plan = c.getAsJsonObject("plan"), a = planOf(s(r.need(), "id"), s(c, "id"));
            if (plan == null || a == null) throw new Fail("300", "您还没有提交学习计划");
            List<JsonObject> l = new ArrayList<>();
            JsonArray qs = plan.getAsJsonArray("questions");
            for (int i = 0; i < qs.size(); i++) l.add(o("c", qs.get(i).getAsString(), "user_answer", a.getAsJsonArray("answers").get(i).getAsString()));
            return o("title", s(plan, "title"), "intro", s(plan, "intro"), "id", Integer.parseInt(s(c, "id")), "answer", l, "is_piyue", n(a, "is_piyue"),
                    "get_score", n(a, "get_score"), "score_sum", n(plan, "score_sum"), "qianming", s(a, "qianming"));
        });
        on(ConstantHttp.POST_SET_PLAN_URL, r -> savePlan(r, false));
        on(ConstantHttp.POST_SET_SECOND_PLAN_URL, r -> savePlan(r, true));
        on(ConstantHttp.POST_GET_LIVE_PINGJIA_RESULT_URL, r -> {
            JsonObject c = course(r.p("pid")), eva = c.getAsJsonObject("eva");
            if (eva == null) throw new Fail("300", "该课程没有评价");
            JsonObject a = one("evaluations", "user_id", s(r.need(), "id"), "course_id", s(c, "id"));
            List<JsonObject> l = new ArrayList<>();
            JsonArray items = eva.getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) l.add(o("x", items.get(i).getAsJsonArray().get(0), "c", items.get(i).getAsJsonArray().get(1), "answer", a == null ? "" : a.getAsJsonArray("answers").get(i).getAsString()));
            return o("title", s(eva, "title"), "intro", s(eva, "intro"), "list", l);
        });
        on(ConstantHttp.POST_SET_LIVE_PINGJIA_RESULT_URL, r -> {
            JsonObject u = r.need(), c = course(r.p("pid")), eva = c.getAsJsonObject("eva");
            JsonArray in = answers(r, "list_json"), out = new JsonArray();
            if (eva == null || in.size() != eva.getAsJsonArray("items").size()) throw new Fail("300", "请为每一项打分");
            for (JsonElement e : in) {
                double v; try { v = Double.parseDouble(s(e.getAsJsonObject(), "answer")); } catch (Exception x) { v = -1; }
                if (v < 1 || v > 5) throw new Fail("300", "请为每一项打分");
                out.add(String.valueOf(v));
            }
            JsonObject a = one("evaluations", "user_id", s(u, "id"), "course_id", s(c, "id"));
            if (a != null) t("evaluations").remove(a);
            add("evaluations", "user_id", s(u, "id"), "course_id", s(c, "id"), "answers", out, "time", now());
            r.msg = "评价成功";
            return null;
        });
        on(ConstantHttp.POST_CREDIT_LIST_RESULT_URL, r -> {
            JsonObject u = r.need();
            String[] names = {"", "课程学习", "付费课程", "课程测试", "学习计划"};
            List<JsonObject> l = where("credits", "user_id", s(u, "id"));
            Collections.reverse(l);
            JsonObject p = page(r, l.stream().map(c -> o("id", s(c, "pid"), "title", s(c, "title"), "type_name", names[n(c, "type")], "time", s(c, "time"), "xuexi_score", s(c, "score"), "type", n(c, "type"))).collect(Collectors.toList()));
            int total = 0;
            for (JsonObject c : t("courses")) if (owns(u, c)) total += 2 * vids(c).size() + (c.has("test") ? 100 : 0) + n(c.getAsJsonObject("plan"), "score_sum");
            p.addProperty("user_score", score(s(u, "id"), null));
            p.addProperty("sum_score", total);
            return p;
        });
        on(ConstantHttp.MORE_VIDEO_URL, r -> {
            List<JsonObject> l = where("videos", "type", r.p("type"));
            JsonObject first = one("videos", "id", r.p("id"));
            if (first != null && l.remove(first)) l.add(0, first);
            return page(r, l.stream().map(v -> o("id", Integer.parseInt(s(v, "id")), "vid", s(v, "vid"), "title", s(v, "title"), "intro", s(v, "intro"), "picurl", s(v, "picurl"),
                    "video_time", s(v, "video_time"), "is_like", liked(r, "1", s(v, "id")))).collect(Collectors.toList()));
        });

        // audio and books
        on(ConstantHttp.AUDIO_LIST, r -> {
            List<JsonObject> l = new ArrayList<>(t("audios"));
            if (!r.p("order").equals("1")) Collections.reverse(l);   // "2" newest first, "1" oldest first
            JsonObject p = page(r, l.stream().map(a -> copy(a, "id", "title", "mp3_url", "mp3_time", "people", "picurl")).collect(Collectors.toList()));
            p.addProperty("order", r.p("order").equals("1") ? "1" : "2");
            return p;
        });
        on(ConstantHttp.AUDIO_DETIAL, r -> {
            JsonObject a = must("audios", r.p("id"), "音频");
            return o("id", s(a, "id"), "title", s(a, "title"), "jiangyi_html5", "{host}/page/audios/" + s(a, "id"), "intro", s(a, "intro"),
                    "is_like", String.valueOf(liked(r, "2", s(a, "id"))), "like_count", likes("2", s(a, "id")), "picurl", s(a, "picurl"), "down_pic", s(a, "down_pic"),
                    "mp3_url", s(a, "mp3_url"), "people", n(a, "people") + where("finished", "kind", "audio", "pid", s(a, "id")).size());
        });
        on(ConstantHttp.GET_BOOK_LIST, r -> {
            String type = r.p("type").isEmpty() ? "0" : r.p("type");
            List<JsonObject> l = filter(t("books"), b -> type.equals("0") || s(b, "type").equals(type));
            JsonObject p = page(r, l.stream().map(b -> { JsonObject x = copy(b, "id", "title", "author", "picurl", "list_intro", "mp3_url", "mp3_time");
                x.addProperty("intro", "{host}/page/books/" + s(b, "id")); x.addProperty("people", n(b, "people") + where("finished", "kind", "book", "pid", s(b, "id")).size()); return x; }).collect(Collectors.toList()));
            p.addProperty("type", type);
            p.add("type_list", el(t("book_types")));
            return p;
        });
        on(ConstantHttp.GET_BOOK_DETIAL, r -> {
            JsonObject b = must("books", r.p("id"), "书籍");
            return o("id", s(b, "id"), "title", s(b, "title"), "btitle", s(b, "btitle"), "author", s(b, "author"), "type", s(b, "type"),
                    "intro", "{host}/page/books/" + s(b, "id"), "content", "{host}/page/books/" + s(b, "id") + "/content", "is_like", String.valueOf(liked(r, "7", s(b, "id"))),
                    "like_count", String.valueOf(likes("7", s(b, "id"))), "picurl", s(b, "picurl"), "down_pic", s(b, "down_pic"), "mp3_url", s(b, "mp3_url"),
                    "people", n(b, "people") + where("finished", "kind", "book", "pid", s(b, "id")).size());
        });

        // mine
        on(ConstantHttp.MINE_INFO, r -> {
            JsonObject u = r.u, a = seed.getAsJsonObject("about");
            String uid = r.uid();
            List<JsonObject> badges = new ArrayList<>();
            if (u != null && s(u, "status").equals("2")) badges.add(o("pic", "{host}/img/badge_student.png"));
            if (u != null && lianxu(uid) >= 7) badges.add(o("pic", "{host}/img/badge_week.png"));
            JsonObject emba = u == null ? null : one("orders", "user_id", uid, "kind", "online", "paid", "1");
            return o("status", u == null ? "0" : s(u, "status"), "emba_use_time", s(emba, "time"), "tel", s(a, "phone"), "is_archives", one("archives", "user_id", uid) != null ? 1 : 0,
                    "message", anyUnread(u) ? "1" : "0", "nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"),
                    "tip", u == null ? "" : lianxu(uid) > 0 ? "已连续学习 " + lianxu(uid) + " 天" : "今天还没有签到",
                    "lianxu", u == null ? "" : String.valueOf(lianxu(uid)), "today", u == null ? "" : String.valueOf(minutes(uid, today())),
                    "leiji", u == null ? "" : String.valueOf(leiji(uid)), "zeng", String.valueOf(where("orders", "user_id", uid, "kind", "give", "paid", "1").size()),
                    "yao", u == null ? "0" : String.valueOf(where("users", "invited_by", uid).size()), "tel_time", s(a, "tel_time"), "zixun", s(a, "phone"), "chenghao", badges);
        });
        on(ConstantHttp.POST_SUBMIT_CLOCK_IN_RESULT_URL, r -> {
            JsonObject u = r.need(), d = seed.getAsJsonObject("daka");
            if (one("clockins", "user_id", s(u, "id"), "date", today()) == null) {
                add("clockins", "user_id", s(u, "id"), "date", today());
                add("points", "user_id", s(u, "id"), "type", "1", "title", "每日签到", "point", "10", "time", now());
                r.msg = "签到成功，积分 +10";
            } else r.msg = "今天已签到";
            return o("content", s(d, "intro"), "intro", s(d, "tip"), "picurl", s(d, "picurl"), "url", qr(ConstantHttp.SHARE_URL + "?user_id=" + s(u, "id")),
                    "day", String.valueOf(lianxu(s(u, "id"))), "hour", String.valueOf(minutes(s(u, "id"), today())), "minute", String.valueOf(leiji(s(u, "id"))));
        });
        on(ConstantHttp.LEARN_PROCESS, r -> {
            r.need();
            JsonObject p = textPage(r, myCourses(r).stream().map(c -> progress(r, c, false)).collect(Collectors.toList()));
            p.addProperty("xuexi_time", String.valueOf(minutes(r.uid(), null)));
            return p;
        });
        on(ConstantHttp.LEARN_PROCESS_DAKA, r -> {
            JsonObject u = r.need(), d = seed.getAsJsonObject("daka");
            return o("title", s(d, "title"), "nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"), "intro", s(d, "intro"),
                    "lianxu", String.valueOf(lianxu(r.uid())), "leiji", String.valueOf(leiji(r.uid())), "score", String.valueOf(score(r.uid(), null)),
                    "company", s(u, "company"), "tip", "今日学习 " + minutes(r.uid(), today()) + " 分钟", "url", qr(ConstantHttp.SHARE_URL + "?user_id=" + r.uid()));
        });
        on(ConstantHttp.GET_RANKING_INFO, r -> {
            JsonObject u = r.need(), k = klass(u);
            List<JsonObject> students = students();
            Map<String, Integer> time = new HashMap<>(), scoreBy = new HashMap<>(), classScoreBy = new HashMap<>();
            for (JsonObject x : students) { time.put(s(x, "id"), minutes(s(x, "id"), null)); scoreBy.put(s(x, "id"), score(s(x, "id"), null)); }
            for (JsonObject c : t("classes")) classScoreBy.put(s(c, "id"), classScore(s(c, "id")));
            List<JsonObject> timeRows = new ArrayList<>(), scoreRows = new ArrayList<>(), classRows = new ArrayList<>();
            for (JsonObject x : students) {
                JsonObject studentClass = klass(x); String id = s(x, "id");
                if (time.get(id) > 0) timeRows.add(o("id", id, "key", String.valueOf(rank(time.values(), time.get(id))), "nickname", s(x, "nickname"), "headimgurl", s(x, "headimgurl"),
                        "xq_title", s(studentClass, "xueqi"), "class_title", s(studentClass, "banji_title"), "hours", String.valueOf(time.get(id) / 60), "minutes", String.valueOf(time.get(id) % 60)));
                if (scoreBy.get(id) > 0) scoreRows.add(o("id", id, "key", String.valueOf(rank(scoreBy.values(), scoreBy.get(id))), "nickname", s(x, "nickname"), "headimgurl", s(x, "headimgurl"),
                        "xq_title", s(studentClass, "xueqi"), "class_title", s(studentClass, "banji_title"), "score", String.valueOf(scoreBy.get(id))));
            }
            for (JsonObject c : t("classes")) classRows.add(o("key", place(classScoreBy.values(), classScoreBy.get(s(c, "id"))), "class_no", s(c, "class_no"), "xq_title", s(c, "xueqi"), "class_score", String.valueOf(classScoreBy.get(s(c, "id")))));
            Comparator<JsonObject> byKey = Comparator.comparingInt(x -> Integer.parseInt(s(x, "key")));
            timeRows.sort(byKey); scoreRows.sort(byKey); classRows.sort(Comparator.comparingInt(x -> -n(x, "class_score")));
            int myMinutes = minutes(r.uid(), null), myScore = score(r.uid(), null);
            return o("kecheng_title", s(k, "banji_title").isEmpty() ? "全部学员" : s(k, "class_no") + " " + s(k, "banji_title"), "time_str", "截至 " + today(),
                    "web_show", qr(ConstantHttp.SHARE_URL + "?user_id=" + r.uid()),
                    "user", o("name", s(u, "name"), "headimgurl", s(u, "headimgurl"), "xueqi", s(k, "xueqi"), "banji", s(k, "banji_title")),
                    "time_paihang", o("user_paihang", place(time.values(), myMinutes), "user_time_hour", String.valueOf(myMinutes / 60), "user_time_minutes", String.valueOf(myMinutes % 60), "list", timeRows),
                    "score_paihang", o("user_paihang", place(scoreBy.values(), myScore), "user_score", String.valueOf(myScore), "list", scoreRows),
                    "class_paihang", o("my_class", k == null ? o("key", "", "class_no", "", "class_score", "0")
                            : o("key", place(classScoreBy.values(), classScoreBy.get(s(k, "id"))), "class_no", s(k, "class_no"), "class_score", String.valueOf(classScoreBy.get(s(k, "id")))), "list", classRows));
        });
        on(ConstantHttp.CLASS_RANKING_LIST, r -> {
            r.need();
            return textPage(r, myCourses(r).stream().map(c -> {
                List<Integer> all = t("users").stream().map(x -> score(s(x, "id"), s(c, "id"))).collect(Collectors.toList());
                return o("id", s(c, "id"), "title", s(c, "title"), "picurl", s(c, "picurl"), "time_intro", s(c, "live_start_time"),
                        "paiming", String.valueOf(rank(all, score(r.uid(), s(c, "id")))), "user_score", String.valueOf(score(r.uid(), s(c, "id"))));
            }).collect(Collectors.toList()));
        });
        on(ConstantHttp.RANK_DETIAL_LIST, r -> {
            JsonObject u = r.need(), c = course(r.p("pid"));
            Map<String, Integer> sc = new HashMap<>();
            for (JsonObject x : t("users")) { int v = score(s(x, "id"), s(c, "id")); if (v > 0) sc.put(s(x, "id"), v); }
            List<JsonObject> l = sc.keySet().stream().map(id -> { JsonObject x = one("users", "id", id);
                return o("id", id, "key", String.valueOf(rank(sc.values(), sc.get(id))), "nickname", s(x, "nickname"), "headimgurl", s(x, "headimgurl"), "score", String.valueOf(sc.get(id))); })
                    .sorted(Comparator.comparingInt(x -> Integer.parseInt(s(x, "key")))).collect(Collectors.toList());
            int mine = score(s(u, "id"), s(c, "id"));
            return o("user_paiming", String.valueOf(rank(sc.values(), mine)), "headimgurl", s(u, "headimgurl"), "score", String.valueOf(mine), "list", l);
        });
        on(ConstantHttp.GET_USER_INFO, r -> copy(r.need(), "headimgurl", "nickname", "sex", "birthday", "city", "hangye_str", "zhiwu_str", "company"));
        on(ConstantHttp.SAVE_PERSONAL_INFO, r -> {
            JsonObject u = r.need();
            if (r.p("nickname").isEmpty()) throw new Fail("300", "请填写昵称");
            if (!r.p("sex").isEmpty() && !r.p("sex").matches("[123]")) throw new Fail("300", "性别不正确");
            for (String k : new String[]{"nickname", "hangye_str", "zhiwu_str", "company", "sex", "birthday", "city"}) if (r.p.containsKey(k)) u.addProperty(k, r.p(k));
            if (!r.p("headimg_base64").equals("0")) head(u, r.p("headimg_base64"));
            r.msg = "保存成功";
            return copy(u, "nickname", "headimgurl", "company");
        });
        on(ConstantHttp.MY_CERTIFICATE, r -> {
            JsonObject u = r.need();
            if (!s(u, "status").equals("2")) throw new Fail("300", "您还不是正式学员");
            return o("student_no", s(u, "xuexi_number"));
        });
        on(ConstantHttp.GET_ENTER_CARD, r -> {
            JsonObject u = r.need(), c = one("certificates", "user_id", s(u, "id"), "kind", "enter");
            return o("nickname", s(u, "name"), "content", s(c, "content"), "time", s(c, "time"));
        });
        on(ConstantHttp.GET_STUDENT_CARD, r -> {
            JsonObject u = r.need();
            if (!s(u, "status").equals("2")) throw new Fail("300", "您还不是正式学员");
            return o("headimgurl", s(u, "headimgurl"), "nickname", s(u, "name"), "student_no", s(u, "xuexi_number"), "lianxu", String.valueOf(lianxu(r.uid())),
                    "today", String.valueOf(minutes(r.uid(), today())), "day", String.valueOf(leiji(r.uid())), "erweima", qr(ConstantHttp.SHARE_URL + "?user_id=" + r.uid()));
        });
        on(ConstantHttp.GET_GRADUATE_CARD, r -> {
            JsonObject c = one("certificates", "user_id", s(r.need(), "id"), "kind", "graduate");
            return copy(c == null ? new JsonObject() : c, "content", "no");
        });
        on(ConstantHttp.GET_ALREADY_BUY, r -> {
            r.need();
            return textPage(r, filter(t("courses"), c -> s(c, "kind").equals("paid") && owns(r.u, c)).stream().map(c -> o("pid", s(c, "id"), "type", 2,
                    "title", s(c, "title"), "intro", s(c, "intro").replaceAll("<[^>]+>", ""), "picurl", s(c, "picurl"), "sellcount", s(c, "sellcount"))).collect(Collectors.toList()));
        });
        on(ConstantHttp.CHANGE_CLASS, r -> {
            JsonObject u = r.need(), code = one("class_codes", "number", r.p("number"));
            if (code == null) throw new Fail("300", "兑换码不存在");
            if (!s(code, "used_by").isEmpty()) throw new Fail("301", "兑换码已被使用");
            JsonObject c = course(s(code, "course_id"));
            if (owns(u, c)) throw new Fail("302", "您已拥有该课程");
            code.addProperty("used_by", s(u, "id"));
            r.msg = "兑换成功：" + s(c, "title");
            return null;
        });
        on(ConstantHttp.GET_INVOICE_LIST, r -> o("list", where("orders", "user_id", s(r.need(), "id"), "paid", "1").stream().map(x -> o("order_id", s(x, "id"),
                "title", s(x, "title"), "sum_price", s(x, "sum_price"), "time", s(x, "time"), "is_invoice", one("invoices", "order_id", s(x, "id")) != null ? "1" : "0")).collect(Collectors.toList())));
        on(ConstantHttp.GET_INVOICE_INFO, r -> {
            myPaidOrder(r);
            JsonObject i = one("invoices", "order_id", r.p("order_id"));
            return copy(i == null ? o("type", "2") : i, "type", "taitou", "shuihao", "card_no", "email", "bank_name", "bank_no", "address", "mobile");
        });
        on(ConstantHttp.SUBMIT_INVOICE, r -> {
            myPaidOrder(r);
            if (one("invoices", "order_id", r.p("order_id")) != null) throw new Fail("300", "该订单已开具发票");
            if (!r.p("type").matches("[12]")) throw new Fail("300", "请选择发票类型");
            if (r.p("taitou").isEmpty()) throw new Fail("300", "请填写发票抬头");
            if (r.p("type").equals("1") && r.p("shuihao").isEmpty()) throw new Fail("300", "请填写税号");
            if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("300", "请填写正确的邮箱");
            JsonObject i = add("invoices", "order_id", r.p("order_id"), "user_id", r.uid(), "time", now());
            for (String k : new String[]{"type", "taitou", "shuihao", "email", "card_no", "bank_name", "bank_no", "address", "mobile"}) i.addProperty(k, r.p(k));
            r.msg = "提交成功";
            return null;
        });
        on(ConstantHttp.GET_ORDER_LIST, r -> {
            List<JsonObject> l = filter(where("orders", "user_id", s(r.need(), "id")),
                    x -> r.p("type").equals("1") ? s(x, "paid").equals("0") : !r.p("type").equals("2") || s(x, "paid").equals("1"));
            Collections.reverse(l);
            return textPage(r, l.stream().map(x -> copy(x, "order_no", "sum_price", "time", "title", "picurl")).collect(Collectors.toList()));
        });
        on(ConstantHttp.GET_MY_POINT, r -> {
            String uid = s(r.need(), "id");
            JsonObject p = page(r, t("goods").stream().map(g -> { JsonObject x = copy(g, "title", "intro", "picurl", "exchange_point", "content_html5", "picarr");
                x.addProperty("id", Integer.parseInt(s(g, "id"))); x.addProperty("is_dui", one("redemptions", "user_id", uid, "goods_id", s(g, "id")) != null ? 1 : 0); return x; }).collect(Collectors.toList()));
            p.addProperty("point_sum", points(uid));
            p.addProperty("yaoqing_num", where("users", "invited_by", uid).size());
            return p;
        });
        on(ConstantHttp.GET_POINT_DETIAL, r -> {
            List<JsonObject> l = where("points", "user_id", s(r.need(), "id"), "type", r.p("type").equals("2") ? "2" : "1");
            Collections.reverse(l);
            return textPage(r, l.stream().map(x -> copy(x, "title", "point", "time", "type")).collect(Collectors.toList()));
        });
        on(ConstantHttp.POINT_BUY, r -> {
            JsonObject u = r.need(), g = one("goods", "id", r.p("id"));
            if (g == null) throw new Fail("303", "商品不存在");
            if (one("redemptions", "user_id", s(u, "id"), "goods_id", s(g, "id")) != null) throw new Fail("301", "您已兑换过该商品");
            if (points(s(u, "id")) < n(g, "exchange_point")) throw new Fail("302", "积分不足");
            add("redemptions", "user_id", s(u, "id"), "goods_id", s(g, "id"), "time", now());
            add("points", "user_id", s(u, "id"), "type", "2", "title", "兑换 " + s(g, "title"), "point", s(g, "exchange_point"), "time", now());
            r.msg = "兑换成功";
            return null;
        });
        on(ConstantHttp.POST_MAIL_LIST_RESULT_URL, r -> {
            JsonObject u = r.need(), k = klass(u);
            if (k == null) throw new Fail("300", "您还没有分班");
            JsonObject p = page(r, filter(where("users", "class_id", s(k, "id")), x -> x != u).stream().map(x -> copy(x, "id", "name", "company", "zhiwu_str", "headimgurl")).collect(Collectors.toList()));
            p.add("class", copy(k, "xueqi", "banji_title", "class_no", "mobile"));
            p.add("user", copy(u, "name", "company", "zhiwu_str", "headimgurl"));
            return p;
        });
        on(ConstantHttp.POST_ABOUT_US_RESULT_URL, r -> copy(seed.getAsJsonObject("about"), "phone", "email", "logo"));
        on(ConstantHttp.POST_STUDENT_ARCHIVES_RESULT_URL, r -> {
            JsonObject u = r.need(), a = one("archives", "user_id", s(u, "id"));
            JsonElement list = a == null ? new JsonArray() : a.get("list");
            return o("name", s(u, "name"), "mobile", s(u, "mobile"), "company", s(u, "company"), "is_archives", a == null ? 0 : 1, "list", list);
        });
        on(ConstantHttp.POST_SUBMIT_STUDENT_ARCHIVES_RESULT_URL, r -> {
            JsonObject u = r.need();
            JsonElement list;
            try { list = new JsonParser().parse(r.p("list")); } catch (Exception e) { throw new Fail("300", "提交的资料格式不正确"); }
            if (!list.isJsonArray() && !list.isJsonObject()) throw new Fail("300", "请填写档案资料");
            JsonObject a = one("archives", "user_id", s(u, "id"));
            if (a == null) a = add("archives", "user_id", s(u, "id"));
            a.add("list", list);
            a.addProperty("time", now());
            r.msg = "提交成功";
            return null;
        });
        on(ConstantHttp.GET_MY_PERSONAL, r -> {
            JsonObject u = r.need(), d = personal(u);
            List<JsonObject> mine = myCourses(r);
            d.add("jindu", mine.isEmpty() ? o("id", 0, "title", "", "daoshi_title", "", "picurl", "", "a1", "0", "a2", "0", "a3", "0", "a4", "0", "is_piyue", 0, "jindu", "0")
                    : progress(r, mine.get(0), true));
            return d;
        });
        on(ConstantHttp.GET_HER_PERSONAL, r -> {
            r.need();
            JsonObject d = personal(must("users", r.p("id"), "用户"));
            d.addProperty("is_like_ta", String.valueOf(liked(r, "6", r.p("id"))));
            return d;
        });
        on(ConstantHttp.GET_MY_NOTE, r -> notes(r, s(r.need(), "id")));
        on(ConstantHttp.GET_HER_NOTE, r -> { r.need(); return notes(r, s(must("users", r.p("id"), "用户"), "id")); });
        on(ConstantHttp.GET_MY_MELIKE, r -> people(r, following(s(r.need(), "id"))));
        on(ConstantHttp.GET_HER_MELIKE, r -> { r.need(); return people(r, following(s(must("users", r.p("id"), "用户"), "id"))); });
        on(ConstantHttp.GET_MY_LIKEME, r -> people(r, followers(s(r.need(), "id"))));
        on(ConstantHttp.GET_HER_LIKEME, r -> { r.need(); return people(r, followers(s(must("users", r.p("id"), "用户"), "id"))); });

        // sharing and payment
        on(ConstantHttp.GET_SHARE_IMAGE_URL, r -> shareImages(r));
        on(ConstantHttp.POST_GIVE_COURSE_IMAGE_URL, r -> shareImages(r));
        on(ConstantHttp.POST_SHARE_RECORD_RESULT_URL, r -> {
            String uid = s(r.need(), "id"), type = r.p("type");
            List<JsonObject> l = filter(where("users", "invited_by", uid), x -> type.equals("2") ? s(x, "status").equals("2")
                    : !type.equals("3") || one("orders", "user_id", s(x, "id"), "paid", "1") != null);
            return page(r, l.stream().map(x -> o("nickname", s(x, "nickname"), "headimgurl", s(x, "headimgurl"), "create_time", s(x, "created"))).collect(Collectors.toList()));
        });
        on(ConstantHttp.GET_ONLINE_PAY_INFO, r -> {
            JsonObject on = seed.getAsJsonObject("online");
            return o("old_price", s(on, "old_price"), "price", s(on, "price"), "content_html", s(on, "content_html"),
                    "is_buy", r.u != null && one("orders", "user_id", r.uid(), "kind", "online", "paid", "1") != null ? 1 : 0);
        });
        on(ConstantHttp.ONLINE_PAY_DETIAL_INFO, r -> copy(seed.getAsJsonObject("online"), "title", "picurl", "price"));
        on(ConstantHttp.ALIPAY_INFO, r -> alipay(onlineOrder(r)));
        on(ConstantHttp.WX_INFO, r -> wxpay(onlineOrder(r)));
        on(ConstantHttp.ALIPAY_REWARD_INFO, r -> alipay(rewardOrder(r)));
        on(ConstantHttp.WX_REWARD_INFO, r -> wxpay(rewardOrder(r)));
        on(ConstantHttp.PAY_SUCCESS, r -> {
            List<JsonObject> l = where("orders", "user_id", s(r.need(), "id"), "kind", "online");
            if (l.isEmpty() || !s(l.get(l.size() - 1), "paid").equals("1")) throw new Fail("300", "订单尚未支付");
            r.msg = "支付成功";
            return o("status", s(r.u, "status"));
        });
    }

    static void head(JsonObject u, String b64) {
        if (b64.isEmpty()) return;
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1)); } catch (Exception e) { throw new Fail("300", "头像格式不正确"); }
        String p = "/upload/head_" + s(u, "id") + "_" + (nextId++) + ".jpg";
        uploads.put(p, img);
        u.addProperty("headimgurl", "{host}" + p);
    }

    static JsonElement courseDetail(Req r, JsonObject c) {
        if (!owns(r.u, c)) throw new Fail("300", s(c, "kind").equals("member") ? "该课程仅对正式学员开放" : "请先购买该课程");
        Set<String> done = learned(r.uid(), s(c, "id"));
        boolean paid = s(c, "kind").equals("paid");
        List<JsonObject> v = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("videos")) { JsonObject x = e.getAsJsonObject();
            v.add(o("title", s(x, "title"), "video_url", s(x, "vid"), "url", s(x, "vid"), "picurl", s(x, "picurl"), "complete", done.contains(s(x, "vid")) ? 1 : 0)); }
        String lt = paid ? "4" : "3";
        return o("title", s(c, "title"), "daoshi", s(c, "daoshi"), "jiangyi_html", "{host}/page/courses/" + s(c, "id"), "down_pic", s(c, "picurl"), "xcx", s(c, "xcx"),
                "people", n(c, "people") + (int) where("learned", "pid", s(c, "id")).stream().map(x -> s(x, "user_id")).distinct().count(),
                "sellcount", n(c, "sellcount") + where("orders", "kind", "course", "pid", s(c, "id"), "paid", "1").size(),
                "is_like", liked(r, lt, s(c, "id")), "like_count", likes(lt, s(c, "id")), "video", v);
    }

    static JsonElement finish(Req r, String kind, JsonObject x) {
        JsonObject u = r.need();
        if (one("finished", "user_id", s(u, "id"), "kind", kind, "pid", s(x, "id")) == null) add("finished", "user_id", s(u, "id"), "kind", kind, "pid", s(x, "id"), "time", now());
        return null;
    }

    static JsonElement savePlan(Req r, boolean again) {
        JsonObject u = r.need(), c = course(r.p("id")), plan = c.getAsJsonObject("plan");
        if (plan == null || !owns(u, c)) throw new Fail("300", "无法提交该学习计划");
        JsonObject old = planOf(s(u, "id"), s(c, "id"));
        if (again && old == null) throw new Fail("300", "您还没有提交过学习计划");
        if (!again && old != null) throw new Fail("300", "学习计划已提交，请修改");
        if (old != null && n(old, "is_piyue") == 1) throw new Fail("300", "学习计划已批阅，不能修改");
        JsonArray in = answers(r, "answer_json"), out = new JsonArray();
        if (in.size() != plan.getAsJsonArray("questions").size()) throw new Fail("300", "请回答全部问题");
        for (JsonElement e : in) { String a = s(e.getAsJsonObject(), "answer"); if (a.trim().isEmpty()) throw new Fail("300", "请回答全部问题"); out.add(a); }
        if (old != null) t("plan_answers").remove(old);
        add("plan_answers", "user_id", s(u, "id"), "course_id", s(c, "id"), "answers", out, "is_piyue", 0, "get_score", 0, "qianming", "", "time", now());
        credit(s(u, "id"), s(c, "id"), "4", s(plan, "title"), n(plan, "score_sum"));
        r.msg = "提交成功";
        return null;
    }

    static JsonObject personal(JsonObject u) {
        String id = s(u, "id");
        return o("nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"), "number", s(u, "xuexi_number"), "like_me", String.valueOf(followers(id).size()),
                "me_like", String.valueOf(following(id).size()), "lianxu", String.valueOf(lianxu(id)), "today", String.valueOf(minutes(id, today())), "leiji", String.valueOf(leiji(id)));
    }

    static JsonElement notes(Req r, String uid) {
        JsonObject u = one("users", "id", uid);
        List<JsonObject> l = where("comments", "user_id", uid, "if_biji", "1");
        Collections.reverse(l);
        return textPage(r, l.stream().map(c -> { JsonObject tg = target(s(c, "type"), s(c, "pid"));
            return o("nickname", s(u, "nickname"), "headimgurl", s(u, "headimgurl"), "content", s(c, "content"), "time", s(c, "time"),
                    "p_title", s(tg, "title"), "p_pic", s(tg, "picurl"), "intro", s(tg, "intro").replaceAll("<[^>]+>", "")); }).collect(Collectors.toList()));
    }

    static JsonElement people(Req r, List<String> ids) {
        return textPage(r, ids.stream().map(id -> person(r, id)).collect(Collectors.toList()));
    }

    static JsonElement shareImages(Req r) throws IOException {
        JsonObject u = r.need();
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("share_images")) { JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("url", qr(ConstantHttp.SHARE_URL + "?user_id=" + s(u, "id"))); x.addProperty("name", s(u, "nickname"));
            x.addProperty("headimgurl", s(u, "headimgurl")); x.addProperty("code_pic", s(x, "url")); l.add(x); }
        return o("list", l);
    }

    static JsonObject myPaidOrder(Req r) {
        JsonObject o = one("orders", "id", r.p("order_id"), "user_id", s(r.need(), "id"), "paid", "1");
        if (o == null) throw new Fail("300", "订单不存在或未支付");
        return o;
    }

    static JsonObject onlineOrder(Req r) {
        JsonObject u = r.need(), on = seed.getAsJsonObject("online");
        if (one("orders", "user_id", s(u, "id"), "kind", "online", "paid", "1") != null) throw new Fail("300", "您已报名，无需重复支付");
        return newOrder(u, "online", "online", s(on, "title"), s(on, "picurl"), s(on, "price"));
    }

    static JsonObject rewardOrder(Req r) {
        JsonObject u = r.need(), c = course(r.p("pid"));
        return newOrder(u, "reward", s(c, "id"), "打赏：" + s(c, "title"), s(c, "picurl"), price(r));
    }
}
