/*
 * Adapts one loaded ad session to the public interactive video ad interface. Callers register an
 * interaction listener and an optional reward info listener, then call showInteractVideoAd. That
 * call hands a fresh inner listener to the shared AdLoader. The inner listener relays each ad
 * event to whichever interaction listener is set when the event fires, and it asks the reward info
 * listener to adjust rewards.
 */
package app.voice.ad;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.RewardItem;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAd;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import voice.sdk.core.report.LogReporter;
import app.voice.util.AppPrefs;

public class InteractVideoAdImpl extends AdSessionStats implements InteractVideoAd {

    public InteractVideoAdInteractionListener interactionListener;

    public GetRewardInfoListener rewardInfoListener;

    public InteractVideoAdImpl(AdLoadResult session) {
        super(session);
    }

    @Override
    public void setInteractAdInteractionListener(InteractVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setRewardInfoListener(GetRewardInfoListener listener) {
        this.rewardInfoListener = listener;
    }

    @Override
    public void showInteractVideoAd(Activity activity) {
        VoiceAdListenerImpl voiceAdListener = new VoiceAdListenerImpl();

        // getAndSet lets only the first call through. A second call on the same instance, or one
        // racing it on another thread, sees true and reports error 50006 instead of showing again.
        if (showing.getAndSet(true)) {
            // Without a login result, the stored app token is used as the session id for the
            // report.
            String sessionId = session.loginResult != null ? session.loginResult.getToken() : AppPrefs.getToken();
            LogReporter.reportLoadFailed(sessionId, "50006");
            // The error goes through the same listener path, so the caller's onAdError receives it
            // as if the ad had failed.
            voiceAdListener.onAdError(50006);
        } else {
            AdLoader.InstanceHolder.INSTANCE.showAd(activity, voiceAdListener, session);
        }
    }

    @Override
    public float getIcpm2() {
        return session.advertDistributeDetails.getAdvertTypeData().getIcpmTwo();
    }

    /**
     * An inner class, so each callback reads the outer fields live. A listener set after showing
     * still gets later events, and while it is null the events are dropped.
     */
    public class VoiceAdListenerImpl implements VoiceAdListener {

        @Override
        public void onAdShow() {
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (interactionListener != null) {
                interactionListener.onAdVideoBarClick();
            }
        }

        @Override
        public void onAdClose() {
            if (interactionListener != null) {
                interactionListener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (interactionListener != null) {
                interactionListener.onSkippedVideo();
            }
        }

        @Override
        public void onAdError(int code) {
            if (interactionListener != null) {
                interactionListener.onAdError(code);
            }
        }

        @Override
        public void onRewardVerify(String rewardName, float rewardAmount, int rewardType, boolean lookAgain) {
            if (interactionListener != null) {
                interactionListener.onRewardVerify(new RewardItem(rewardName, rewardAmount, rewardType, lookAgain));
            }
        }

        @Override
        public AdReward getRewardInfo(float icpm, AdReward defaultRewardInfo, int type, boolean lookAgain) {
            if (rewardInfoListener != null) {
                return rewardInfoListener.getRewardInfo(icpm, defaultRewardInfo, type, lookAgain);
            }
            return defaultRewardInfo;
        }
    }
}
