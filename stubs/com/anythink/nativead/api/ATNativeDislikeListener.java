package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Stand-in for the TopOn (AnyThink) ad SDK's native-ad close listener. */
public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info);
}
