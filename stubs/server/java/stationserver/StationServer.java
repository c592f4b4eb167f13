// Station server replacement in stubs/: a small HTTP server answering the app's paths from the state in State.
package stationserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class StationServer {
    // The id and secret the app signs public/send_verify with (HttpHelper's placeholders).
    private static final String API_ID = "YOUR_API_ID", API_SECRET = "YOUR_API_SECRET";
    private static final List<String> USER_KEYS = Arrays.asList("name", "auid", "auditing", "building_name",
            "link_man", "link_idcard", "service_intro", "recharge_info", "balance", "sms_amount");
    private static final List<String> GUEST_PATHS = Arrays.asList("agent/home", "agent/check_version");

    interface Handler {
        Object handle(Req r);
    }

    /** A refusal: a non-zero code with the message the screens show, and optional data. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static final class Req {
        String base, token, msg = "成功";
        JSONObject agent;
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String s(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(s("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    private final HttpServer http;
    private volatile State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();

    private StationServer(int port) throws IOException {
        state = State.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        routes.put("agent/home", this::home);
        routes.put("agent/check_version", this::checkVersion);
        routes.put("public/register_info", this::registerInfo);
        routes.put("public/send_verify", this::sendVerify);
        routes.put("public/user_register", this::userRegister);
        routes.put("public/user_login", this::userLogin);
        routes.put("public/user_changepass", this::userChangepass);
        routes.put("agent/agent_auth", this::agentAuth);
        routes.put("User/headpic", this::headpic);
        routes.put("agent/agent_balance", r -> ledger(r, "balance_log"));
        routes.put("agent/agent_sms_balance", r -> ledger(r, "sms_log"));
        routes.put("agent/recharge_info", r -> rechargeOptions(r, "recharge_options"));
        routes.put("agent/sms_recharge_info", r -> rechargeOptions(r, "sms_recharge_options"));
        routes.put("agent/pay_info", this::payInfo);
        routes.put("agent/sms_recharge_balance", this::smsRechargeBalance);
        routes.put("agent/center_info", this::centerInfo);
        routes.put("public/express_company", this::expressCompany);
        routes.put("agent/get_my_user", this::getMyUser);
        routes.put("agent/get_shelves", this::getShelves);
        routes.put("agent/put_storage_v2", this::putStorage);
        routes.put("agent/get_package_list", this::getPackageList);
        routes.put("agent/put_rack", this::putRack);
        routes.put("agent/get_putoff_package", this::getPutoffPackage);
        routes.put("agent/pad_out_getuser", this::padOutGetuser);
        routes.put("agent/put_off_storage_v2", this::putOffStorageV2);
        routes.put("agent/put_off_storage", this::putOffStorage);
        routes.put("agent/get_weixin_info", this::getWeixinInfo);
        routes.put("agent/get_package_outlist", this::getPackageOutlist);
        routes.put("agent/print_package_outlist", this::printPackageOutlist);
        routes.put("agent/get_package_info", this::getPackageInfo);
        routes.put("agent/remove_package", this::removePackage);
        routes.put("public/take_package_reason", r -> state.data.getJSONArray("reasons"));
        routes.put("agent/take_package", this::takePackage);
        routes.put("agent/package_sendsms", this::packageSendsms);
        routes.put("agent/restore_storage", this::restoreStorage);
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with data.json loaded fresh. */
    public static StationServer start(int port) {
        try {
            StationServer s = new StationServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Drops every change: the state is loaded fresh from data.json. */
    public void reset() {
        state = State.load();
    }

    public State getState() {
        return state;
    }

    /** Every SMS sent since start, oldest first. */
    public List<State.Sms> getOutbox() {
        synchronized (state.outbox) {
            return new ArrayList<>(state.outbox);
        }
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
            byte[] body = readAll(ex.getRequestBody());
            Handler h = routes.get(path);
            if (h == null) {
                serveResource(ex, path);
                return;
            }
            Req r = new Req();
            r.base = base;
            r.token = ex.getRequestHeaders().getFirst("token");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            parseForm(r, ex.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("multipart/form-data")) parseMultipart(r, body, type);
            else parseForm(r, new String(body, StandardCharsets.UTF_8));
            JSONObject out = new JSONObject();
            synchronized (state) {
                try {
                    r.agent = state.agentByToken(r.token);
                    if ((path.startsWith("agent/") || path.startsWith("User/")) && !GUEST_PATHS.contains(path) && r.agent == null)
                        throw new Fail(1001, "请先登录", null);
                    Object data = h.handle(r);
                    out.put("code", 0);
                    out.put("msg", r.msg);
                    out.put("data", data == null ? new JSONObject() : data);
                } catch (Fail f) {
                    out.put("code", f.code);
                    out.put("msg", f.getMessage());
                    out.put("data", f.data == null ? new JSONObject() : f.data);
                }
            }
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JSONObject out = new JSONObject();
            out.put("code", 500);
            out.put("msg", "服务器内部错误");
            send(ex, 500, "application/json;charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What the server serves besides its paths: pages, images and the APK. */
    private void serveResource(HttpExchange ex, String path) throws IOException {
        JSONObject pages = state.data.getJSONObject("pages");
        if (path.startsWith("page/") && pages.containsKey(path.substring(5))) {
            JSONObject page = pages.getJSONObject(path.substring(5));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                    + "</title></head><body><h3>" + page.getString("title") + "</h3><p>" + page.getString("body")
                    + "</p></body></html>";
            send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("img/ad.png")) {
            send(ex, 200, "image/png", png(new Color(0xFF, 0x98, 0x00)));
        } else if (path.equals("img/qrcode.png")) {
            // A plain black block, so scanning it finds no QR code, unlike the real server's
            // image.
            send(ex, 200, "image/png", png(Color.BLACK));
        } else if (path.equals("download/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else {
            send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * The download is a zip that holds only version.txt, so Android's package installer cannot
     * install it the way it would install a real update.
     */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(newest().getString("versionname").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(Req r, String text) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            r.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(Req r, byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so file bytes survive the round trip.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers ----

    private static Fail fail(int code, String msg) {
        return new Fail(code, msg, null);
    }

    private static Fail failSound(int code, String msg, String sound) {
        JSONObject data = new JSONObject();
        data.put("sound", sound);
        return new Fail(code, msg, data);
    }

    private static boolean isMobile(String tel) {
        return tel.matches("^1[0-9]{10}$");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign as the app builds it: the map's entries in its iteration order, hashed three times. */
    private static String sign(Map<String, String> map) {
        StringBuilder s = new StringBuilder("apiid=" + API_ID + "&device=1");
        for (String key : map.keySet()) s.append("&").append(key).append("=").append(map.get(key));
        return md5(md5(md5(s.toString()) + API_SECRET) + API_SECRET);
    }

    private static JSONObject pick(JSONObject from, List<String> keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from == null || from.getString(k) == null ? "" : from.getString(k));
        return o;
    }

    private static JSONObject loginRecord(JSONObject a) {
        JSONObject o = pick(a, Arrays.asList("token", "auid", "tel"));
        List<String> keys = new ArrayList<>(USER_KEYS);
        keys.remove("auid");
        keys.add("intro");
        keys.add("area");
        o.put("agent", pick(a, keys));
        return o;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private int pageSize() {
        return state.settings.getIntValue("page_size");
    }

    private JSONObject newest() {
        JSONObject best = null;
        for (Object o : state.data.getJSONArray("versions"))
            if (best == null || ((JSONObject) o).getIntValue("versioncode") > best.getIntValue("versioncode")) best = (JSONObject) o;
        return best;
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private JSONObject packageRow(JSONObject p) {
        JSONObject o = pick(p, Arrays.asList("pid", "express_num", "express_company", "client_tel", "client_name",
                "package_code", "save_time", "recipt_time", "state", "rack_num", "floor_num"));
        o.put("agent_name", State.agentName(state.agentByAuid(p.getString("auid"))));
        o.put("statecn", State.statecn(p.getString("state")));
        return o;
    }

    private static JSONObject putoffRow(JSONObject p) {
        JSONObject o = new JSONObject();
        o.put("id", p.getString("pid"));
        o.put("express_num", p.getString("express_num"));
        o.put("express_com", p.getString("express_company"));
        o.put("client_tel", p.getString("client_tel"));
        o.put("client_name", p.getString("client_name"));
        o.put("pcode", p.getString("package_code"));
        return o;
    }

    private static JSONObject packages(List<JSONObject> rows) {
        JSONObject o = new JSONObject();
        JSONArray list = new JSONArray();
        for (JSONObject p : rows) list.add(putoffRow(p));
        o.put("package", list);
        return o;
    }

    private JSONObject parcelOrFail(Req r) {
        JSONObject p = state.parcel(r.agent, r.s("pid"));
        if (p == null) throw fail(1003, "包裹不存在");
        return p;
    }

    /** Checks a shelf name and floor name against the shelves; returns the shelf. */
    private JSONObject shelfOrFail(String rack, String floor) {
        JSONObject shelf = state.shelfBy("name", rack);
        if (shelf == null) throw fail(1003, "货架不存在");
        if (!shelf.getJSONArray("floors").contains(floor)) throw fail(1003, "货架层不存在");
        return shelf;
    }

    /** A pickup key: the pickup code, the phone, its last four digits or the tracking number. */
    private static boolean keyMatches(JSONObject p, String key) {
        String tel = p.getString("client_tel");
        return key.equals(p.getString("package_code")) || key.equals(tel) || key.equals(p.getString("express_num"))
                || (key.length() == 4 && tel.endsWith(key));
    }

    private List<JSONObject> waitingFor(Req r, String key) {
        if (key.isEmpty()) throw failSound(2003, "请输入取件码或手机号", "put_off_03");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : state.parcelsOf(r.agent)) if (State.isWaiting(p) && keyMatches(p, key)) list.add(p);
        if (list.isEmpty()) throw failSound(2001, "没有找到待取的包裹", "put_off_01");
        return list;
    }

    private void handOut(Req r, List<JSONObject> list, String newState, String how) {
        for (JSONObject p : list) {
            p.put("state", newState);
            p.put("recipt_time", State.now());
            state.history(p, "包裹已取件（" + how + "）", null, p.getString("recipt_time"));
        }
        r.msg = "出库成功，共" + list.size() + "件";
    }

    // ---- account ----

    private Object home(Req r) {
        JSONObject home = state.data.getJSONObject("home");
        JSONObject d = new JSONObject();
        d.put("adimg", r.base + "img/ad.png");
        d.put("text", home.getJSONArray("text"));
        d.put("bottom", home.getString("bottom"));
        d.put("invite_link", r.base + "page/invite");
        d.put("operate_link", r.base + "page/operate");
        d.put("pad_ad_link", r.base + "page/pad_ad");
        d.put("user_info", pick(r.agent, USER_KEYS));
        return d;
    }

    private Object checkVersion(Req r) {
        JSONObject v = newest();
        JSONObject d = pick(v, Arrays.asList("versionname", "content"));
        d.put("versioncode", v.getIntValue("versioncode"));
        d.put("download", r.base + "download/app.apk");
        return d;
    }

    private Object registerInfo(Req r) {
        JSONObject d = new JSONObject();
        d.put("adimg", r.base + "img/ad.png");
        d.put("agree", r.base + "page/agreement");
        d.put("text", state.data.getJSONObject("register_info").getJSONArray("text"));
        return d;
    }

    private Object sendVerify(Req r) {
        String tel = r.s("tel"), type = r.s("type");
        Map<String, String> signed = new HashMap<>();
        signed.put("tel", tel);
        signed.put("type", type);
        if (!sign(signed).equals(r.s("sign"))) throw fail(1002, "签名错误");
        if (!isMobile(tel)) throw fail(1002, "手机号格式不正确");
        if (type.equals("agent_register")) {
            if (state.agentByTel(tel) != null) throw fail(1004, "该手机号已注册");
        } else if (type.equals("agent_repass")) {
            if (state.agentByTel(tel) == null) throw fail(1003, "该手机号未注册");
        } else throw fail(1002, "参数错误");
        String code = String.format("%06d", random.nextInt(1000000));
        String key = UUID.randomUUID().toString().replace("-", "");
        JSONObject v = new JSONObject();
        v.put("tel", tel);
        v.put("type", type);
        v.put("code", code);
        v.put("time", System.currentTimeMillis());
        state.verifies.put(key, v);
        state.sendSms(tel, "【小站】您的验证码是" + code + "，" + state.settings.getIntValue("code_minutes") + "分钟内有效，请勿告诉他人。");
        r.msg = "验证码已发送";
        JSONObject d = new JSONObject();
        d.put("verify_list", key);
        return d;
    }

    /** Checks tel, code and key against a code sent for that purpose; a used code is gone. */
    private void checkCode(Req r, String type) {
        JSONObject v = state.verifies.get(r.s("verify_list"));
        if (v == null || !v.getString("tel").equals(r.s("tel")) || !v.getString("type").equals(type)
                || !v.getString("code").equals(r.s("verify_code"))) throw fail(1002, "验证码错误");
        if (System.currentTimeMillis() - v.getLongValue("time") > state.settings.getIntValue("code_minutes") * 60000L)
            throw fail(1002, "验证码已过期，请重新获取");
        state.verifies.remove(r.s("verify_list"));
    }

    private String password(Req r) {
        String pw = r.form.get("password");
        if (pw == null || pw.length() < 6) throw fail(1002, "密码不能少于6位");
        return pw;
    }

    private Object userRegister(Req r) {
        String tel = r.s("tel");
        if (!isMobile(tel)) throw fail(1002, "手机号格式不正确");
        if (state.agentByTel(tel) != null) throw fail(1004, "该手机号已注册");
        String pw = password(r);
        checkCode(r, "agent_register");
        JSONObject a = new JSONObject();
        for (String k : USER_KEYS) a.put(k, "");
        a.put("auid", "A" + state.next("auid"));
        a.put("tel", tel);
        a.put("password", pw);
        a.put("token", State.newToken());
        a.put("auditing", "0");
        a.put("recharge_info", state.settings.getString("recharge_info"));
        a.put("balance", "0.00");
        a.put("sms_amount", "0");
        a.put("intro", "");
        a.put("area", "");
        a.put("recipients", new JSONArray());
        a.put("balance_log", new JSONArray());
        a.put("sms_log", new JSONArray());
        state.agents.add(a);
        r.msg = "注册成功";
        return loginRecord(a);
    }

    private Object userLogin(Req r) {
        String tel = r.s("tel");
        if (tel.isEmpty()) throw fail(1002, "请输入手机号");
        if (!isMobile(tel)) throw fail(1002, "手机号格式不正确");
        JSONObject a = state.agentByTel(tel);
        if (a == null) throw fail(1003, "该手机号未注册");
        if (!a.getString("password").equals(r.form.get("password"))) throw fail(1002, "密码错误");
        if (a.getString("token") == null || a.getString("token").isEmpty()) a.put("token", State.newToken());
        r.msg = "登录成功";
        return loginRecord(a);
    }

    private Object userChangepass(Req r) {
        String tel = r.s("tel");
        if (!isMobile(tel)) throw fail(1002, "手机号格式不正确");
        JSONObject a = state.agentByTel(tel);
        if (a == null) throw fail(1003, "该手机号未注册");
        String pw = password(r);
        checkCode(r, "agent_repass");
        a.put("password", pw);
        r.msg = "密码修改成功";
        return null;
    }

    private Object agentAuth(Req r) {
        for (String k : new String[]{"name", "building_name", "linkman", "linktel", "idcard", "address"})
            if (r.s(k).isEmpty()) throw fail(1002, "请填写完整的认证信息");
        JSONArray shopTypes = state.data.getJSONArray("shop_types"), services = state.data.getJSONArray("service_types");
        int type, service;
        try {
            type = Integer.parseInt(r.s("type"));
            service = Integer.parseInt(r.s("service"));
        } catch (NumberFormatException e) {
            throw fail(1002, "参数错误");
        }
        if (type < 1 || type > shopTypes.size() || service < 1 || service > services.size()) throw fail(1002, "参数错误");
        JSONObject a = r.agent;
        a.put("name", r.s("name"));
        a.put("building_name", r.s("building_name"));
        a.put("link_man", r.s("linkman"));
        a.put("link_tel", r.s("linktel"));
        a.put("link_idcard", r.s("idcard"));
        a.put("shop_type", shopTypes.getString(type - 1));
        a.put("service_intro", services.getString(service - 1));
        a.put("address", r.s("address"));
        a.put("intro", r.s("intro"));
        a.put("area", r.s("prv") + r.s("city") + r.s("county"));
        a.put("lng", r.s("lng"));
        a.put("lat", r.s("lat"));
        a.put("auditing", "1");
        r.msg = "认证资料已提交，请等待审核";
        return null;
    }

    private Object headpic(Req r) {
        byte[] pic = r.files.get("headpic");
        if (pic == null || pic.length == 0) throw fail(1002, "请选择图片");
        String auid = r.agent.getString("auid");
        state.headpics.put(auid, pic);
        // The url given back answers 404 here: serveResource has no headpic/ path, and the bytes
        // kept in state.headpics are never served.
        r.agent.put("headpic", "headpic/" + auid);
        r.msg = "头像上传成功";
        JSONObject d = new JSONObject();
        d.put("headpic", r.base + "headpic/" + auid);
        return d;
    }

    // ---- money ----

    private Object ledger(Req r, String log) {
        String month = r.s("month");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = r.agent.getJSONArray(log);
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.getJSONObject(i).getString("date").startsWith(month)) rows.add(all.getJSONObject(i));
        JSONObject d = new JSONObject();
        if (log.equals("sms_log")) d.put("sms_balance", r.agent.getIntValue("sms_amount"));
        else {
            d.put("balance", r.agent.getString("balance"));
            d.put("intro", state.settings.getString("balance_intro"));
        }
        d.put("list", page(rows, r.page(), pageSize()));
        return d;
    }

    private Object rechargeOptions(Req r, String key) {
        JSONArray out = new JSONArray();
        for (Object o : state.data.getJSONArray(key)) {
            JSONObject option = (JSONObject) ((JSONObject) o).clone();
            option.put("balance", money(r.agent.getString("balance")).doubleValue());
            out.add(option);
        }
        return out;
    }

    private JSONObject smsOption(String price) {
        for (Object o : state.data.getJSONArray("sms_recharge_options"))
            if (money(((JSONObject) o).getString("price")).compareTo(money(price)) == 0) return (JSONObject) o;
        throw fail(1003, "充值选项不存在");
    }

    /** Answers an order's string; only a paid order would credit anything. */
    private Object payInfo(Req r) {
        BigDecimal price = money(r.s("price"));
        if (price.signum() <= 0) throw fail(1002, "充值金额不正确");
        String type = r.s("order_type");
        if (type.equals("sms_recharge")) smsOption(r.s("price"));
        else if (!type.equals("balance_recharge")) throw fail(1002, "参数错误");
        r.msg = "订单已创建";
        // The string has no sign or biz_content, which Alipay's app payment needs, so it is not an
        // order Alipay would take.
        return "app_id=stationserver&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=SO" + System.currentTimeMillis() + state.next("order")
                + "&total_amount=" + price.setScale(2, RoundingMode.HALF_UP).toPlainString() + "&subject=" + r.s("order_title")
                + "&order_type=" + type;
    }

    private Object smsRechargeBalance(Req r) {
        JSONObject option = smsOption(r.s("price"));
        BigDecimal price = money(option.getString("price")), balance = money(r.agent.getString("balance"));
        if (balance.compareTo(price) < 0) throw fail(1005, "账户余额不足");
        int num = option.getIntValue("num");
        r.agent.put("balance", balance.subtract(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
        r.agent.put("sms_amount", String.valueOf(r.agent.getIntValue("sms_amount") + num));
        state.ledger(r.agent, "balance_log", "短信充值", "-" + price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        state.ledger(r.agent, "sms_log", "余额充值短信", "+" + num);
        r.msg = "充值成功";
        return null;
    }

    private Object centerInfo(Req r) {
        JSONArray urls = new JSONArray();
        for (Object o : state.data.getJSONArray("center_urls")) {
            JSONObject u = new JSONObject();
            u.put("title", ((JSONObject) o).getString("title"));
            u.put("url", r.base + "page/" + ((JSONObject) o).getString("page"));
            urls.add(u);
        }
        JSONObject d = new JSONObject();
        d.put("url", urls);
        return d;
    }

    // ---- storing ----

    private Object expressCompany(Req r) {
        String num = r.s("num").toUpperCase();
        if (num.isEmpty()) throw fail(1002, "请输入快递单号");
        JSONArray matched = new JSONArray(), all = new JSONArray();
        for (Object o : state.companies) {
            JSONObject c = (JSONObject) o;
            JSONObject row = pick(c, Arrays.asList("comname", "comcode"));
            all.add(row);
            for (Object rule : c.getJSONArray("rules"))
                if (num.matches((String) rule)) {
                    matched.add(row);
                    break;
                }
        }
        // A number no rule knows gets every company to choose from.
        r.msg = matched.isEmpty() ? "未识别的快递单号，请手动选择快递公司" : "成功";
        return matched.isEmpty() ? all : matched;
    }

    private Object getMyUser(Req r) {
        String tel = r.s("tel");
        JSONArray out = new JSONArray();
        if (!tel.isEmpty())
            for (Object o : r.agent.getJSONArray("recipients"))
                if (((JSONObject) o).getString("tel").startsWith(tel)) out.add(o);
        if (out.isEmpty()) throw fail(1003, "没有找到收件人");
        return out;
    }

    private Object getShelves(Req r) {
        JSONArray out = new JSONArray();
        if (r.s("vclass").equals("1")) {
            for (Object o : state.shelves) out.add(pick((JSONObject) o, Arrays.asList("sid", "name")));
        } else if (r.s("vclass").equals("2")) {
            JSONObject shelf = state.shelfBy("sid", r.s("sid"));
            if (shelf == null) throw fail(1003, "请先选择货架号");
            for (Object floor : shelf.getJSONArray("floors")) {
                JSONObject f = new JSONObject();
                f.put("sid", shelf.getString("sid") + "-" + floor);
                f.put("name", floor);
                out.add(f);
            }
        } else throw fail(1002, "参数错误");
        return out;
    }

    private Object putStorage(Req r) {
        String num = r.s("express_num"), tel = r.s("tel"), rack = r.s("rack_num"), floor = r.s("floor_num");
        if (num.isEmpty()) throw fail(1002, "请输入快递单号");
        JSONObject company = state.company(r.s("comcode"));
        if (company == null) throw fail(1002, "请选择快递公司");
        if (!isMobile(tel)) throw fail(1002, "收件人手机号格式不正确");
        for (JSONObject p : state.parcelsOf(r.agent))
            if (State.isWaiting(p) && p.getString("express_num").equals(num)) throw fail(1004, "该快递已在库，请勿重复入库");
        if (!rack.isEmpty()) {
            if (floor.isEmpty()) throw fail(1002, "请选择货架层号");
            shelfOrFail(rack, floor);
        }
        JSONObject recipient = null;
        for (Object o : r.agent.getJSONArray("recipients"))
            if (((JSONObject) o).getString("tel").equals(tel)) recipient = (JSONObject) o;
        String name = !r.s("name").isEmpty() ? r.s("name") : !r.s("client_name_tmp").isEmpty() ? r.s("client_name_tmp")
                : recipient != null ? recipient.getString("name") : "";
        if (recipient == null) {
            recipient = new JSONObject();
            recipient.put("tel", tel);
            r.agent.getJSONArray("recipients").add(recipient);
        }
        if (!name.isEmpty() || recipient.getString("name") == null) recipient.put("name", name);
        JSONObject p = new JSONObject();
        p.put("pid", state.next("pid"));
        p.put("auid", r.agent.getString("auid"));
        p.put("express_num", num);
        p.put("express_company", company.getString("comname"));
        p.put("comcode", company.getString("comcode"));
        p.put("client_name", name);
        p.put("client_tel", tel);
        p.put("rack_num", rack);
        p.put("floor_num", rack.isEmpty() ? "" : floor);
        p.put("package_type", r.s("package_type"));
        p.put("charge", r.s("charge"));
        p.put("remark", r.s("remark"));
        p.put("state", rack.isEmpty() ? "66" : "6");
        p.put("package_code", state.pickupCode());
        p.put("save_time", State.now());
        p.put("recipt_time", "");
        p.put("running", new JSONArray());
        state.parcels.add(p);
        state.history(p, rack.isEmpty() ? "包裹入库（未上架）" : "包裹入库（" + rack + "-" + floor + "）", r.agent, State.now());
        r.msg = state.notifyPickup(r.agent, p) ? "入库成功" : "入库成功，短信余额不足，未发送取件通知";
        JSONObject d = new JSONObject();
        d.put("pcode", p.getString("package_code"));
        d.put("pid", p.getString("pid"));
        return d;
    }

    private boolean typeMatches(String type, JSONObject p) {
        String s = p.getString("state");
        switch (type) {
            case "0":
            case "": return true;
            case "66": return s.equals("66");
            case "2": return s.equals("6");
            case "3": return State.isPickedUp(p);
            case "-1": return s.equals("-2");
            default: return false;
        }
    }

    private Object getPackageList(Req r) {
        String kw = r.s("keywords");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : state.parcelsOf(r.agent))
            if (typeMatches(r.s("type"), p) && (kw.isEmpty() || p.getString("express_num").contains(kw)
                    || p.getString("client_tel").contains(kw) || kw.equals(p.getString("package_code")))) rows.add(p);
        rows.sort((a, b) -> b.getString("save_time").compareTo(a.getString("save_time")));
        List<JSONObject> shown = page(rows, r.page(), pageSize());
        if (shown.isEmpty()) throw fail(901, "没有更多数据了");
        JSONArray list = new JSONArray();
        for (JSONObject p : shown) list.add(packageRow(p));
        JSONObject d = new JSONObject();
        d.put("package", list);
        return d;
    }

    private Object putRack(Req r) {
        String rack = r.s("rack_num"), floor = r.s("floor_num"), num = r.s("express_num");
        if (rack.isEmpty() || floor.isEmpty()) throw fail(1002, "请选择货架号和货架层号");
        shelfOrFail(rack, floor);
        JSONObject p = null;
        for (JSONObject q : state.parcelsOf(r.agent)) if (State.isWaiting(q) && q.getString("express_num").equals(num)) p = q;
        if (p == null) throw fail(1003, "未找到待上架的快递");
        p.put("rack_num", rack);
        p.put("floor_num", floor);
        p.put("state", "6");
        p.put("package_code", state.pickupCode());
        state.history(p, "上架（" + rack + "-" + floor + "）", r.agent, State.now());
        r.msg = state.notifyPickup(r.agent, p) ? "上架成功" : "上架成功，短信余额不足，未发送取件通知";
        JSONObject d = new JSONObject();
        d.put("pcode", p.getString("package_code"));
        return d;
    }

    // ---- handing out ----

    private Object getPutoffPackage(Req r) {
        return packages(waitingFor(r, r.s("express_data")));
    }

    private Object padOutGetuser(Req r) {
        JSONObject p = waitingFor(r, r.s("tel")).get(0);
        JSONObject d = new JSONObject();
        d.put("tel", p.getString("client_tel"));
        d.put("name", p.getString("client_name"));
        return d;
    }

    private Object putOffStorageV2(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (String pid : r.s("pid").split(",")) {
            if (pid.trim().isEmpty()) continue;
            JSONObject p = state.parcel(r.agent, pid.trim());
            if (p == null) throw failSound(2001, "包裹不存在", "put_off_01");
            if (State.isPickedUp(p)) throw failSound(2002, "包裹已取件，请勿重复出库", "put_off_02");
            if (!State.isWaiting(p)) throw failSound(2004, "包裹已处理，不能出库", "put_off_04");
            list.add(p);
        }
        if (list.isEmpty()) throw failSound(2003, "请选择要出库的包裹", "put_off_03");
        boolean pad = r.s("type").equals("pad");
        handOut(r, list, pad ? "8" : "7", pad ? "自助取件" : "代理点出库");
        return packages(list);
    }

    /** Hands out the first waiting parcel that matches, in the order agent/get_putoff_package lists them. */
    private Object putOffStorage(Req r) {
        String key = r.s("express_num"), code = r.s("usercode");
        if (key.isEmpty()) throw failSound(2003, "请输入快递单号", "put_off_03");
        List<JSONObject> found = new ArrayList<>(), waiting = new ArrayList<>();
        for (JSONObject p : state.parcelsOf(r.agent)) if (keyMatches(p, key)) found.add(p);
        for (JSONObject p : found) if (State.isWaiting(p)) waiting.add(p);
        if (found.isEmpty()) throw failSound(2001, "没有找到该包裹", "put_off_01");
        if (waiting.isEmpty()) {
            for (JSONObject p : found) if (State.isPickedUp(p)) throw failSound(2002, "包裹已取件，请勿重复出库", "put_off_02");
            throw failSound(2004, "包裹已处理，不能出库", "put_off_04");
        }
        if (!code.isEmpty()) {
            waiting.removeIf(p -> !keyMatches(p, code) || code.equals(p.getString("express_num")));
            if (waiting.isEmpty()) throw failSound(2005, "取件码不正确", "put_off_05");
        }
        handOut(r, waiting.subList(0, 1), "9", "扫码出库");
        return packages(waiting.subList(0, 1));
    }

    private Object getWeixinInfo(Req r) {
        JSONObject w = (JSONObject) state.data.getJSONObject("weixin_info").clone();
        w.put("qrcode", r.base + "img/qrcode.png");
        JSONArray out = new JSONArray();
        out.add(w);
        return out;
    }

    private Object getPackageOutlist(Req r) {
        long limit = System.currentTimeMillis() - state.settings.getLongValue("overdue_days") * 86400000L;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : state.parcelsOf(r.agent))
            if (State.isWaiting(p) && State.parse(p.getString("save_time")) < limit) rows.add(p);
        rows.sort((a, b) -> a.getString("save_time").compareTo(b.getString("save_time")));
        List<JSONObject> shown = page(rows, r.page(), pageSize());
        if (shown.isEmpty()) throw fail(101, "没有更多数据了");
        JSONArray list = new JSONArray();
        for (JSONObject p : shown) {
            JSONObject o = putoffRow(p);
            o.putAll(pick(p, Arrays.asList("express_company", "package_code", "save_time", "rack_num", "floor_num")));
            o.put("days", (System.currentTimeMillis() - State.parse(p.getString("save_time"))) / 86400000L);
            list.add(o);
        }
        JSONObject d = new JSONObject();
        d.put("list", list);
        return d;
    }

    private Object printPackageOutlist(Req r) {
        JSONObject p = state.parcel(r.agent, r.s("id"));
        if (p == null) throw fail(1003, "包裹不存在");
        return packages(Arrays.asList(p));
    }

    // ---- a parcel's row actions ----

    private Object getPackageInfo(Req r) {
        JSONObject p = state.parcel(r.agent, r.s("pid"));
        if (p == null)
            for (JSONObject q : state.parcelsOf(r.agent)) if (q.getString("express_num").equals(r.s("express_num"))) p = q;
        if (p == null) throw fail(1003, "包裹不存在");
        JSONObject info = pick(p, Arrays.asList("express_num", "express_company", "client_tel", "client_name", "package_code"));
        info.put("statecn", State.statecn(p.getString("state")));
        JSONObject d = new JSONObject();
        d.put("info", info);
        d.put("running", p.getJSONArray("running"));
        return d;
    }

    private Object removePackage(Req r) {
        JSONObject p = parcelOrFail(r);
        if (!State.isWaiting(p)) throw fail(1004, "只有在库的包裹可以移动");
        String rack = r.s("rack_num"), floor = r.s("floor_num");
        shelfOrFail(rack, floor);
        p.put("rack_num", rack);
        p.put("floor_num", floor);
        p.put("state", "6");
        state.history(p, "移动到（" + rack + "-" + floor + "）", r.agent, State.now());
        r.msg = "移动成功";
        return null;
    }

    private Object takePackage(Req r) {
        JSONObject p = parcelOrFail(r);
        if (!State.isWaiting(p)) throw fail(1004, "该包裹不在库，不能处理");
        if (r.s("remark").isEmpty()) throw fail(1002, "请选择原因");
        p.put("state", "-2");
        p.put("reason", r.s("remark"));
        state.history(p, "包裹已处理：" + r.s("remark"), r.agent, State.now());
        r.msg = "处理成功";
        return null;
    }

    private Object packageSendsms(Req r) {
        JSONObject p = parcelOrFail(r);
        if (!State.isWaiting(p)) throw fail(1004, "包裹已不在库，无需通知");
        if (!state.notifyPickup(r.agent, p)) throw fail(1005, "短信余额不足，请先充值");
        r.msg = "短信已发送";
        return null;
    }

    private Object restoreStorage(Req r) {
        JSONObject p = parcelOrFail(r);
        if (!State.isPickedUp(p)) throw fail(1004, "只有已取件的包裹可以再入库");
        p.put("state", p.getString("rack_num").isEmpty() ? "66" : "6");
        p.put("recipt_time", "");
        state.history(p, "取错再入库", r.agent, State.now());
        r.msg = "已重新入库";
        return null;
    }
}
