package app.live.landing;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import app.voice.util.AdCloseHelper;

/** Confirming the live room's complete dialog: the reward is had, so the ad closes. */
public class CompleteClickListener implements DialogInterface.OnClickListener {

    public final SpeechVoiceLiveVideoV2Activity activity;

    public CompleteClickListener(SpeechVoiceLiveVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes through the shared helper, not through the dialog or the activity held here; the
        // button pressed is not checked.
        AdCloseHelper.InstanceHolder.instance.closeAd();
    }
}
