package app.landing2;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageTipsConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import app.speech.step.Step;
import app.voice.util.PageTipsHelper;
import app.voice.util.ViewUtils;

/**
 * Holds the page, tips config, success audio (text) and callback for what follows a successful read.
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

    /**
     * The read matched and the slogan is lit: shows the success, plays the success audio (text) and moves the chain
     * on when it ends, or after a second when there is none.
     */
    @Override
    public void onHighlightEnd() {
        page.voiceImage.stopAnimation();
        page.voiceImage.imageView.setImageResource(R.drawable.xlx_voice_voice_read_complete);
        page.errorText.setText(ViewUtils.formatText(page.activity, config.getSuccess()));
        PageTipsHelper.showTips(page.tipsText, page.config.getPageTipsConfig(), "tip_success");
        if (TextUtils.isEmpty(text)) {
            page.handler.postDelayed(new HideAndCompleteRunnable(this), 1000);
        } else {
            page.audioStrategy.setMediaListener(new HideAndCompleteListener(this));
            page.audioStrategy.play(text);
        }
    }
}
