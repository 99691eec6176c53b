/*
 * Keeps each activity created after onCreate in a static list until it is destroyed. It also
 * counts started activities to detect the app leaving and returning to the foreground, posting an
 * AppBackOrFrontEvent on the default EventBus each time. appContext is set in onCreate and is null
 * before it.
 */
package com.xq.qyad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.main.core.event.AppBackOrFrontEvent;

/**
 * The host application: the app-wide context, the open activities, and the watch that posts
 * {@link AppBackOrFrontEvent} when the app goes to the background and comes back.
 */
public class ADApplication extends Application {
    private static Context appContext;
    private static final List<Activity> activities = new ArrayList<>();
    private int started;
    private boolean inBackground;

    public static Context getAppContext() {
        return appContext;
    }

    /** Finishes every open activity: the app exits. */
    public static void exitApp() {
        // Iterates a copy, so the list may change while activities are being finished.
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The first start after a background event posts false; the start at launch posts
                // nothing, because inBackground begins false.
                if (started++ == 0 && inBackground) {
                    inBackground = false;
                    EventBus.getDefault().post(new AppBackOrFrontEvent(false));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Posts true when the last started activity stops, as when A and B are started
                // (count 2) and then both stopped (count 0). A rotation drops the count to 0
                // without posting, and since inBackground stays false, the restart posts nothing
                // either.
                if (--started == 0 && !activity.isChangingConfigurations()) {
                    inBackground = true;
                    EventBus.getDefault().post(new AppBackOrFrontEvent(true));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }
}
