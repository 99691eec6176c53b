/*
 * Serves the host app's endpoints from one in-memory copy of host.json. The account, the sign
 * strip, the claimed fortunes and the red-rain count are loaded from the file each time register
 * builds a backend. Every change stays in that object and is never written back, so a new server
 * starts from the file again.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the host app's API (the paths of {@code app.core.ads.network.AdApi}): the account, configs and lists
 * come from {@code data/host.json}; awards are computed from the eCPM the client sends, withdrawals take the coins of
 * the chosen cash option, and the account keeps what each request changed. Also the reverse geocode of the city
 * lookup (the nearest city of the data's list).
 */
public final class HostBackend {
    private final JsonObject data;
    private final JsonObject account;
    private final JsonArray fortunesClaimed = new JsonArray();
    private final JsonObject sign;
    private int redRainLeft;

    private HostBackend() throws IOException {
        data = StandInServer.Json.data("host.json");
        account = data.getAsJsonObject("account");
        sign = data.getAsJsonObject("sign");
        redRainLeft = data.getAsJsonObject("red_rain").get("sy_num").getAsInt();
    }

    public static void register(StandInServer server) throws IOException {
        HostBackend b = new HostBackend();
        server.on("/config/base", r -> ok(b.data.get("base_config")))
                .on("/config/double", r -> ok(b.data.get("double_config")))
                .on("/config/version", r -> ok(b.data.get("version")))
                .on("/tx/tips", r -> ok(b.data.get("tx_tips")))
                .on("/report/", r -> ok(null))
                .on("/task/ball", r -> b.ball(r.json()))
                .on("/user/login", r -> ok(b.data.get("login")))
                .on("/user/center", r -> ok(b.center()))
                .on("/fortune/index", r -> ok(obj("list", b.fortunesClaimed)))
                .on("/fortune/configs", r -> ok(obj("list", b.data.get("good_fortunes"))))
                .on("/fortune/create", r -> b.fortune(r.json()))
                .on("/sign/info", r -> ok(b.signInfo()))
                .on("/sign/success", r -> b.sign(r.json()))
                .on("/sign/task", r -> b.signTask(r.json()))
                .on("/fastapp/open", r -> ok(b.award("amount", b.data.get("fast_app_award").getAsLong())))
                .on("/task/info", r -> ok(obj("task_list", b.data.get("tasks"))))
                .on("/task/reward", r -> b.taskReward(r.json()))
                .on("/task/scene", r -> ok(b.award("amount", b.sceneCoins(r.json()))))
                .on("/award/create", r -> ok(b.award("gold", b.videoCoins(r.json(), 1))))
                .on("/redrain/data", r -> ok(obj("red_rain", b.redRain())))
                .on("/redrain/award", r -> b.redRainAward())
                .on("/tx/data", r -> ok(b.txData()))
                .on("/tx/withdraw", r -> b.withdraw(r.json()))
                .on("/apk/", r -> apk(r.path))
                .on("/v3/geocode/regeo", r -> b.regeo(r.params.get("location")));
        // When the data file gives no download address, the version points at this server's own
        // /apk/ path, so an update download reaches apk below instead of an outside host.
        JsonObject version = b.data.getAsJsonObject("version").getAsJsonObject("version");
        if (version.get("download_url").getAsString().isEmpty()) {
            version.addProperty("download_url", server.url() + "apk/step-rewards.apk");
        }
    }

    static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "ok");
        if (payload != null) answer.add("data", payload);
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The new version's package: bytes made from its name, so that a download can be checked whole. */
    public static byte[] apk(String path) {
        // Unlike a real update package, the body is 256 KiB of pseudo-random bytes seeded by the
        // path's hashCode, so nothing here is installable. The same path always yields the same
        // bytes, so a download can be compared with apk(path).
        byte[] bytes = new byte[256 * 1024];
        new java.util.Random(path.hashCode()).nextBytes(bytes);
        return bytes;
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private synchronized JsonObject center() {
        JsonObject c = account.deepCopy();
        c.addProperty("credits", account.get("credits").getAsLong());
        c.addProperty("money", money(account.get("credits").getAsLong()));
        return c;
    }

    private static String money(long coins) {
        return String.format(Locale.US, "%.2f", coins / 10000.0);
    }

    private JsonObject ball(JsonObject request) {
        JsonObject ball = data.getAsJsonObject("task_ball").deepCopy();
        ball.addProperty("scene", request.has("scene") ? request.get("scene").getAsInt() : 0);
        return ok(ball);
    }

    /** The coins of a watched video: its eCPM times the rate, times a multiple (none without an eCPM). */
    private long videoCoins(JsonObject request, int multiple) {
        String sent = request.has("ecpm") ? request.get("ecpm").getAsString() : "";
        double ecpm = sent.isEmpty() ? 0 : Double.parseDouble(sent);
        return Math.round(ecpm * data.get("coins_per_ecpm").getAsDouble()) * multiple;
    }

    /**
     * A scene's video coins; the task ball's scenes (point types 10 to 12) pay the ball's amount on top, and the
     * scene of a day's task its amount.
     */
    private long sceneCoins(JsonObject request) {
        int scene = request.has("scene") ? request.get("scene").getAsInt() : 0;
        long ball = scene >= 10 && scene <= 12 ? data.getAsJsonObject("task_ball").get("amount").getAsLong() : 0;
        JsonObject task = task("scene", scene);
        return ball + (task == null ? 0 : task.get("amount").getAsLong()) + videoCoins(request, 1);
    }

    /** The day's task whose field has this value, or null. */
    private JsonObject task(String field, long value) {
        for (JsonElement t : data.getAsJsonArray("tasks")) {
            if (t.getAsJsonObject().get(field).getAsLong() == value) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The reverse geocode of a "longitude,latitude": the city of the list nearest to it, where the app reads it. */
    private JsonObject regeo(String location) {
        // A real reverse geocode returns the address at the point, but this one only picks the
        // listed city with the smallest squared difference in degrees and answers just its name
        // under regeocode.addressComponent.city. For example, from 116.4,39.9 a city at 116.3,39.9
        // scores 0.01 and beats one at 121.5,31.2, which scores about 101.7.
        String[] at = location.split(",");
        double lng = Double.parseDouble(at[0]);
        double lat = Double.parseDouble(at[1]);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement c : data.getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            double d = Math.pow(city.get("lng").getAsDouble() - lng, 2) + Math.pow(city.get("lat").getAsDouble() - lat, 2);
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        JsonObject address = new JsonObject();
        address.add("city", nearest.get("name"));
        return obj("regeocode", obj("addressComponent", address));
    }

    /** Pays coins and the coupons of a video into the account; the answer names the coins {@code coinField}. */
    private synchronized JsonObject award(String coinField, long coins) {
        long coupons = data.get("coupons_per_video").getAsLong();
        account.addProperty("credits", account.get("credits").getAsLong() + coins);
        account.addProperty("todaycoin", account.get("todaycoin").getAsLong() + coins);
        account.addProperty("txq_num", account.get("txq_num").getAsLong() + coupons);
        JsonObject a = new JsonObject();
        a.addProperty(coinField, coins);
        a.addProperty("txq_num", coupons);
        return a;
    }

    private JsonObject taskReward(JsonObject request) {
        JsonObject task = task("id", request.has("sgid") ? request.get("sgid").getAsLong() : -1);
        return task == null ? fail("任务不存在") : ok(award("amount", task.get("amount").getAsLong() + videoCoins(request, 1)));
    }

    private JsonObject fortune(JsonObject request) {
        int id = request.has("id") ? request.get("id").getAsInt() : -1;
        for (JsonElement f : data.getAsJsonArray("good_fortunes")) {
            JsonObject item = f.getAsJsonObject();
            if (item.get("id").getAsInt() != id) continue;
            if (!item.get("status").getAsBoolean()) return fail("未达标");
            synchronized (this) {
                if (fortunesClaimed.contains(item.get("id"))) return fail("已领取");
                fortunesClaimed.add(id);
            }
            return ok(award("gold", videoCoins(request, Integer.parseInt(item.get("times").getAsString()))));
        }
        return fail("福气不存在");
    }

    private synchronized JsonObject redRain() {
        JsonObject rain = data.getAsJsonObject("red_rain").deepCopy();
        rain.addProperty("sy_num", redRainLeft);
        return rain;
    }

    private JsonObject redRainAward() {
        synchronized (this) {
            if (redRainLeft <= 0) return fail("今日红包已领完");
            redRainLeft--;
        }
        JsonObject a = award("award", data.getAsJsonObject("red_rain").get("award").getAsLong());
        a.addProperty("sy_num", redRainLeft);
        return ok(a);
    }

    private synchronized JsonObject txData() {
        JsonObject tx = data.getAsJsonObject("tx").deepCopy();
        long coins = account.get("credits").getAsLong();
        tx.addProperty("credit", coins);
        tx.addProperty("credit_content", coins + "≈" + money(coins) + "元");
        tx.add("welfare", account.get("welfare"));
        return tx;
    }

    private synchronized JsonObject withdraw(JsonObject request) {
        int id = request.has("cash_id") ? request.get("cash_id").getAsInt() : -1;
        for (JsonElement c : data.getAsJsonObject("tx").getAsJsonArray("cash")) {
            JsonObject cash = c.getAsJsonObject();
            if (cash.get("cash_id").getAsInt() != id) continue;
            long coins = account.get("credits").getAsLong();
            long need = cash.get("amount").getAsLong();
            long coupons = account.get("txq_num").getAsLong();
            long needCoupons = cash.has("txq_task") ? cash.getAsJsonObject("txq_task").get("num").getAsLong() : 0;
            if (coins < need) return fail("金币不足");
            if (coupons < needCoupons) return fail("提现券不足");
            account.addProperty("credits", coins - need);
            account.addProperty("txq_num", coupons - needCoupons);
            JsonObject tx = data.getAsJsonObject("tx");
            tx.addProperty("today_txflag", tx.get("today_txflag").getAsInt() + 1);
            return ok(null);
        }
        return fail("提现档位不存在");
    }

    private JsonObject signUser() {
        return sign.getAsJsonObject("sign").getAsJsonObject("user");
    }

    /** The sign page: a streak task is claimable (1) once the days signed reach its number, 2 once claimed. */
    private synchronized JsonObject signInfo() {
        int days = signUser().get("isSignDays").getAsInt();
        for (JsonElement t : sign.getAsJsonArray("task_list")) {
            JsonObject task = t.getAsJsonObject();
            if (task.get("state").getAsInt() != 2) task.addProperty("state", days >= task.get("num").getAsInt() ? 1 : 0);
            task.addProperty("vtimes", days);
        }
        return sign.deepCopy();
    }

    /** Signs today: only the next day of the strip, once a day; pays that day's coins or coupons. */
    private synchronized JsonObject sign(JsonObject request) {
        JsonObject user = signUser();
        if (user.get("isSignToday").getAsInt() == 1) return fail("今日已签到");
        JsonArray days = sign.getAsJsonObject("sign").getAsJsonArray("info");
        int next = user.get("sevenSignDays").getAsInt() % days.size();
        JsonObject day = days.get(next).getAsJsonObject();
        if (!request.has("aid") || request.get("aid").getAsInt() != day.get("id").getAsInt()) return fail("签到日期不对");
        user.addProperty("isSignToday", 1);
        user.addProperty("isSignDays", user.get("isSignDays").getAsInt() + 1);
        user.addProperty("sevenSignDays", next + 1);
        int type = day.get("type").getAsInt();
        long amount = Long.parseLong(day.get("act_min_amount").getAsString());
        String field = type == 3 ? "txq_num" : "credits";
        account.addProperty(field, account.get(field).getAsLong() + amount);
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("amount", amount);
        return ok(a);
    }

    /** Claims a streak task's red packet, once, when its days are signed. */
    private synchronized JsonObject signTask(JsonObject request) {
        int id = request.has("id") ? request.get("id").getAsInt() : -1;
        signInfo();
        for (JsonElement t : sign.getAsJsonArray("task_list")) {
            JsonObject task = t.getAsJsonObject();
            if (task.get("id").getAsInt() != id) continue;
            if (task.get("state").getAsInt() != 1) return fail(task.get("state").getAsInt() == 2 ? "已领取" : "未达成");
            task.addProperty("state", 2);
            return ok(obj("money", task.get("money")));
        }
        return fail("任务不存在");
    }
}
