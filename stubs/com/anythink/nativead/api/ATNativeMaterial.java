/*
 * Getters return fixed texts, nulls and zeros, unlike the SDK, whose material carries each ad's
 * content.
 */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

/** Stand-in for the TopOn (AnyThink) ad SDK's native material: a plain text ad with no images. */
public class ATNativeMaterial {
    private final String placementId;

    public ATNativeMaterial(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() { return "Stand-in ad"; }

    public String getDescriptionText() { return "A plain native ad of placement " + placementId; }

    public View getAdIconView() { return null; }

    public String getIconImageUrl() { return null; }

    public String getCallToActionText() { return "Open"; }

    public View getAdMediaView(Object... args) { return null; }

    public int getMainImageHeight() { return 0; }

    public int getMainImageWidth() { return 0; }

    public String getMainImageUrl() { return null; }

    public String getAdChoiceIconUrl() { return null; }

    public Bitmap getAdLogo() { return null; }

    public String getAdFrom() { return "TopOn stand-in"; }
}
