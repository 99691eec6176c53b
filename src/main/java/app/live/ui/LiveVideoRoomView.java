package app.live.ui;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

/** The live room overlay of SpeechVoiceLiveVideoV2Activity in its one layout. */
public class LiveVideoRoomView extends LiveRoomView {

    public LiveVideoRoomView(@NonNull SpeechVoiceLiveVideoV2Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutRes() {
        // This room view always uses the one live room layout.
        return R.layout.xlx_voice_layout_live_room;
    }
}
