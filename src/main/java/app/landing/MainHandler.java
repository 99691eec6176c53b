/*
 * Holds one shared Handler bound to the main looper, for posting work to the UI thread.
 */
package app.landing;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class MainHandler {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

}
