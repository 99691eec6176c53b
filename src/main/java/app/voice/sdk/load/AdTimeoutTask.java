/*
 * Runs as the fallback when the OAID is late. It shares one AtomicBoolean with AdInitTask, so only
 * the first of the two starts the login.
 */
package app.voice.sdk.load;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

import app.voice.ad.LoginResultCallback;

/**
 * Starts the load when the OAID did not come in time, unless the OAID callback started it.
 */
public class AdTimeoutTask implements Runnable {
    public final AdLoadHelper loader;
    public final AtomicBoolean finished;
    public final Context context;
    public final AdSlot adSlot;
    public final LoginResultCallback callback;

    public AdTimeoutTask(AdLoadHelper loader, AtomicBoolean finished, Context context, AdSlot adSlot, LoginResultCallback callback) {
        this.loader = loader;
        this.finished = finished;
        this.context = context;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If AdInitTask already set the flag, this run does nothing, and the load is not repeated.
        if (finished.compareAndSet(false, true)) {
            loader.load(context, adSlot, callback);
        }
    }
}
