package app.voice.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import app.voice.util.StorageUtils;

/**
 * The device ids the SDK sends. No OAID provider (a vendor SDK) is part of this build, so the OAID is empty and is
 * handed to the waiting callback at once.
 */
public class DeviceUtils {
    /**
     * Null until the first getOaid call and empty after it; shared by every caller.
     */
    public static String cachedOaid;

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    /**
     * Returns the cached OAID at once. A non-null callback also gets it later, on the main thread,
     * never within this call.
     */
    public static String getOaid(Context context, OaidCallback callback) {
        if (cachedOaid == null) {
            cachedOaid = "";
        }
        if (callback != null) {
            // Kept in a local so the posted lambda sends the value of this call.
            String oaid = cachedOaid;
            new Handler(Looper.getMainLooper()).post(() -> callback.onOaid(oaid));
        }
        return cachedOaid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    /** A random id made once and kept in the app's files (and, with the permission, on external storage). */
    public static String getUuid(Context context) {
        // Tries the internal copy, then the external one. A new random id is made only when both
        // are empty, and it is saved so the next call finds it.
        String uuid = StorageUtils.readInternalCache(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = StorageUtils.readExternalCache();
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            StorageUtils.saveToStorage(context, uuid);
        }
        return uuid;
    }
}
