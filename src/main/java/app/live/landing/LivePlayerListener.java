/*
 * Reacts to player events on the live page. Buffering schedules a ShowCoverTask after a delay, and
 * ready or end cancels it and hides the cover; bufferingTask is shared with ShowCoverTask, which
 * clears it when it runs. Position jumps add up in positionOffset, which RewardProgressTask uses
 * for watched time. On playback end it either retries or shows the single shared error dialog, and
 * it reports any nonzero error code.
 */
package app.live.landing;

import android.app.Dialog;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import voice.sdk.core.report.LogReporter;
import app.speech.player.EmptyMediaListener;
import app.voice.permission.MicPermissionDialog;

public class LivePlayerListener extends EmptyMediaListener {

    public final SpeechVoiceLiveVideoV2Activity activity;

    public LivePlayerListener(SpeechVoiceLiveVideoV2Activity speechVoiceLiveVideoV2Activity) {
        this.activity = speechVoiceLiveVideoV2Activity;
    }

    @Override
    public void onPlayBuffering() {
        // Cancel a pending cover task first so repeated buffering events keep at most one
        // scheduled.
        Runnable runnable = activity.bufferingTask;
        if (runnable != null) {
            activity.handler.removeCallbacks(runnable);
        }
        // Show the cover only if buffering lasts longer than 800 ms
        activity.bufferingTask = new ShowCoverTask(activity);
        activity.handler.postDelayed(activity.bufferingTask, 800L);
    }

    @Override
    public void onPlayReady() {
        Runnable runnable = activity.bufferingTask;
        if (runnable != null) {
            activity.handler.removeCallbacks(runnable);
            // Cleared so the shared field no longer points at a cancelled task.
            activity.bufferingTask = null;
        }
        activity.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onPositionDiscontinuity(long positionMs) {
        // Each jump adds to the offset; for example, jumps of 4000 and 6000 ms give 10000, which
        // RewardProgressTask adds to the current position.
        activity.positionOffset = activity.positionOffset + positionMs;
    }

    @Override
    public void onPlayEnd(int errorCode) {
        Runnable runnable = activity.bufferingTask;
        if (runnable != null) {
            activity.handler.removeCallbacks(runnable);
            activity.bufferingTask = null;
        }
        activity.coverView.setVisibility(View.GONE);
        // Codes 2001 and 2002, or a disabled retry flag, skip automatic retry and go straight to
        // the error dialog.
        if (!activity.canRetry || errorCode == 2002 || errorCode == 2001) {
            MicPermissionDialog dialog = activity.errorDialog;
            // The existing dialog is reused so only one instance exists; its callback is replaced
            // on each show.
            if (dialog == null) {
                dialog = MicPermissionDialog.create(activity);
            }

            activity.errorDialog = dialog;
            dialog.onCallback = new DialogResumeListener(activity);
            activity.errorDialog.show();
        } else {
            Dialog resumeDialog = activity.errorDialog;
            // Retry automatically up to three times while no dialog is showing
            if ((resumeDialog == null || !resumeDialog.isShowing()) && activity.retryCount < 3) {
                activity.startPlay();
            } else {
                // Reached when a dialog is already showing or retryCount is 3 or more.
                MicPermissionDialog dialog = activity.errorDialog;
                if (dialog == null) {
                    dialog = MicPermissionDialog.create(activity);
                }

                activity.errorDialog = dialog;
                dialog.onCallback = new DialogResumeListener(activity);
                activity.errorDialog.show();
            }
        }
        // Code 0 is not reported, although the retry and dialog handling above runs for it too.
        if (errorCode != 0) {
            LogReporter.reportError(
                    7,
                    String.format("live url play failure errorCode = %d", errorCode),
                    activity.adDetail.getAdId()
            );
        }
    }
}
