/*
 * Download listener that turns a vertical text switcher into a progress button. Progress updates
 * stop its rotation, tint it by percentage and show the configured downloading text. Finishing
 * clears the tint and resumes rotation from the first text. Pausing shows the pause text with the
 * last reported progress.
 */
package app.landing;

import android.graphics.Color;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.PageConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

import app.reading.animation.GestureAnimator;
import app.progress.ProgressColorHelper;
import app.voice.util.StringUtils;
import d.l.a.download.AppDownloader;

public class DownloadProgressView implements AppDownloader.DownloadListener {

    public XlxVoiceVerticalTextSwitcher switcher;
    public final PageConfig pageConfig;

    // 变色配置
    public int progressColor = Color.parseColor("#C9C9C9");
    public int startColor;
    public int endColor;

    /**
     * Last reported percentage, kept so onPaused can show where the download stopped.
     */
    public int progress;

    public DownloadProgressView(XlxVoiceVerticalTextSwitcher switcher, PageConfig config) {
        this.switcher = switcher;
        this.pageConfig = config;
    }

    @Override
    public void onProgress(int progress) {
        switcher.stopSwitching();

        this.progress = progress;
        ProgressColorHelper.applyProgress(switcher, progress, progressColor, startColor, endColor);

        // The "${progress}" placeholder is replaced by the number; e.g. progress 42 turns
        // "Downloading ${progress}%" into "Downloading 42%".
        String text = pageConfig.getDownloadingButton().replace("${progress}", String.valueOf(progress));
        switcher.setCurrentText(text);
        // Any gesture animation stored on the switcher's tag is cancelled so it does not play over
        // the progress display.
        Object tag = switcher.getTag(R.id.xlx_voice_tag_animation_disposable);
        if (tag instanceof GestureAnimator.Disposable) {
            ((GestureAnimator.Disposable) tag).cancel();
        }
    }

    @Override
    public void onFinished() {
        // 移除进度变色
        ProgressColorHelper.clear(switcher);
        switcher.startSwitching();
        // Restores the first rotating text; skipped when there is no text list to show.
        if (!StringUtils.isCollectionEmpty(switcher.textList)) {
            switcher.setCurrentText(switcher.textList.get(0));
        }
    }

    @Override
    public void onPaused() {
        String text = pageConfig.getPauseButton().replace("${progress}", String.valueOf(progress));
        switcher.setText(text);
    }

    @Override
    public void onInstalled(String pkgName) { }

}
