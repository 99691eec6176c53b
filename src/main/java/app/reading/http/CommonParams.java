/*
 * Collects the common request fields into an insertion-ordered map, reading the stored token,
 * resource id and user id again on each call.
 */
package app.reading.http;

import android.content.Context;
import android.os.Build;

import com.meltara.speech.voicereadsdk.constant.SDKConstant;

import java.util.LinkedHashMap;
import java.util.Map;

import app.voice.ad.AdLoader;
import app.voice.util.AppPrefs;

/**
 * The fields every SDK request carries: who asks (token, resource and user), from what (app, SDK, system) and when.
 */
public class CommonParams {

    public static class ParamsBuilder {
        public final Map<String, Object> params = new LinkedHashMap<>();
    }

    public static ParamsBuilder newBuilder() {
        ParamsBuilder builder = new ParamsBuilder();
        // The app context is used at once for the package name, so it must be set before the first
        // request.
        Context context = AdLoader.InstanceHolder.INSTANCE.getAppContext();
        builder.params.put("token", AppPrefs.getToken());
        // Missing ids are sent as empty strings rather than left out.
        builder.params.put("resourceId", AppPrefs.getPrefs().getString("key_app_resource_id", ""));
        builder.params.put("userId", AppPrefs.getPrefs().getString("key_user_id", ""));
        builder.params.put("packageName", context.getPackageName());
        builder.params.put("sdkVersion", SDKConstant.SDK_VERSION_NAME);
        builder.params.put("os", "android");
        builder.params.put("osVersion", Build.VERSION.RELEASE);
        builder.params.put("model", Build.MODEL);
        // The timestamp is in seconds, not milliseconds: 12,345 ms becomes 12.
        builder.params.put("timestamp", System.currentTimeMillis() / 1000);
        return builder;
    }

    /** The current common params (for the web pages). */
    public static ParamsBuilder holder() {
        // Each call returns a new builder, so the timestamp and the stored ids are current.
        return newBuilder();
    }
}
