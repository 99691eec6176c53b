/*
 * Converts dp to pixels for the host app by passing the call on to NativeAdRenderer.dpToPx.
 */
package app.main.core.helper.util;

import android.content.Context;

import app.nativead.NativeAdRenderer;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return NativeAdRenderer.dpToPx(context, dp);
    }
}
