/*
 * Handles a click on the retry control of the paper-guide failure screen: it logs an event, then
 * returns RESULT_OK to the activity that started this screen for a result.
 */
package app.voice.read;

import android.app.Activity;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperGuideFailureActivity;

import app.reading.network.Analytics;
import app.voice.util.ClickListener;

public class PaperGuideRetryListener extends ClickListener {
    public final SpeechVoiceReadPaperGuideFailureActivity activity;

    public PaperGuideRetryListener(SpeechVoiceReadPaperGuideFailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        Analytics.reportEvent("read_paper_failure_page_click");
        // The result is set before finish so it is delivered with the closing activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
