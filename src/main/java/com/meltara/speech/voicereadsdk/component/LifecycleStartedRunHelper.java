package com.meltara.speech.voicereadsdk.component;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * Runs a task once its screen is started: at once if it is, else at its next start.
 */
public class LifecycleStartedRunHelper {
    public static void runWhenStarted(Lifecycle lifecycle, Runnable task) {
        // A lifecycle already at STARTED or RESUMED runs the task here, on the caller's thread,
        // and no observer is added.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            task.run();
            return;
        }
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    // The observer is removed before the task runs, so the task runs once even if
                    // the screen starts again later.
                    lifecycle.removeObserver(this);
                    task.run();
                }
            }
        });
    }
}
