/*
 * Builds the login parameters from the SDK config's app id, the slot's resource and user ids, and
 * the device's OAID and UUID. It then sends the login request asynchronously, with the slot's
 * callback receiving the answer.
 */
package app.voice.sdk.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import java.util.HashMap;
import java.util.Map;

import app.reading.network.RequestManager;
import app.voice.ad.AdLoader;
import app.voice.ad.LoginResultCallback;
import app.voice.sdk.util.DeviceUtils;

/**
 * Logs the host's user in for a slot; the answer goes to the slot's LoginResultCallback.
 */
public class AdLoadHelper {
    /**
     * A main-looper handler; AdInitTask removes the pending timeout task from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void load(Context context, AdSlot adSlot, LoginResultCallback callback) {
        VoiceConfig config = AdLoader.InstanceHolder.INSTANCE.config;
        Map<String, Object> login = new HashMap<>();
        login.put("appId", config.getAppId());
        login.put("resourceId", adSlot.getResourceId());
        login.put("userId", adSlot.getUserId());
        // With no callback this only reads the cached OAID, which is empty in this build, without
        // waiting.
        login.put("oaid", DeviceUtils.getOaid(context, null));
        login.put("uuid", DeviceUtils.getUuid(context));
        RequestManager manager = RequestManager.InstanceHolder.instance;
        // enqueue sends the request without blocking the caller; the callback gets the response or
        // the failure.
        manager.api.login(manager.buildParams(login)).enqueue(callback);
    }
}
