package app.landing2;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageTipsConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import app.speech.step.Step;

/**
 * Holds the page, tips config, text and callback for highlight-driven follow-up steps.
 */
public class ErrorTipClickInfo implements XfermodeTextView.HighlightListener {
    public final RecordPage page;
    public final RedPackageTipsConfig config;
    public final String text;
    public final Step.Callback callback;

    public ErrorTipClickInfo(RecordPage page, RedPackageTipsConfig config, String text, Step.Callback callback) {
        this.page = page;
        this.config = config;
        this.text = text;
        this.callback = callback;
    }
}
