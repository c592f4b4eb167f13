// Station server replacement in stubs/: the server's in-memory state, seeded from stubs/server/data.json.
package stationserver;

/*
 * Parcel states (field "state", a String; "statecn" is what the lists show):
 *   "66"  滞留件        stored without a shelf place (put_storage_v2 with no rack_num); waiting
 *   "6"   待取件        on a shelf, waiting for pickup (put_rack shelves a "66" parcel and gives it a new code)
 *   "7"   已取件        handed out by the agent (put_off_storage_v2)
 *   "8"   已取件(自助)  handed out at the self-service kiosk (put_off_storage_v2 type=pad)
 *   "9"   已取件(扫码)  handed out by tracking number / code (put_off_storage)
 *   "-2"  已处理        handled with a reason (take_package)
 *   restore_storage turns "7"/"8"/"9" back into "6" ("66" when the parcel has no shelf).
 * List types (agent/get_package_list field "type"):
 *   "0" 全部 = every state; "66" 滞留件 = state 66; "2" 待取件 = state 6 (on a shelf; also the list of the
 *   上架 screen); "3" 已取件 = states 7, 8, 9; "-1" 已处理 = state -2; "" (search) = every state, matched by
 *   keywords (tracking number or phone, contained; or the pickup code).
 * Overdue (agent/get_package_outlist): state 6 or 66 stored longer ago than settings.overdue_days days.
 * Pickup errors carry data.sound: put_off_01 nothing found, put_off_02 already picked up,
 *   put_off_03 nothing given, put_off_04 parcel was handled, put_off_05 wrong pickup code.
 * End of a list: code 901 (get_package_list), 101 (get_package_outlist).
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    /** One SMS the server sent. */
    public static final class Sms {
        public final String time, phone, text;

        Sms(String time, String phone, String text) {
            this.time = time;
            this.phone = phone;
            this.text = text;
        }
    }

    public final JSONObject data;
    final JSONObject settings;
    final JSONArray agents, parcels, shelves, companies;
    final Map<String, JSONObject> verifies = new HashMap<>();
    final Map<String, byte[]> headpics = new HashMap<>();
    final List<Sms> outbox = Collections.synchronizedList(new ArrayList<>());
    private final File outboxFile;

    State(JSONObject data) {
        this.data = data;
        settings = data.getJSONObject("settings");
        agents = data.getJSONArray("agents");
        parcels = data.getJSONArray("parcels");
        shelves = data.getJSONArray("shelves");
        companies = data.getJSONArray("companies");
        outboxFile = new File(System.getProperty("stationserver.outbox", "target/sms-outbox.log"));
        // Seed times are given as days before now, so the data keeps its meaning on any day.
        for (int i = 0; i < agents.size(); i++) {
            JSONObject a = agents.getJSONObject(i);
            for (String log : new String[]{"balance_log", "sms_log"})
                for (Object row : a.getJSONArray(log)) toTime((JSONObject) row, "days_ago", "date");
        }
        for (int i = 0; i < parcels.size(); i++) {
            JSONObject p = parcels.getJSONObject(i);
            toTime(p, "days_ago", "save_time");
            toTime(p, "recipt_days_ago", "recipt_time");
            if (!p.containsKey("recipt_time")) p.put("recipt_time", "");
            if (!p.containsKey("running")) {
                p.put("running", new JSONArray());
                history(p, "包裹入库", agentByAuid(p.getString("auid")), p.getString("save_time"));
                if (isPickedUp(p)) history(p, "包裹已取件", null, p.getString("recipt_time"));
                if ("-2".equals(p.getString("state"))) history(p, "包裹已处理", agentByAuid(p.getString("auid")), p.getString("save_time"));
            }
        }
    }

    static State load() {
        File f = new File(System.getProperty("stationserver.data", "stubs/server/data.json"));
        try {
            return new State(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void toTime(JSONObject o, String daysKey, String timeKey) {
        if (!o.containsKey(daysKey)) return;
        long ms = System.currentTimeMillis() - (long) (o.getDoubleValue(daysKey) * 86400000L);
        o.put(timeKey, format(ms));
        o.remove(daysKey);
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    String next(String key) {
        JSONObject n = data.getJSONObject("next");
        int v = n.getIntValue(key);
        n.put(key, v + 1);
        return String.valueOf(v);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- agents ----

    JSONObject agentBy(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (int i = 0; i < agents.size(); i++)
            if (value.equals(agents.getJSONObject(i).getString(key))) return agents.getJSONObject(i);
        return null;
    }

    JSONObject agentByToken(String token) {
        return agentBy("token", token);
    }

    JSONObject agentByTel(String tel) {
        return agentBy("tel", tel);
    }

    JSONObject agentByAuid(String auid) {
        return agentBy("auid", auid);
    }

    static String agentName(JSONObject a) {
        String n = a == null ? "" : a.getString("name");
        return n == null || n.isEmpty() ? "代理点" : n;
    }

    void ledger(JSONObject a, String log, String title, String price) {
        JSONObject row = new JSONObject();
        row.put("title", title);
        row.put("date", now());
        row.put("price", price);
        a.getJSONArray(log).add(row);
    }

    /** Sends an SMS: appended to the outbox file (time, phone, text) and kept in memory. */
    void sendSms(String phone, String text) {
        Sms sms = new Sms(now(), phone, text);
        outbox.add(sms);
        File dir = outboxFile.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(outboxFile, true), StandardCharsets.UTF_8)) {
            w.write(sms.time + "\t" + phone + "\t" + text + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sends the pickup notice when the agent has an SMS credit left, and takes it. */
    boolean notifyPickup(JSONObject a, JSONObject p) {
        int credit = a.getIntValue("sms_amount");
        if (credit < 1) return false;
        String place = a.getString("building_name");
        sendSms(p.getString("client_tel"), "【" + agentName(a) + "】您的" + p.getString("express_company") + "("
                + p.getString("express_num") + ")已到" + (place == null || place.isEmpty() ? agentName(a) : place)
                + "，取件码" + p.getString("package_code") + "，请及时领取。");
        a.put("sms_amount", String.valueOf(credit - 1));
        ledger(a, "sms_log", "取件通知 " + p.getString("client_tel"), "-1");
        history(p, "发送取件短信", a, now());
        return true;
    }

    // ---- parcels ----

    static boolean isWaiting(JSONObject p) {
        String s = p.getString("state");
        return "6".equals(s) || "66".equals(s);
    }

    static boolean isPickedUp(JSONObject p) {
        String s = p.getString("state");
        return "7".equals(s) || "8".equals(s) || "9".equals(s);
    }

    static String statecn(String state) {
        switch (state) {
            case "66": return "滞留件";
            case "6": return "待取件";
            case "7": return "已取件";
            case "8": return "已取件(自助)";
            case "9": return "已取件(扫码)";
            case "-2": return "已处理";
            default: return "未知";
        }
    }

    List<JSONObject> parcelsOf(JSONObject a) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < parcels.size(); i++)
            if (a.getString("auid").equals(parcels.getJSONObject(i).getString("auid"))) list.add(parcels.getJSONObject(i));
        return list;
    }

    JSONObject parcel(JSONObject a, String pid) {
        for (JSONObject p : parcelsOf(a)) if (p.getString("pid").equals(pid)) return p;
        return null;
    }

    /** A new six-digit pickup code, unique among the waiting parcels. */
    String pickupCode() {
        while (true) {
            String code = String.valueOf(100000 + Integer.parseInt(next("code")) % 900000);
            boolean used = false;
            for (int i = 0; i < parcels.size(); i++)
                used |= isWaiting(parcels.getJSONObject(i)) && code.equals(parcels.getJSONObject(i).getString("package_code"));
            if (!used) return code;
        }
    }

    void history(JSONObject p, String remark, JSONObject agent, String time) {
        JSONObject row = new JSONObject();
        row.put("remark", remark);
        row.put("people", agent == null ? p.getString("client_name") : agentName(agent));
        row.put("time", time);
        p.getJSONArray("running").add(row);
    }

    // ---- reference data ----

    JSONObject shelfBy(String key, String value) {
        for (int i = 0; i < shelves.size(); i++)
            if (shelves.getJSONObject(i).getString(key).equals(value)) return shelves.getJSONObject(i);
        return null;
    }

    JSONObject company(String comcode) {
        for (int i = 0; i < companies.size(); i++)
            if (companies.getJSONObject(i).getString("comcode").equals(comcode)) return companies.getJSONObject(i);
        return null;
    }
}
