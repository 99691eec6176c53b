package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the voice SDK's API and log hosts (the ad service and the behaviour log): login, ad distribution from
 * the inventory in data/voice-sdk.json, the advert check, the landing page, the red packet (opened once, the read
 * slogan uploaded and checked, the audio served as a tone), and the reports, each answered in the
 * envelope {code, msg, data} that the SDK reads. What the client sent decides the answer: the user (new or known),
 * the advert type asked in debug, the ad already installed (skipped on the retry that names its log id), the log id
 * checked and paged. Apks are downloaded from /v1/download/, as bytes made from their name. A live ad's room gives
 * the messages after the last one the client has, and takes the messages it sends; a live ad is checked against the
 * seconds since the user entered its room or its live started. A read-paper ad counts each article opened under a
 * log id as a read and is done after the reads its "read" block asks for.
 */
public final class VoiceSdkBackend {

    public static final int DOWNLOAD_SIZE = 900 * 1024;

    private final JsonObject inventory;
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    /** Distributed ads by log id. */
    private final Map<String, JsonObject> distributed = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    /** Each live ad's room messages, oldest first, seeded from its "live" block; sent messages join them. */
    private final Map<String, List<JsonObject>> liveMessages = new ConcurrentHashMap<>();
    /** Red packets opened and reads matched, by log id: each happens once. */
    private final Set<String> opened = ConcurrentHashMap.newKeySet();
    private final Set<String> matched = ConcurrentHashMap.newKeySet();
    private final String url;
    /** When each log id's experience, or watch of a live ad, started, in ms. */
    private final Map<String, Long> experienceStarts = new ConcurrentHashMap<>();
    /** The articles opened under each log id (a read-paper ad): each counts as one read. */
    private final Map<String, Integer> reads = new ConcurrentHashMap<>();

    private VoiceSdkBackend(JsonObject inventory, String url) {
        this.inventory = inventory;
        this.url = url;
    }

    public static void register(StandInServer server) throws IOException {
        VoiceSdkBackend backend = new VoiceSdkBackend(StandInServer.Json.data("voice-sdk.json"), server.url());
        server.on("/v1/user/login", backend::login);
        server.on("/v1/advert/distribute", backend::distribute);
        server.on("/v1/ad/advert-check", r -> backend.known(r) ? ok(new JsonObject()) : error(40401, "advert expired"));
        server.on("/v1/advert/page", backend::page);
        server.on("/v1/live/get-data", backend::liveData);
        server.on("/v1/live/send-im-msg", backend::sendLiveMessage);
        server.on("/v1/ad/live-success-check", r -> backend.liveCheck(backend.distributed.get(text(data(r), "logId")), r));
        server.on("/v1/advert/partake-reward-provide", r -> !backend.known(r) ? error(40401, "advert expired")
                : backend.opened.add(text(data(r), "logId")) ? ok(null) : error(40902, "red packet already opened"));
        server.on("/v1/ad/upload-new", backend::uploadVoice);
        server.on("/v1/advert/voice-check", backend::voiceCheck);
        server.on("/media/", r -> tone(400));
        server.on("/v1/ad/experience-start", backend::experienceStart);
        server.on("/v1/ad/task-success-check", backend::taskCheck);
        server.on("/v1/ad/read-start", backend::readStart);
        server.on("/v1/ad/read-success-check", backend::readCheck);
        server.on("/v1/ad/live-start", backend::experienceStart);
        server.on("/v1/live/live-in-voice-success", r -> backend.liveCheck(backend.byTag(r), r));
        server.on("/v1/live/user-get-into", backend::experienceStart);
        server.raw("/v1/download/", VoiceSdkBackend::download);
        for (String report : new String[]{"/v1/behavior/event-report", "/v1/device/error", "/v1/device/advert-open-failed",
                "/v1/ad/reward-report", "/v1/media/call-method-error", "/v1/ad/click-up",
                "/v1/ad/notify-download-start", "/v1/ad/notify-download-end", "/v1/ad/notify-install-start",
                "/v1/ad/notify-install-success", "/v1/advert/source-show-success", "/v1/live/user-last-download",
                "/v1/ad/page-view-report", "/v1/ad/unread-exit", "/v1/user/allow-mic-status"}) {
            server.on(report, r -> ok(null));
        }
        for (String view : new String[]{"/v1/ad/advert-detail-show", "/v1/ad/experience-view-report",
                "/v1/ad/retained-view-report"}) {
            server.on(view, r -> ok(backend.known(r)));
        }
    }

    /** The bytes of an apk, made from its name (/v1/download/<name>.apk): the same bytes for the same name. */
    public static byte[] apk(String name) {
        byte[] bytes = new byte[DOWNLOAD_SIZE];
        new java.util.Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    /**
     * Serves an apk as a slow download (16 KB each 20 ms), whole or from the byte range asked, so that a download
     * shows its progress and can be paused and resumed.
     */
    private static void download(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/v1/download/".length());
        byte[] bytes = apk(name);
        int from = 0;
        int to = bytes.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            from = Integer.parseInt(ends[0].trim());
            to = ends[1].trim().isEmpty() ? to : Math.min(to, Integer.parseInt(ends[1].trim()));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(name.hashCode()) + "\"");
        exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        try (java.io.OutputStream body = exchange.getResponseBody()) {
            for (int at = from; at <= to; at += 16 * 1024) {
                body.write(bytes, at, Math.min(16 * 1024, to - at + 1));
                body.flush();
                Thread.sleep(20);
            }
        } catch (InterruptedException | IOException e) {
            // the client paused
        }
    }

    /** The JSON the SDK sends under "data" beside the common params. */
    public static JsonObject data(StandInServer.Request request) {
        String data = request.params.get("data");
        return data == null ? new JsonObject() : new JsonParser().parse(data).getAsJsonObject();
    }

    private Object login(StandInServer.Request request) {
        JsonObject data = data(request);
        String userId = text(data, "userId");
        if (userId.isEmpty()) {
            return error(40001, "userId missing");
        }
        JsonObject resource = inventory.getAsJsonObject("resource");
        JsonObject result = new JsonObject();
        result.addProperty("token", "tk-" + userId + "-" + counter.incrementAndGet());
        result.addProperty("trackId", "track-" + counter.get());
        result.addProperty("newUser", users.add(userId));
        result.addProperty("userId", userId);
        result.add("resourceName", resource.get("resourceName"));
        result.add("resourceLogo", resource.get("resourceLogo"));
        result.add("saySuccessMaxNum", resource.get("saySuccessMaxNum"));
        result.add("surplusSaySuccessNum", resource.get("saySuccessMaxNum"));
        return ok(result);
    }

    /** The first ad of the inventory, of the advert type asked (in debug), less the one the retry skips. */
    private Object distribute(StandInServer.Request request) {
        String skipped = distributed.containsKey(text(data(request), "traceId"))
                ? distributed.get(text(data(request), "traceId")).get("adId").getAsString() : null;
        String type = text(data(request), "advertType");
        for (JsonElement element : inventory.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("adId").getAsString().equals(skipped) || !type.isEmpty() && !type.equals(ad.get("advertType").getAsString())) {
                continue;
            }
            JsonObject details = ad.deepCopy();
            details.remove("page");
            JsonObject packet = details.getAsJsonObject("readPackageConfig");
            if (packet.has("sloganVoiceUrl")) {
                packet.addProperty("sloganVoiceUrl", url + packet.get("sloganVoiceUrl").getAsString());
            }
            String logId = "log-" + counter.incrementAndGet();
            details.addProperty("logId", logId);
            details.addProperty("openLogId", "open-" + logId);
            distributed.put(logId, ad);
            return ok(details);
        }
        return error(40402, "no advert");
    }

    private Object page(StandInServer.Request request) {
        JsonObject ad = distributed.get(text(data(request), "logId"));
        if (ad == null) {
            return error(40401, "advert expired");
        }
        JsonObject page = ad.getAsJsonObject("page").deepCopy();
        JsonObject typeConfig = page.getAsJsonObject("advertTypeConfig");
        if (typeConfig != null && typeConfig.has("strategyDialogConfig")) {
            JsonObject strategy = typeConfig.getAsJsonObject("strategyDialogConfig");
            strategy.addProperty("videoUrl", url + strategy.get("videoUrl").getAsString());
        }
        return ok(page);
    }

    /** The live ad's block of the inventory, or null. */
    private JsonObject live(String adId) {
        for (JsonElement element : inventory.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("adId").getAsString().equals(adId) && ad.has("live")) {
                return ad.getAsJsonObject("live");
            }
        }
        return null;
    }

    private synchronized List<JsonObject> messages(String adId) {
        return liveMessages.computeIfAbsent(adId, id -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement seed : live(id).getAsJsonArray("messages")) {
                JsonObject message = seed.getAsJsonObject().deepCopy();
                message.addProperty("msgId", String.valueOf(list.size() + 1));
                list.add(message);
            }
            return list;
        });
    }

    /** The messages after maxMsgId, newest first, with the viewer count and the next poll delay. */
    private Object liveData(StandInServer.Request request) {
        JsonObject data = data(request);
        JsonObject live = live(text(data, "adId"));
        if (live == null) {
            return error(40401, "advert expired");
        }
        List<JsonObject> messages = messages(text(data, "adId"));
        String after = text(data, "maxMsgId");
        long from = after.isEmpty() ? 0 : Long.parseLong(after);
        JsonArray newest = new JsonArray();
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0 && Long.parseLong(messages.get(i).get("msgId").getAsString()) > from; i--) {
                newest.add(messages.get(i));
            }
        }
        JsonObject result = new JsonObject();
        result.add("imPollMilliseconds", live.get("imPollMilliseconds"));
        JsonObject numMap = new JsonObject();
        numMap.add("userNum", live.get("userNum"));
        result.add("numMap", numMap);
        result.add("imList", newest);
        return ok(result);
    }

    private Object sendLiveMessage(StandInServer.Request request) {
        JsonObject data = data(request);
        if (live(text(data, "adId")) == null || text(data, "msg").isEmpty()) {
            return error(40001, "no such live or empty message");
        }
        List<JsonObject> messages = messages(text(data, "adId"));
        synchronized (this) {
            JsonObject message = new JsonObject();
            message.addProperty("msgId", String.valueOf(messages.size() + 1));
            message.addProperty("nickname", text(data, "nickname"));
            message.addProperty("msg", text(data, "msg"));
            messages.add(message);
        }
        return ok(null);
    }

    /**
     * A recorded read (16-bit PCM in the multipart part "file") of a distributed ad: silence or nothing is no
     * voice (9000); else it is taken for the ad's slogan, read aloud.
     */
    private Object uploadVoice(StandInServer.Request request) {
        String logId = part(request.body, "logId");
        JsonObject ad = logId == null ? null : distributed.get(logId.trim());
        if (ad == null) {
            return error(40401, "advert expired");
        }
        String pcm = part(request.body, "file");
        if (pcm == null || pcm.replace("\0", "").isEmpty()) {
            return error(9000, "no voice");
        }
        JsonObject result = new JsonObject();
        result.addProperty("voiceContent", ad.getAsJsonObject("readPackageConfig").get("slogan").getAsString());
        return ok(result);
    }

    /** The read content against the ad's slogan: a match once per log id (8004 after), anything else fails (9001). */
    private Object voiceCheck(StandInServer.Request request) {
        JsonObject data = data(request);
        JsonObject ad = distributed.get(text(data, "logId"));
        if (ad == null) {
            return error(40401, "advert expired");
        }
        if (!text(data, "voiceContent").equals(ad.getAsJsonObject("readPackageConfig").get("slogan").getAsString())) {
            return error(9001, "content does not match");
        }
        if (!matched.add(text(data, "logId"))) {
            return error(8004, "already read");
        }
        JsonObject result = new JsonObject();
        result.addProperty("useServiceReadSuccessAudio", 1);
        result.addProperty("audio", url + "media/read-success.wav");
        return ok(result);
    }

    /** The content of a multipart form part, by name. */
    private static String part(String body, String name) {
        int at = body == null ? -1 : body.indexOf("name=\"" + name + "\"");
        if (at < 0) return null;
        int start = body.indexOf("\r\n\r\n", at) + 4;
        int end = body.indexOf("\r\n--", start);
        return start < 4 || end < 0 ? null : body.substring(start, end);
    }

    /** The stand-in's audio: a WAV tone of 8 kHz 16-bit mono samples, ms long. */
    private static byte[] tone(int ms) {
        int samples = ms * 8;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(i / 4.0) * 8000));
        return b.array();
    }

    /** Records when the user left to experience the app of the ad under this log id. */
    private Object experienceStart(StandInServer.Request request) {
        experienceStarts.put(text(data(request), "logId"), System.currentTimeMillis());
        return ok(null);
    }

    /**
     * The seconds of the experience task still needed: the experience seconds of the inventory ad with this tag id,
     * less the seconds since the experience under this log id started (none when it never started).
     */
    private Object taskCheck(StandInServer.Request request) {
        Long needSecond = secondsLeft(byTag(request), request, "experienceSeconds");
        if (needSecond == null) {
            return error(40401, "advert expired");
        }
        JsonObject result = new JsonObject();
        result.addProperty("needSecond", needSecond);
        return ok(result);
    }

    /**
     * A live ad's check (the ad by its log id, or by its tag id for a live watched elsewhere): the seconds of its live
     * (rewardDuration) still to watch since the user entered its room or its live started.
     */
    private Object liveCheck(JsonObject ad, StandInServer.Request request) {
        Long needSecond = secondsLeft(ad, request, "rewardDuration");
        if (needSecond == null) {
            return error(40401, "advert expired");
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", needSecond == 0);
        result.addProperty("showPopup", 1);
        result.addProperty("needSecond", needSecond);
        return ok(result);
    }

    /**
     * The seconds of the task of the inventory ad (its page's field) less the seconds since the task under this log id
     * started (none when it never started); null for no ad.
     */
    private Long secondsLeft(JsonObject ad, StandInServer.Request request, String field) {
        if (ad == null) {
            return null;
        }
        JsonElement seconds = ad.getAsJsonObject("page").getAsJsonObject("advertTypeConfig").get(field);
        Long start = experienceStarts.get(text(data(request), "logId"));
        long spent = start == null ? 0 : (System.currentTimeMillis() - start) / 1000;
        return Math.max(0, seconds.getAsInt() - spent);
    }

    /** The inventory ad with the tag id the client sent, or null. */
    private JsonObject byTag(StandInServer.Request request) {
        for (JsonElement element : inventory.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.getAsJsonObject("advertTypeData").get("tagId").getAsString().equals(text(data(request), "tagId"))) {
                return ad;
            }
        }
        return null;
    }

    /** A read starts under the log id: one more read, and the article to open (how, and where). */
    private Object readStart(StandInServer.Request request) {
        JsonObject ad = byTag(request);
        if (ad == null || !ad.has("read")) {
            return error(40401, "advert expired");
        }
        reads.merge(text(data(request), "logId"), 1, Integer::sum);
        JsonObject read = ad.getAsJsonObject("read");
        JsonObject result = new JsonObject();
        result.add("openType", read.get("openType"));
        result.addProperty("readUrl", url + read.get("readUrl").getAsString());
        return ok(result);
    }

    /**
     * The reads under the log id against the reads the ad asks for: done, or the reads still needed with the task
     * dialog's texts; with no read yet the failure guide is to show.
     */
    private Object readCheck(StandInServer.Request request) {
        JsonObject ad = byTag(request);
        if (ad == null || !ad.has("read")) {
            return error(40401, "advert expired");
        }
        JsonObject read = ad.getAsJsonObject("read");
        int total = reads.getOrDefault(text(data(request), "logId"), 0);
        int need = Math.max(0, read.get("readTimes").getAsInt() - total);
        JsonObject result = new JsonObject();
        result.addProperty("result", need == 0);
        result.add("tipsSecond", read.get("tipsSecond"));
        result.addProperty("totalReadTimes", total);
        result.addProperty("needTimes", need);
        result.addProperty("isShowFailureDialog", total == 0 ? 1 : 0);
        result.add("taskDialogTitle", read.get("taskDialogTitle"));
        result.add("taskDialogButton", read.get("taskDialogButton"));
        return ok(result);
    }

    private boolean known(StandInServer.Request request) {
        return distributed.containsKey(text(data(request), "logId"));
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", StandInServer.Json.GSON.toJsonTree(data));
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }
}
