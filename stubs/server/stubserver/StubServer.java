// Replacement for the app's server, run by the start and the tests on loopback: users, tokens, config, WeChat sign-in, orders, pages and the
// watermark tool's link analysis (with sample share pages and small videos made by the ffmpeg of org.bytedeco:ffmpeg).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.bytedeco.javacpp.Loader;

/** In-memory server for the app's API (code= scheme), WeChat's OAuth web calls and the static pages. */
public final class StubServer {
    private static final Path DATA = Path.of("stubs", "server", "data");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String EXPIRES_IN = "2592000"; // app access token lifetime, seconds
    private static final String WX_CODE_PREFIX = "wxcode-";
    private static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>，。]+");
    private static final Pattern VIDEO_SRC = Pattern.compile("<(?:video|source)\\b[^>]*\\ssrc=\"([^\"]+)\"");
    private static final HttpClient FETCH = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL)
            .connectTimeout(Duration.ofSeconds(5)).build();
    private static final Object VIDEO_LOCK = new Object();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final SecureRandom random = new SecureRandom();

    // State; every access holds the lock on this instance.
    private final JsonArray config;
    private final JsonObject version;
    private final Map<String, JsonObject> failures = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> wxCodeToOpenId = new HashMap<>();
    private final Map<String, String> wxTokenToOpenId = new HashMap<>();
    private int nextUserId = 10001;
    private final Map<Integer, Order> orders = new HashMap<>();
    private int nextOrderId = 1;
    private final KeyPair alipayKeys;     // signs the Alipay order strings
    private final byte[] wxPayKey = new byte[16];   // the merchant key WeChat pay requests are signed with

    private static final class User {
        String id, openId, unionId, nickname, avatar, gender, inviteId, createTime, token;
    }

    private static final class Order {
        int id;
        String userId, payType, title, fee, tradeNo, fromModule;
        boolean paid;   // set only when a payment for it is confirmed; the billing stand-ins confirm none
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        config = JsonParser.parseString(readData("config.json")).getAsJsonArray();
        version = JsonParser.parseString(readData("version.json")).getAsJsonObject();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        // The RSA pair is made afresh on each start and is never registered with Alipay, so
        // Alipay's gateway would reject order strings signed with it; a real merchant server signs
        // with the private key whose public half Alipay holds.
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            alipayKeys = g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // The pay key is random for each start. With WeChat Pay it is the fixed key set in the
        // merchant's account, so WeChat would not accept a sign made with this one.
        random.nextBytes(wxPayKey);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.http.start();
        System.out.println("[server] listening on " + s.base);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Sets the code of the config entry with this name, adding the entry if there is none. */
    public synchronized void setConfig(String name, String code) {
        for (JsonElement e : config) {
            JsonObject o = e.getAsJsonObject();
            if (name.equals(o.get("name").getAsString())) {
                o.addProperty("code", code);
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(config.size() + 1));
        o.addProperty("name", name);
        o.addProperty("code", code);
        o.addProperty("mark", "");
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        config.add(o);
    }

    /** Publishes a release: the version check answers it from now on. */
    public synchronized void setVersion(int versionCode, String versionName, String content) {
        version.addProperty("version_code", String.valueOf(versionCode));
        version.addProperty("version_name", versionName);
        version.addProperty("content", content);
        version.addProperty("download_url", base + "apk/jftools-" + versionName + ".apk");
    }

    /** The next call of this API path fails with this code and message (an outage of that service). */
    public synchronized void failNext(String path, int code, String msg) {
        failures.put(path, envelope(code, msg, null));
    }

    /** Whether this app token belongs to a user. */
    public synchronized boolean knows(String token) {
        return usersByToken.containsKey(token);
    }

    /** How many orders the server holds. */
    public synchronized int orderCount() {
        return orders.size();
    }

    /** Forgets every issued app token, so the next call with one gets 401 (login expired). */
    public synchronized void clearTokens() {
        usersByToken.clear();
        usersByOpenId.values().forEach(u -> u.token = null);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rel = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String extra = "";
        int status;
        try {
            Map<String, String> query = Crypto.parseQuery(ex.getRequestURI().getRawQuery());
            if (rel.startsWith("api/") || rel.startsWith("base/")) {
                Map<String, String> form = Crypto.parseQuery(
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String code = form.containsKey("code") ? form.get("code") : query.get("code");
                Map<String, String> params = decode(code);
                JsonObject env;
                if (params == null || !Crypto.verify(params)) {
                    env = envelope(403, "签名校验失败", null);
                } else {
                    // the analysis fetches a page (maybe one of this server's) outside the state lock
                    env = rel.equals("api/video/analysis") ? videoAnalysis(params) : call(rel, params);
                }
                if (env == null) {
                    status = send(ex, 404, "text/plain; charset=utf-8", "not found");
                } else {
                    status = send(ex, 200, "text/plain; charset=utf-8", Crypto.encrypt(GSON.toJson(env)));
                    extra = " code=" + env.get("code") + " params=" + (params == null ? "<undecryptable>" : params);
                }
            } else if (rel.equals("sns/oauth2/access_token")) {
                status = send(ex, 200, "application/json; charset=utf-8", GSON.toJson(wxAccessToken(query)));
                extra = " params=" + query;
            } else if (rel.equals("sns/userinfo")) {
                status = send(ex, 200, "application/json; charset=utf-8", GSON.toJson(wxUserInfo(query)));
                extra = " params=" + query;
            } else if (rel.matches("apk/jftools-[0-9.]+\\.apk") && method.equals("GET")) {
                status = sendBytes(ex, 200, "application/vnd.android.package-archive", apk(rel));
            } else if (rel.matches("icons/[a-z0-9_]+\\.png") && method.equals("GET")) {
                status = sendBytes(ex, 200, "image/png", icon(rel));
            } else if (rel.matches("videos/[a-z0-9_]+\\.mp4") && method.equals("GET")) {
                status = sendRange(ex, "video/mp4", video(rel.substring("videos/".length())));
            } else if (rel.matches("pages/[A-Za-z0-9_-]+\\.html") && method.equals("GET")
                    && Files.isRegularFile(DATA.resolve(rel.substring("pages/".length())))) {
                status = send(ex, 200, "text/html; charset=utf-8", readData(rel.substring("pages/".length())));
            } else {
                status = send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (Exception e) {
            status = send(ex, 500, "text/plain; charset=utf-8", "server error");
            extra = " error=" + e;
        }
        System.out.println("[server] " + method + " " + ex.getRequestURI().getPath() + " -> " + status + extra);
    }

    private static int send(HttpExchange ex, int status, String type, String body) throws IOException {
        return sendBytes(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static int sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    /** As a media server does: a "bytes=from-[to]" Range gets 206 and that part with its Content-Range, else the whole. */
    private static int sendRange(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // Only a single "bytes=from-[to]" range is understood. A suffix range such as
        // "bytes=-500", or a list of ranges, does not match and gets the whole body with 200.
        // Servers that implement HTTP ranges fully answer a suffix range with 206 and the last
        // bytes.
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")).trim());
        if (!m.matches()) return sendBytes(ex, 200, type, bytes);
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(m.group(2)), bytes.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            return sendBytes(ex, 416, "text/plain; charset=utf-8", new byte[0]);
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        return sendBytes(ex, 206, type, java.util.Arrays.copyOfRange(bytes, (int) from, (int) to + 1));
    }

    /** The decrypted parameters of a code= value, or null if it is missing or does not decrypt. */
    private static Map<String, String> decode(String code) {
        if (code == null || code.isEmpty()) return null;
        try {
            return Crypto.parseQuery(Crypto.decrypt(code));
        } catch (Exception e) {
            return null;
        }
    }

    /** Data files are UTF-8 text; a leading "//" comment line is dropped and {base} becomes the base URL. */
    private String readData(String name) throws IOException {
        String text = Files.readString(DATA.resolve(name), StandardCharsets.UTF_8);
        if (text.startsWith("//")) text = text.substring(text.indexOf('\n') + 1);
        return text.replace("{base}", base);
    }

    /** A plain placeholder icon: a 96x96 square in a colour taken from the icon's name. */
    private static byte[] icon(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A release's package: a zip holding a line that names it (the app only downloads it). */
    private static byte[] apk(String rel) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
            zip.write(rel.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private String newToken(String prefix) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return prefix + HexFormat.of().formatHex(b);
    }

    // ---- app API ----

    /** The envelope for an API path, or null if the path is unknown. */
    private synchronized JsonObject call(String path, Map<String, String> p) {
        if (failures.containsKey(path)) return failures.remove(path);
        switch (path) {
            case "api/login/wechat":
                return loginWechat(p);
            case "api/login/token": {
                String token = token(p);
                if (token == null) return envelope(400, "未登录", null);
                User u = usersByToken.get(token);
                return u == null ? envelope(401, "登录状态已过期", null) : envelope(200, "success", loginData(u));
            }
            case "api/config":
                return envelope(200, "success", config.deepCopy());
            case "api/user/info": {
                String token = token(p);
                if (token == null) return envelope(400, "未登录", null);
                User u = usersByToken.get(token);
                return u == null ? envelope(401, "登录状态已过期", null) : envelope(200, "success", userInfo(u));
            }
            case "api/home/tools":
                return envelope(200, "success", data("home.json"));
            case "api/watermark/help":
                return envelope(200, "success", data("watermark_help.json"));
            case "base/version":
                return envelope(200, "success", version.deepCopy());
            case "api/user/delete": {
                String token = nonEmpty(p.get("user_auth_code")) ? p.get("user_auth_code") : token(p);
                if (token == null) return envelope(400, "未登录", null);
                User u = usersByToken.remove(token);
                if (u == null) return envelope(401, "登录状态已过期", null);
                usersByOpenId.remove(u.openId);
                return envelope(200, "注销成功", null);
            }
            case "base/order/create":
                return createTipOrder(p);
            case "api/Order/create":
                return createVipOrder(p);
            case "api/Order/pay":
                return payVipOrder(p);
            case "api/order/checkOrder": {
                User u = user(p);
                if (u == null) return envelope(401, "登录状态已过期", null);
                Order o = order(u, p.get("order_id"));
                if (o == null) return envelope(404, "订单不存在", null);
                JsonObject d = new JsonObject();
                d.addProperty("pay_status", o.paid ? "1" : "0");
                d.addProperty("user_id", u.id);
                return envelope(200, "success", d);
            }
            case "api/vip/recommend": {
                JsonObject d = new JsonObject();
                d.addProperty("url", data("vip.json").getAsJsonObject().get("recommend").getAsString());
                return envelope(200, "success", d);
            }
            default:
                return null;
        }
    }

    // ---- orders ----

    /** The signed-in user: by user_auth_code, else by the token the app adds to every call. */
    private User user(Map<String, String> p) {
        String t = nonEmpty(p.get("user_auth_code")) ? p.get("user_auth_code") : token(p);
        return t == null ? null : usersByToken.get(t);
    }

    private Order order(User u, String id) {
        Order o = id != null && id.matches("\\d+") ? orders.get(Integer.parseInt(id)) : null;
        return o != null && o.userId.equals(u.id) ? o : null;
    }

    private Order newOrder(User u, String payType, String title, String fee) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.userId = u.id;
        o.payType = payType;
        o.title = title;
        o.fee = fee;
        o.tradeNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", o.id);
        orders.put(o.id, o);
        return o;
    }

    /** base/order/create: a tip order, answered with WeChat's pay fields (payType 1) or an Alipay order string (2). */
    private JsonObject createTipOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) return envelope(401, "登录状态已过期", null);
        String payType = p.get("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) return envelope(400, "不支持的支付方式", null);
        if (!nonEmpty(p.get("price")) || !p.get("price").matches("\\d+(\\.\\d{1,2})?")) return envelope(400, "金额错误", null);
        Order o = newOrder(u, payType, orEmpty(p.get("title")), p.get("price"));
        JsonObject d = new JsonObject();
        if ("1".equals(payType)) {
            Map<String, String> f = new TreeMap<>();
            f.put("appid", "wxstubpay00000001");
            f.put("partnerid", "1900000001");
            // The prepayid is built locally from the trade number. A real merchant server gets it
            // from WeChat Pay's unified order call, and the WeChat app would refuse one made up
            // this way.
            f.put("prepayid", "wx" + o.tradeNo);
            f.put("noncestr", newToken(""));
            f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            f.put("package", "Sign=WXPay");
            f.put("sign", wxSign(f));
            f.forEach(d::addProperty);
        } else {
            d.addProperty("sign", alipayOrder(o));
        }
        return envelope(200, "success", d);
    }

    /** api/Order/create: a VIP order for the goods in vip.json. */
    private JsonObject createVipOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) return envelope(401, "登录状态已过期", null);
        JsonObject goods = data("vip.json").getAsJsonObject();
        Order o = newOrder(u, p.get("pay_type"), goods.get("goods").getAsString(), goods.get("pay_fee").getAsString());
        o.fromModule = p.get("from_module");
        JsonObject mini = new JsonObject();
        mini.addProperty("amount", o.fee);
        mini.addProperty("goods", o.title);
        mini.addProperty("mobile", "");
        mini.addProperty("outOrderId", o.id);
        JsonObject d = new JsonObject();
        d.add("miniapp", mini);
        d.addProperty("order_id", o.id);
        d.addProperty("pay_fee", o.fee);
        d.addProperty("serial_id", o.tradeNo);
        return envelope(200, "success", d);
    }

    /** /api/Order/pay: the Alipay order string for one of the user's unpaid VIP orders. */
    private JsonObject payVipOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) return envelope(401, "登录状态已过期", null);
        Order o = order(u, p.get("order_id"));
        if (o == null) return envelope(404, "订单不存在", null);
        if (o.paid) return envelope(400, "订单已支付", null);
        JsonObject d = new JsonObject();
        d.addProperty("data_sign", alipayOrder(o));
        d.addProperty("order_id", o.id);
        d.addProperty("total", o.fee);
        return envelope(200, "success", d);
    }

    /** WeChat's pay sign: MD5 of the sorted fields and the merchant key, upper case. */
    private String wxSign(Map<String, String> sorted) {
        StringBuilder b = new StringBuilder();
        sorted.forEach((k, v) -> b.append(k).append('=').append(v).append('&'));
        b.append("key=").append(HexFormat.of().formatHex(wxPayKey));
        try {
            return HexFormat.of().withUpperCase().formatHex(
                    MessageDigest.getInstance("MD5").digest(b.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An Alipay app-pay order string for the order, signed SHA256withRSA with the server's key. */
    private String alipayOrder(Order o) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.tradeNo);
        biz.addProperty("total_amount", o.fee);
        biz.addProperty("subject", o.title);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", "2021000000000001");
        f.put("biz_content", GSON.toJson(biz));
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        f.put("sign_type", "RSA2");
        f.put("timestamp", LocalDateTime.now().format(TIME));
        f.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        f.forEach((k, v) -> plain.append(plain.length() == 0 ? "" : "&").append(k).append('=').append(v));
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(alipayKeys.getPrivate());
            sig.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            f.put("sign", Base64.getEncoder().encodeToString(sig.sign()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder out = new StringBuilder();
        f.forEach((k, v) -> out.append(out.length() == 0 ? "" : "&").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        return out.toString();
    }

    /**
     * The watermark tool's analysis: fetches the first link in the pasted text (video_url) and answers the address of
     * the video the page holds (the first video or source tag's src), or a message when there is none.
     */
    private JsonObject videoAnalysis(Map<String, String> p) {
        Matcher link = LINK.matcher(p.getOrDefault("video_url", ""));
        if (!link.find()) return envelope(400, "未识别到链接，请粘贴分享链接", null);
        URI page = URI.create(link.group());
        String html;
        try {
            HttpResponse<String> r = FETCH.send(HttpRequest.newBuilder(page).timeout(Duration.ofSeconds(5)).build(),
                    HttpResponse.BodyHandlers.ofString());
            if (r.statusCode() != 200) return envelope(400, "链接无法打开（" + r.statusCode() + "）", null);
            html = r.body();
        } catch (Exception e) {
            return envelope(400, "链接无法打开", null);
        }
        Matcher src = VIDEO_SRC.matcher(html);
        if (!src.find()) return envelope(400, "该链接中没有找到视频", null);
        return envelope(200, "success", new JsonPrimitive(page.resolve(src.group(1)).toString()));
    }

    /** A small sample video (2 s of ffmpeg's test pattern, 320x240), made on first request and kept. */
    private static byte[] video(String name) throws IOException, InterruptedException {
        Path out = Path.of(System.getProperty("java.io.tmpdir"), "stubserver-videos", name);
        synchronized (VIDEO_LOCK) {
            if (!Files.isRegularFile(out)) {
                Files.createDirectories(out.getParent());
                Path part = out.resolveSibling(name + ".part");
                String ffmpeg = Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
                ProcessBuilder run = new ProcessBuilder(ffmpeg, "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                        "testsrc=size=320x240:rate=15", "-t", "2", "-c:v", "mpeg4", "-pix_fmt", "yuv420p", "-f", "mp4", part.toString())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
                run.environment().put("LD_LIBRARY_PATH", Path.of(ffmpeg).getParent().toString()); // its libraries lie beside it
                Process proc = run.start();
                if (proc.waitFor() != 0) throw new IOException("ffmpeg failed for " + name);
                Files.move(part, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return Files.readAllBytes(out);
    }

    /** A data file parsed as JSON; a file that cannot be read answers as a server error. */
    private JsonElement data(String name) {
        try {
            return JsonParser.parseString(readData(name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "token" parameter, else the "Authorization" one without its "Bearer" prefix; null if neither. */
    private static String token(Map<String, String> p) {
        String t = p.get("token");
        if ((t == null || t.isEmpty()) && p.get("Authorization") != null) {
            t = p.get("Authorization").replaceFirst("^Bearer\\s*", "");
        }
        return t == null || t.isEmpty() ? null : t;
    }

    private JsonObject loginWechat(Map<String, String> p) {
        String openId = p.get("openId");
        if (openId == null || openId.isEmpty() || openId.equals("null")) {
            return envelope(400, "缺少openId", null);
        }
        User u = usersByOpenId.get(openId);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.openId = openId;
            u.createTime = LocalDateTime.now().format(TIME);
            u.inviteId = p.getOrDefault("invite_id", "");
            usersByOpenId.put(openId, u);
        }
        if (nonEmpty(p.get("nickname"))) u.nickname = p.get("nickname");
        if (u.nickname == null) u.nickname = "用户" + u.id;
        if (nonEmpty(p.get("avatar"))) u.avatar = p.get("avatar");
        if (nonEmpty(p.get("unionId"))) u.unionId = p.get("unionId");
        if (nonEmpty(p.get("gender"))) u.gender = p.get("gender");
        if (u.token != null) usersByToken.remove(u.token); // a fresh login replaces the old token
        u.token = newToken("tk");
        usersByToken.put(u.token, u);
        return envelope(200, "success", loginData(u));
    }

    private static boolean nonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject loginData(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("ACCESS_TOKEN", u.token);
        o.addProperty("EXPIRES_IN", EXPIRES_IN);
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("mobile", "");
        o.addProperty("avatar", orEmpty(u.avatar));
        o.addProperty("username", "u" + u.id);
        o.addProperty("openid", u.openId);
        o.addProperty("unionid", orEmpty(u.unionId));
        return o;
    }

    private static JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("address", "");
        o.addProperty("unionId", orEmpty(u.unionId));
        o.addProperty("areaCode", "");
        o.addProperty("createTime", u.createTime);
        o.addProperty("channel", "");
        o.addProperty("birthday", "");
        o.addProperty("username", "u" + u.id);
        o.addProperty("description", "");
        o.addProperty("email", "");
        o.addProperty("gender", u.gender == null ? "0" : u.gender);
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("openId", u.openId);
        o.addProperty("status", "1");
        o.addProperty("token", u.token);
        return o;
    }

    // ---- WeChat's OAuth web calls (plain JSON, WeChat's own shape) ----

    private static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    /** User part of an auth code "wxcode-<n>" (up to a further "-"), or null if it is not such a code. */
    private static String wxUserPart(String code) {
        if (code == null || !code.startsWith(WX_CODE_PREFIX)) return null;
        String part = code.substring(WX_CODE_PREFIX.length()).split("-", 2)[0];
        return part.isEmpty() ? null : part;
    }

    private synchronized JsonObject wxAccessToken(Map<String, String> q) {
        // Only appid is checked here; secret and grant_type are ignored. WeChat rejects this call
        // without a valid secret.
        if (!nonEmpty(q.get("appid"))) return wxError(41002, "appid missing");
        String code = q.get("code");
        String part = wxUserPart(code);
        if (part == null) return wxError(40029, "invalid code");
        // A code gives the same openid every time and can be exchanged any number of times. WeChat
        // accepts each code only once and rejects its reuse.
        String openid = wxCodeToOpenId.computeIfAbsent(code, c -> "wxopenid-" + part);
        String accessToken = newToken("wxat");
        wxTokenToOpenId.put(accessToken, openid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", accessToken);
        o.addProperty("expires_in", 7200);
        // The refresh token is not recorded, and handle answers 404 for WeChat's refresh path.
        // WeChat honours this token at its refresh endpoint.
        o.addProperty("refresh_token", newToken("wxrt"));
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", "wxunionid-" + part);
        return o;
    }

    private synchronized JsonObject wxUserInfo(Map<String, String> q) {
        String openid = wxTokenToOpenId.get(q.getOrDefault("access_token", ""));
        if (openid == null) return wxError(40001, "invalid credential, access_token is invalid or not latest");
        if (nonEmpty(q.get("openid")) && !q.get("openid").equals(openid)) return wxError(40003, "invalid openid");
        String part = openid.substring("wxopenid-".length());
        JsonObject o = new JsonObject();
        o.addProperty("openid", openid);
        o.addProperty("nickname", "微信用户" + (part.matches("\\d+") ? part : String.valueOf(Math.floorMod(part.hashCode(), 100000))));
        // Sex, language, city, province and country are the same fixed values for every user,
        // whereas WeChat returns each user's own profile fields.
        o.addProperty("sex", 1);
        o.addProperty("language", "zh_CN");
        o.addProperty("city", "深圳");
        o.addProperty("province", "广东");
        o.addProperty("country", "CN");
        o.addProperty("headimgurl", base + "pages/avatar.png");
        o.add("privilege", new JsonArray());
        o.addProperty("unionid", "wxunionid-" + part);
        return o;
    }
}
