/*
 * Hosts the material page of a landing screen and drives one MediaPlayer supplied by a subclass: a
 * video variant or an image-and-audio variant, chosen from the material type. attachOrCreate
 * reuses a fragment already in the container or adds a new one, and onCreate reads the landing
 * details back from its arguments. A subclass's onViewCreated calls initPlayer, which sets the
 * repeat mode and binds a media listener. That listener delays the buffering indicator, counts
 * repeats and reports the end to the PlayCallback. A ProgressTimer runs between onResume and
 * onPause, and onProgress shows a one-time question dialog once playback passes the configured
 * second.
 */
package com.meltara.speech.introduce2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.Player;
import com.meltara.speech.fragment.LandingFragment;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import app.speech.player.EmptyMediaListener;
import app.speech.player.MediaPlayer;
import d.l.a.playback.PlaybackProgressTask;
import d.l.a.playback.ReplayOnDismissListener;
import d.l.a.playback.ViewRestoreTask;
import app.voice.sdk.dialog.BaseQuestionDialog;
import app.voice.sdk.dialog.TypeOneQuestionDialog;
import app.voice.sdk.dialog.TypeTwoQuestionDialog;
import app.voice.util.AdvertEventReporter;
import app.voice.sdk.util.ProgressTimer;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MaterialFragment extends Fragment implements LandingFragment.OnRewardListener {

    /**
     * Reassigned on every attachOrCreate, so a reused fragment reports to the newest caller.
     */
    public PlayCallback callback;
    public boolean fromLanding;
    public LandingPageDetails landingDetails;
    public AdvertDistributeDetails advertDetails;
    public EmptyMediaListener mediaListener;
    public ProgressTimer progressTimer = new ProgressTimer();
    /**
     * Total length of finished loops, grown by the player's duration on each repeat.
     */
    public long playedDuration = 0;
    /**
     * Holds what pause() returned in onPause; onResume replays only when it is true, so a player
     * that was already stopped stays stopped.
     */
    public boolean wasPlaying;

    /**
     * The delayed buffering task, kept so a later buffering, ready or end event can cancel it
     * before it runs.
     */
    public Runnable bufferingRunnable;
    public View loadingView;
    /**
     * Bound to the main looper, so the delayed buffering task runs on the UI thread where it can
     * touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True until the question has been shown or found absent; onProgress never sets it back, so
     * the dialog appears at most once per fragment.
     */
    public AtomicBoolean questionPending = new AtomicBoolean(true);
    /**
     * When false, startPlayback binds the listener but does not call play().
     */
    public boolean autoPlay = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold both keys; attachOrCreate puts them before it adds the fragment.
        landingDetails = getArguments().getParcelable("extra_landing_page_details");
        advertDetails = landingDetails.getAdvertDetails();
        fromLanding = getArguments().getBoolean("extra_from_landing", false);
    }


    /**
     * An existing MaterialFragment in the container only gets the new callback and keeps the
     * arguments it was created with; otherwise the subclass for the material type is built, given
     * its arguments and added.
     */
    public static MaterialFragment attachOrCreate(@NonNull FragmentManager fm, @IdRes int containerId, @NonNull LandingPageDetails landingDetails, @NonNull PlayCallback callback, boolean fromLanding) {
        Fragment fragment = fm.findFragmentById(containerId);
        if (fragment instanceof MaterialFragment) {
            ((MaterialFragment)fragment).callback = callback;
        } else {
            // Material type 1 selects the video fragment; any other value selects the image
            // fragment.
            if (landingDetails.getMaterialConfig().getMaterialType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_landing_page_details", landingDetails);
                bundle.putBoolean("extra_from_landing", fromLanding);
                fragment = new MaterialVideoFragment();
                fragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_landing_page_details", landingDetails);
                bundle.putBoolean("extra_from_landing", fromLanding);
                fragment = new MaterialImageFragment();
                fragment.setArguments(bundle);
            }
            ((MaterialFragment)fragment).callback = callback;
            // commit() is asynchronous, so the returned fragment is not attached yet and its
            // getPlayer() still returns null until onAttach runs.
            fm.beginTransaction().add(containerId, fragment).commit();
        }
        return (MaterialFragment) fragment;
    }


    /**
     * Cancels a pending buffering task and hides the indicator; it acts only on what exists, so it
     * can run when nothing is pending or before the view is bound.
     */
    public static void hideBuffering(MaterialFragment fragment) {
        if (fragment.bufferingRunnable != null) {
            fragment.handler.removeCallbacks(fragment.bufferingRunnable);
            fragment.bufferingRunnable = null;
        }
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this fragment's listener from the player, so player events stop reaching views
        // that are gone.
        unbindMediaListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.xlx_voice_layout_buffing);

        // The buffering icon turns from 0 to 359 degrees around its own centre every 600 ms at
        // constant speed, and repeats without end.
        RotateAnimation rotateImg = new RotateAnimation(0F, 359F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateImg.setDuration(600);
        rotateImg.setInterpolator(new LinearInterpolator());
        rotateImg.setRepeatCount(Animation.INFINITE);
        view.findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotateImg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pause() reports whether the player was playing; stopping the timer here keeps progress
        // from arriving while paused.
        wasPlaying = getPlayer().pause();
        progressTimer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            getPlayer().replay();
        }
        // Each resume starts a fresh progress task, paired with stop() in onPause.
        progressTimer.start(new PlaybackProgressTask(this));
    }

    public void onProgress(long progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }

        if (questionPending.get()) {
            DuplicatesExcludeQuestion question = landingDetails.getAdvertTypeConfig().getDuplicatesExcludeQuestion();
            if (question != null && question.isShow()) {
                // The question time is in seconds and progress in milliseconds: a time of 5
                // triggers once progress reaches 5000.
                if (progress >= question.getShowDuplicatesExcludeQuestionTime() * 1000f) {
                    questionPending.set(false);
                    // showQuestionDialog pauses the player before showing the dialog. The
                    // dismiss listener is set up to resume playback after the dialog closes.
                    showQuestionDialog(question);
                }
            } else {
                // With no question, or one not to be shown, later ticks skip the check.
                questionPending.set(false);
            }
        }
    }

    private void showQuestionDialog(DuplicatesExcludeQuestion question) {
        BaseQuestionDialog dialog;
        // Question type 1 gets the first dialog style and every other type the second; both
        // receive the advert's log id and tag id.
        if (question.getQuestionType() == 1) {
            dialog = new TypeOneQuestionDialog(getContext(), advertDetails.getLogId(), advertDetails.getAdvertTypeData().getTagId(), question);
        } else {
            dialog = new TypeTwoQuestionDialog(getContext(), advertDetails.getLogId(), advertDetails.getAdvertTypeData().getTagId(), question);
        }
        dialog.setOnDismissListener(new ReplayOnDismissListener(this));
        getPlayer().pause();
        dialog.show();
    }

    public void onPlaybackRepeat(int repeatCount) {
        // Each finished loop adds one full duration, so a duration D after two repeats gives 2D.
        playedDuration += getPlayer().getDuration();
    }

    /**
     * Replaces mediaListener with a new listener bound to this fragment, sets it on the player
     * and, only with autoPlay, starts playing.
     */
    public void startPlayback() {
        mediaListener = new EmptyMediaListener() {

            @Override
            public void onPlayReady() {
                hideBuffering(MaterialFragment.this);
            }

            @Override
            public void onPlayBuffering() {
                // Only one task stays queued; it runs 800 ms after the latest buffering event
                // unless onPlayReady or onPlayEnd cancels it first, so stalls shorter than that
                // never run it.
                if (bufferingRunnable != null) {
                    handler.removeCallbacks(bufferingRunnable);
                }
                bufferingRunnable = new ViewRestoreTask(MaterialFragment.this);
                handler.postDelayed(bufferingRunnable, 800);
            }

            @Override
            public void onPlayRepeat(int repeatCount) {
                onPlaybackRepeat(repeatCount);
            }

            @Override
            public void onPlayEnd(int position) {
                hideBuffering(MaterialFragment.this);
                AdvertEventReporter.reportLandingEventWithMaterial("material_page_play_finish", landingDetails);
                if (callback != null) {
                    // An end position of 0 is reported as completed = true, and any other position
                    // as false.
                    callback.onFinished(position == 0);
                }
            }
        };
        getPlayer().setMediaListener(mediaListener);
        if (autoPlay) {
            getPlayer().play();
        }
    }

    public void unbindMediaListener() {
        getPlayer().clearMediaListener(mediaListener);
    }

    public abstract String getImageUrl();

    public abstract MediaPlayer getPlayer();

    /**
     * Must run once getPlayer() returns a player, because it sets the repeat mode and starts
     * playback on it; both subclasses call it from onViewCreated.
     */
    public void initPlayer() {
        // repeat only for plain ads (type "0") without a landing page
        if (landingDetails.getMaterialConfig().getIsShowLadingPage() == 1 ||
                !TextUtils.equals("0", advertDetails.getAdvertType())) {
            getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
        } else {
            getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        startPlayback();
    }

    public void resumePlayback() {
        startPlayback();
    }

    @Override
    public void onMuteChanged(boolean mute) {
        getPlayer().setDeviceMuted(mute);
    }

    @Override
    public void onDialogDismiss() {
        // Replays even if playback was already paused before the dialog opened.
        getPlayer().replay();
    }

    @Override
    public boolean onDialogShow() {
        // Returns whether the player was playing at the moment it was paused.
        return getPlayer().pause();
    }

    /**
     * Receives every progress value from onProgress and a single end-of-playback flag from
     * onPlayEnd.
     */
    public interface PlayCallback {
        void onProgress(long progress);
        void onFinished(boolean completed);
    }
}
