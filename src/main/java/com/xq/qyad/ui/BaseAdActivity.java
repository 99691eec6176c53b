package com.xq.qyad.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.rsl.jsdr.R;

import app.main.core.helper.util.AppLog;
import app.nativead.NativeAdManager;
import app.nativead.RewardVideoManager;

/**
 * The host's activities with ads: a native ad in a container, and reward videos whose events come back through the
 * hooks {@link #onAdShow}, {@link #onRewardAdInfo}, {@link #onRewardEarned} and {@link #onRewardVideoClosed}.
 */
public class BaseAdActivity extends BaseActivity {
    private static final String TAG = "BaseAdActivity";

    public ATNativeAdView nativeAdView;
    public View nativeRenderView;
    /**
     * Reset to false by every showRewardAd; subclasses set it through setRewardHandled. On close
     * it is only logged, and onRewardVideoClosed runs either way.
     */
    public boolean rewardHandled;

    private final RewardVideoManager.RewardListener rewardListener = new RewardVideoManager.RewardListener() {
        @Override
        public void onRewardFailed(int firmId, String errCode, String errMsg) {
            AppLog.e(TAG, "reward video failed: " + firmId + " " + errCode + " " + errMsg);
        }

        @Override
        public void onReward(ATAdInfo entity) {
            // The ad info hook runs before onRewardEarned, so the earned hook can use what the
            // info hook stored.
            onRewardAdInfo(entity);
            onRewardEarned();
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            onAdShow();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            AppLog.log(TAG, "reward video clicked");
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            if (!rewardHandled) AppLog.log(TAG, "reward video closed, its reward not handled");
            onRewardVideoClosed();
        }
    };

    /** The frame of the native ad and the self-render view in it. */
    public void initNativeAd(ATNativeAdView adView, View selfRenderView) {
        nativeAdView = adView;
        nativeRenderView = selfRenderView;
    }

    /** Shows a native ad of the scene in the frame given to {@link #initNativeAd}. */
    public void loadNativeAd(int scene) {
        // initNativeAd must have run first; otherwise null frame and render view are passed on.
        NativeAdManager.getInstance().showNativeAd(nativeAdView, scene, nativeRenderView);
    }

    /** Plays a reward video of the scene. */
    public void showRewardAd(Activity activity, String txq, int scene) {
        rewardHandled = false;
        AppLog.log(TAG, "showRewardAd scene = " + scene + " txq = " + txq);
        // The same listener object is passed every time; onDestroy removes it only while the
        // manager still holds it.
        RewardVideoManager.getInstance().showRewardVideo(activity, rewardListener, scene);
    }

    public void showRewardAdWithParams(Activity activity, String txq, String adapSceneKey, String adapSceneStep, int scene) {
        // The key and step are only logged; the play itself is the same as showRewardAd.
        AppLog.log(TAG, "showRewardAdWithParams key = " + adapSceneKey + " step = " + adapSceneStep);
        showRewardAd(activity, txq, scene);
    }

    /** A full-screen video of the scene; it ends in the reward hooks like a reward video. */
    public void showFullScreenAd(int scene) {
        // This activity and an empty txq are used; only the scene varies.
        showRewardAd(this, "", scene);
    }

    public void loadRewardVideo(int pointType) {
        // The point type is passed as the scene.
        showRewardAd(this, "", pointType);
    }

    public void setRewardHandled(boolean handled) {
        rewardHandled = handled;
    }

    /** A reward screen's line: the text, or the line hidden when there is none. */
    public void showRewardLine(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the line; the text is set either way.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** A reward screen: its texts, a native ad of the scene under them, and the button that closes it. */
    public void showRewardScreen(String title, String coin, String txq, String desc, int scene) {
        // Replaces the whole content view, so the ids used below must exist in
        // activity_reward_result.
        setContentView(R.layout.activity_reward_result);
        showRewardLine(findViewById(R.id.reward_title), TextUtils.isEmpty(title) ? getString(R.string.reward_got) : title);
        // Example: coin "20" shows "+20金币"; an empty coin passes null and hides the line.
        showRewardLine(findViewById(R.id.reward_coin), TextUtils.isEmpty(coin) ? null : "+" + coin + "金币");
        showRewardLine(findViewById(R.id.reward_txq), TextUtils.isEmpty(txq) ? null : "+" + txq + "提现券");
        showRewardLine(findViewById(R.id.reward_desc), desc);
        findViewById(R.id.reward_close).setOnClickListener(v -> {
            // RESULT_OK is set before finish so a caller waiting for a result sees it.
            setResult(RESULT_OK);
            finish();
        });
        initNativeAd(findViewById(R.id.reward_ad_view), findViewById(R.id.self_render_view));
        loadNativeAd(scene);
    }

    public void onAdShow() {
    }

    public void onRewardAdInfo(ATAdInfo adInfo) {
    }

    public void onRewardEarned() {
    }

    public void onRewardVideoClosed() {
    }

    /** A reward screen (request 10086) has closed: the moment a page may open its fast app. */
    public void onOpenFastApp() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on request 10086 whatever the result code, not only on RESULT_OK.
        if (requestCode == 10086) onOpenFastApp();
    }

    @Override
    protected void onDestroy() {
        // Removed only if the manager still holds this activity's listener, so a listener set by a
        // later activity is kept.
        if (RewardVideoManager.getInstance().listener == rewardListener) {
            RewardVideoManager.getInstance().removeRewardCallBack();
        }
        super.onDestroy();
    }
}
