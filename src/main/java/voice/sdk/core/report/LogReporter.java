package voice.sdk.core.report;

import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;

import java.util.HashMap;
import java.util.Map;

import app.reading.http.HttpCallback;
import app.reading.network.RequestManager;
import app.voice.util.AppPrefs;

/**
 * The SDK's error and load logs, sent to the ad service; answers are ignored.
 */
public class LogReporter {

    /** An SDK error: its type (1 record, 2 crash, 6 package, 7 player, 8 md5, 9 save), a message and the ad. */
    public static void reportError(int type, String message, String adId) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("errorMsg", message);
        data.put("adId", adId);
        RequestManager manager = RequestManager.InstanceHolder.instance;
        // The token is read from AppPrefs at each call and sent with the Bearer scheme.
        manager.api.deviceError("Bearer " + AppPrefs.getToken(), manager.buildParams(data)).enqueue(new HttpCallback<>());
    }

    /** A load or show that failed with a code, for the session's token. */
    public static void reportLoadFailed(String token, String code) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        data.put("errorCode", code);
        RequestManager manager = RequestManager.InstanceHolder.instance;
        // This request carries no authorization header; the session token goes in the body
        // instead.
        manager.api.advertOpenFailed(manager.buildParams(data)).enqueue(new HttpCallback<>());
    }

    /** The rewards built for a shown ad (JSON list), with its log and tag ids. */
    public static void reportAdRequest(String logId, String tagId, int type, String rewardJson) {
        Map<String, Object> data = new HashMap<>();
        data.put("logId", logId);
        data.put("tagId", tagId);
        data.put("type", type);
        // The rewards go as one JSON string field, not as a nested list.
        data.put("rewardList", rewardJson);
        RequestManager manager = RequestManager.InstanceHolder.instance;
        manager.api.rewardReport(manager.buildParams(data)).enqueue(new HttpCallback<>());
    }

    /** A download of the ad's app started. */
    public static void reportDownloadStart(String logId, String tagId) {
        RequestManager manager = RequestManager.InstanceHolder.instance;
        // The start report has no authorization header and no package name.
        manager.api.notifyDownloadStart(manager.buildParams(app(logId, tagId, null))).enqueue(new HttpCallback<>());
    }

    /** A download of the ad's app completed. */
    public static void reportDownloadComplete(String token, String logId, String tagId, String packageName) {
        RequestManager manager = RequestManager.InstanceHolder.instance;
        manager.api.notifyDownloadEnd("Bearer " + token, manager.buildParams(app(logId, tagId, packageName)))
                .enqueue(new HttpCallback<>());
    }

    /** The install screen of the ad's app opened. */
    public static void reportInstallStart(String token, String logId, String tagId, String packageName) {
        RequestManager manager = RequestManager.InstanceHolder.instance;
        manager.api.notifyInstallStart("Bearer " + token, manager.buildParams(app(logId, tagId, packageName)))
                .enqueue(new HttpCallback<>());
    }

    /** The download button of the ad's app was clicked. */
    public static void reportClick(BaseAppInfo appInfo) {
        RequestManager manager = RequestManager.InstanceHolder.instance;
        // The whole app info object is turned into the parameters.
        manager.api.clickUp(manager.buildParams(appInfo)).enqueue(new HttpCallback<>());
    }

    private static Map<String, Object> app(String logId, String tagId, String packageName) {
        Map<String, Object> data = new HashMap<>();
        data.put("logId", logId);
        data.put("tagId", tagId);
        // A null package name is left out of the body rather than sent.
        if (packageName != null) data.put("packageName", packageName);
        return data;
    }
}
