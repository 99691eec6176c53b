package app.reading.animation;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRedPacketEnterViewGroup;

/**
 * The red packet layer that a flip-opened page shows over itself, and that page.
 */
public class RedPacketEnterHelper {
    public final Activity activity;
    public final XlxVoiceRedPacketEnterViewGroup enterView;

    /**
     * Each helper creates one packet layer for this activity, which the enter task removes.
     */
    public RedPacketEnterHelper(Activity activity) {
        this.activity = activity;
        this.enterView = new XlxVoiceRedPacketEnterViewGroup(activity);
    }
}
