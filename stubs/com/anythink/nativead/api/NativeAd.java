package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's loaded native ad: a self-rendered plain material. Rendering puts the
 * container into the ad frame; prepare wires the click and close views and reports the impression.
 */
public class NativeAd {
    private final ATAdInfo info;
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        info = StandInAds.info(placementId);
        material = new ATNativeMaterial(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) { eventListener = listener; }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) { dislikeListener = listener; }

    /**
     * Always false in this stub, so every ad takes the self-render path; in the SDK the answer
     * depends on the loaded ad.
     */
    public boolean isNativeExpress() { return false; }

    public ATNativeMaterial getAdMaterial() { return material; }

    public void renderAdContainer(ATNativeAdView adView, View container) {
        if (container == null) return;
        if (container.getParent() instanceof ViewGroup && container.getParent() != adView) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        if (container.getParent() == null) adView.addView(container);
    }

    public void prepare(ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
        if (prepareInfo != null) {
            for (View view : prepareInfo.clickViewList) {
                view.setOnClickListener(v -> { if (eventListener != null) eventListener.onAdClicked(adView, info); });
            }
            if (prepareInfo.closeView != null) {
                prepareInfo.closeView.setOnClickListener(v -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, info);
                });
            }
        }
        StandInAds.post(() -> { if (eventListener != null) eventListener.onAdImpressed(adView, info); });
    }

    public void onResume() {
    }
}
