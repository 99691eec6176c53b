/*
 * Runs as the OAID callback in a race with AdTimeoutTask. Both hold the same AtomicBoolean, and
 * whichever of them sets it first calls AdLoadHelper.load. The login is therefore started once per
 * shared flag.
 */
package app.voice.sdk.load;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

import app.voice.ad.LoginResultCallback;
import app.voice.sdk.util.DeviceUtils;

/**
 * Starts the load once the OAID is known, unless the timeout started it; then the timeout is dropped.
 */
public class AdInitTask implements DeviceUtils.OaidCallback {
    public final AdLoadHelper loader;
    public final AdTimeoutTask timeoutTask;
    public final AtomicBoolean finished;
    public final Context context;
    public final AdSlot adSlot;
    public final LoginResultCallback callback;

    public AdInitTask(AdLoadHelper loader, AdTimeoutTask timeoutTask, AtomicBoolean finished, Context context,
                      AdSlot adSlot, LoginResultCallback callback) {
        this.loader = loader;
        this.timeoutTask = timeoutTask;
        this.finished = finished;
        this.context = context;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    @Override
    public void onOaid(String oaid) {
        // compareAndSet lets only the first of this callback and the timeout through; if the
        // timeout already won, the OAID arrival is ignored.
        if (finished.compareAndSet(false, true)) {
            // The pending timeout is cancelled on the loader's handler, so it no longer runs.
            loader.handler.removeCallbacks(timeoutTask);
            loader.load(context, adSlot, callback);
        }
    }
}
