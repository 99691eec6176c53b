/*
 * Plays the guide video from the strategy config passed in the intent through the shared SDK
 * player, with close and retry buttons whose listeners decide how the page ends. onCreate attaches
 * the ratio frame and surface before setting the URL and playing, and onDestroy unhooks this
 * page's listener and surface before stopping the player.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.os.Bundle;
import android.view.SurfaceView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.StrategyDialogConfig;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;

import app.voice.read.PaperGuideCloseListener;
import app.voice.read.PaperGuideRetryListener;
import app.voice.read.VideoPlayEndListener;

/**
 * The read-paper failure guide: plays the video of the "extra_advert_read" config that shows how to read; close leaves,
 * retry hands RESULT_OK back to the landing, which starts the read again.
 */
public class SpeechVoiceReadPaperGuideFailureActivity extends BaseActivity2 {

    public StrategyDialogConfig config;
    public IVideoPlayer player;
    public SurfaceView surfaceView;
    public VideoPlayEndListener endListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_paper_failure);
        // The config must be in the intent; its video URL is read below without a null check.
        config = (StrategyDialogConfig) getIntent().getSerializableExtra("extra_advert_read");
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new PaperGuideCloseListener(this));
        findViewById(R.id.xlx_voice_tv_retry).setOnClickListener(new PaperGuideRetryListener(this));
        surfaceView = findViewById(R.id.xlx_voice_player_view);
        player = VideoPlayerHolder.getInstance(this);
        player.attachRatioFrameLayout(findViewById(R.id.xlx_voice_ratio_frame));
        player.attachSurface(surfaceView.getHolder());
        // The listener is kept in a field so onDestroy can remove exactly this instance from the
        // shared player.
        player.setMediaListener(endListener = new VideoPlayEndListener(this));
        player.setMediaUrl(config.getVideoUrl());
        player.play();
    }

    @Override
    protected void onDestroy() {
        // Unhooking the listener and surface before the stop leaves the shared player no reference
        // to this page's views.
        super.onDestroy();
        player.clearMediaListener(endListener);
        player.detachSurface(surfaceView.getHolder());
        player.stop();
    }
}
