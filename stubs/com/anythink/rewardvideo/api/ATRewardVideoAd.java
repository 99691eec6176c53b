package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.util.Map;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's rewarded video: a load is ready at once; a shown video plays through
 * start, reward, end and close on the main thread (while {@link StandInAds#failing}, loads fail and a shown video
 * fails to play). {@link #clickDownload} is what a tap on a download ad does: the click and, for the GDT network, a
 * download that asks for confirmation.
 */
public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoExListener listener;
    private boolean ready;
    private Activity showing;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (StandInAds.failing) {
                if (listener != null) listener.onRewardedVideoAdFailed(StandInAds.NO_FILL);
                return;
            }
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        showing = activity;
        ATAdInfo info = StandInAds.info(placementId);
        StandInAds.post(() -> {
            if (listener == null) return;
            if (StandInAds.failing) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4002", "play failed"), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }

    /** A tap on the last shown ad, a download ad of the GDT network: it asks to confirm the download. */
    public void clickDownload(String appInfoUrl, DownloadConfirmCallBack answer) {
        ATAdInfo info = StandInAds.info(placementId);
        listener.onRewardedVideoAdPlayClicked(info);
        listener.onDownloadConfirm(showing != null ? showing : context, info, new GDTDownloadFirmInfo(appInfoUrl, answer));
    }
}
