/*
 * Click handler for the close control on the paper-guide failure screen: it logs a close-click
 * event and finishes without setting a result, so the caller receives the default RESULT_CANCELED.
 */
package app.voice.read;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperGuideFailureActivity;

import app.reading.network.Analytics;
import app.voice.util.ClickListener;

public class PaperGuideCloseListener extends ClickListener {
    public final SpeechVoiceReadPaperGuideFailureActivity activity;

    public PaperGuideCloseListener(SpeechVoiceReadPaperGuideFailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        Analytics.reportEvent("read_paper_failure_page_close_click");
        activity.finish();
    }
}
