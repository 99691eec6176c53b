/*
 * Plays the live URL through the SDK's shared video player, rendered into the room overlay's
 * texture view and ratio layout. A once-a-second task counts played time towards the reward, and a
 * lifecycle-bound timer reveals the close button after the close countdown. The shared player can
 * be released elsewhere when the ad closes, so every lifecycle call goes through hasPlayer first.
 * onCreate must wire the listener and views before startPlay, and onDestroy stops the ticks before
 * releasing the room and player.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;

import app.live.landing.LiveCountDownTimer;
import app.live.landing.LivePlayerListener;
import app.live.landing.QuitClickListener;
import app.live.landing.RewardProgressTask;
import app.live.ui.LiveRoomView;
import app.live.ui.LiveVideoRoomView;
import app.voice.permission.MicPermissionDialog;

/**
 * The live-room landing (advert type "7"): the live plays through the SDK's video player under the room overlay
 * (header, comments, ad card); each second the played time counts towards the reward, and the close button shows
 * after the close countdown.
 */
public class SpeechVoiceLiveVideoV2Activity extends BaseActivity2 {
    /**
     * Main-looper handler that carries the progress ticks; onDestroy clears all its callbacks at
     * once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LandingPageDetails liveConfig;
    public AdvertDistributeDetails adDetail;
    public IVideoPlayer player;
    public LivePlayerListener playerListener;
    public LiveRoomView liveRoomView;
    public View coverView;
    public View closeView;
    public View closeTipsView;
    public TextView rewardTipsView;
    public Runnable bufferingTask;
    public MicPermissionDialog errorDialog;
    public long positionOffset;
    public long rewardDuration;
    public boolean rewarded;
    /** Cleared while the live data cannot be reached, so a play failure asks at once instead of retrying. */
    public boolean canRetry = true;
    /**
     * Incremented by every startPlay, the first included, so it is already 1 after the first play.
     */
    public int retryCount;
    /**
     * Runs one RewardProgressTask and then reposts itself 1000 ms later, so ticks go on until
     * onDestroy removes them; the first tick is posted at the end of onCreate, right after play
     * starts.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            new RewardProgressTask(SpeechVoiceLiveVideoV2Activity.this).run();
            handler.postDelayed(this, 1000L);
        }
    };

    public static void setRewarded(SpeechVoiceLiveVideoV2Activity activity, boolean rewarded) {
        activity.rewarded = rewarded;
    }

    public IVideoPlayer getVideoPlayer() {
        return VideoPlayerHolder.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_video);
        liveConfig = getIntent().getParcelableExtra("extra_landing_page_details");
        adDetail = liveConfig.getAdvertDetails();
        // Configured seconds become milliseconds: a reward duration of 30 gives 30000.
        rewardDuration = liveConfig.getAdvertTypeConfig().getRewardDuration() * 1000L;
        coverView = findViewById(R.id.xlx_voice_iv_cover);
        closeView = findViewById(R.id.xlx_voice_iv_close);
        closeTipsView = findViewById(R.id.xlx_voice_tv_close_tips);
        rewardTipsView = findViewById(R.id.xlx_voice_tv_reward_tips);
        player = getVideoPlayer();
        playerListener = new LivePlayerListener(this);
        // The listener is set before play so the first player events reach this page.
        player.setMediaListener(playerListener);
        liveRoomView = new LiveVideoRoomView(this);
        ((ViewGroup) findViewById(R.id.xlx_voice_layout_room)).addView(liveRoomView);
        // The player renders into the overlay's views, so the room view must be added and attached
        // before startPlay.
        player.attachRatioFrameLayout(liveRoomView.ratioLayout);
        player.setVideoTextureView(liveRoomView.playerView);
        liveRoomView.bindPage(liveConfig);
        closeView.setOnClickListener(new QuitClickListener(this));
        // The close countdown is given in milliseconds and tied to this page's lifecycle.
        new LiveCountDownTimer(this, getLifecycle(), liveConfig.getAdvertTypeConfig().getCloseCountdown() * 1000L).start();
        startPlay();
        handler.post(progressTask);
    }

    /** Plays the live from its start; each call counts as one of the automatic retries. */
    public void startPlay() {
        retryCount++;
        player.setMediaUrl(liveConfig.getAdvertTypeConfig().getLiveUrl());
        player.play();
    }

    /** Closing the ad releases the SDK's player; this page's is then gone. */
    public boolean hasPlayer() {
        // True only while the holder still holds this page's player; a null field or a different
        // holder player both count as released.
        return player != null && VideoPlayerHolder.player == player;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasPlayer()) {
            player.replay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasPlayer()) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Ticks stop first so no progress task runs against the released room or player.
        handler.removeCallbacksAndMessages(null);
        liveRoomView.release();
        if (hasPlayer()) {
            player.removeAudioListener(playerListener);
            player.stop();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }
}
