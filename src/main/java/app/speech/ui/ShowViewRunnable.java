/*
 * Makes the given view visible when run; the activity passed in is not stored.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;

public class ShowViewRunnable implements Runnable {

    public final View view;

    public ShowViewRunnable(SpeechVoiceMediaIntroduceActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
