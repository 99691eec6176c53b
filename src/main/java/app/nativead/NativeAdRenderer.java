/*
 * Fills a native ad layout from an AnyThink ATNativeMaterial and records in an ATNativePrepareInfo
 * which view holds each asset and which views take clicks. Title, description, icon,
 * call-to-action, main media, ad logo and source text are each shown when the material supplies
 * them and hidden when it does not. Each view that receives content, apart from the logo and
 * source text, is collected into the click list. The main media is sized from the screen width and
 * the image's aspect ratio. The caller's prepare info is filled in place before it is used to
 * register the ad.
 */
package app.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.rsl.jsdr.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRenderer {

    /**
     * Expects nativeAdView to contain every id looked up below; findViewById returns null for a
     * missing id, and the first use of that view then throws a NullPointerException.
     */
    public static void bindNativeAdView(Context context, ATNativeMaterial nativeMaterial, View nativeAdView, ATNativePrepareInfo nativePrepareInfo) {

        // The 5dp on each side is why 10dp is subtracted from the screen width when the media area
        // is sized.
        int padding = dpToPx(context, 5);
        nativeAdView.setPadding(padding, padding, padding, padding);

        TextView titleView = nativeAdView.findViewById(R.id.native_ad_title);
        TextView descView = nativeAdView.findViewById(R.id.native_ad_desc);
        TextView ctaView = nativeAdView.findViewById(R.id.native_ad_install_btn);
        TextView adSourceTextView = nativeAdView.findViewById(R.id.native_ad_from);

        FrameLayout iconContainer = nativeAdView.findViewById(R.id.native_ad_image);
        FrameLayout mainMediaView = nativeAdView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView ivPrivacy = nativeAdView.findViewById(R.id.native_ad_logo);

        View closeView = nativeAdView.findViewById(R.id.native_ad_close);

        // A null argument is replaced by a local object, so the steps below can fill it without
        // null checks.
        if (nativePrepareInfo == null) {
            nativePrepareInfo = new ATNativePrepareInfo();
        }

        // Every view that gets content is added here and handed to the prepare info at the end, so
        // taps on those views count as ad clicks.
        List<View> clickViews = new ArrayList<>();

        //title
        String title = nativeMaterial.getTitle();
        // TextUtils.isEmpty treats null as empty, so a missing title hides the view with GONE and
        // it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            nativePrepareInfo.setTitleView(titleView);
            clickViews.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        //desc
        String desc = nativeMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            nativePrepareInfo.setDescView(descView);
            clickViews.add(descView);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        // icon
        View adIconView = nativeMaterial.getAdIconView();
        String iconUrl = nativeMaterial.getIconImageUrl();

        // The container may hold an icon from an earlier bind; it is cleared first so icons do not
        // stack. The image view is created whether or not it is used.
        iconContainer.removeAllViews();
        ATNativeImageView imageView = new ATNativeImageView(context);

        // A network-supplied icon view wins over the icon URL. With neither, INVISIBLE keeps the
        // icon's space so the layout does not shift.
        if (adIconView != null) {
            iconContainer.addView(adIconView);
            nativePrepareInfo.setIconView(adIconView);
            clickViews.add(adIconView);
            iconContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            iconContainer.addView(imageView);
            imageView.setImage(iconUrl);
            nativePrepareInfo.setIconView(imageView);

            clickViews.add(imageView);
            iconContainer.setVisibility(View.VISIBLE);

        } else {
            iconContainer.setVisibility(View.INVISIBLE);
        }

        //cta
        String callToActionText = nativeMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            ctaView.setText(callToActionText);
            nativePrepareInfo.setCtaView(ctaView);
            clickViews.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        //main image
        View adMediaView = nativeMaterial.getAdMediaView(mainMediaView);
        int imageHeight = nativeMaterial.getMainImageHeight();
        int imageWidth = nativeMaterial.getMainImageWidth();

        // Screen width minus the padding on both sides; for example, a 1080px screen at density 3
        // gives 1080 - 30 = 1050.
        int mediaViewWidth = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 10);

        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Unknown, square or portrait images use a fixed 1024:600 box (1050 * 600 / 1024 = 615
        // with integer division). Landscape images keep their own ratio: a 1280x720 image at width
        // 1050 gives 720 * 1050 / 1280 = 590. Multiplying before dividing keeps integer precision.
        if (imageWidth <= 0 || imageHeight <= 0 || imageWidth <= imageHeight) {
            adLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            adLayoutParams.height = mediaViewWidth * 600 / 1024;
        } else {
            int height = imageHeight * mediaViewWidth / imageWidth;
            adLayoutParams.width = mediaViewWidth;
            adLayoutParams.height = height;
        }

        mainMediaView.removeAllViews();
        if (adMediaView != null) {
            // A view can have only one parent, and addView throws IllegalStateException while it
            // is still attached elsewhere, so it is detached first.
            if (adMediaView.getParent() != null) {
                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
            }
            adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            adMediaView.setLayoutParams(adLayoutParams);
            // The network media view goes into the click list, but only the URL fallback below is
            // registered through setMainImageView.
            mainMediaView.addView(adMediaView, adLayoutParams);
            clickViews.add(adMediaView);
            mainMediaView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
                ATNativeImageView atNativeImageView = new ATNativeImageView(context);
                atNativeImageView.setImage(nativeMaterial.getMainImageUrl());

                atNativeImageView.setLayoutParams(adLayoutParams);
                mainMediaView.addView(atNativeImageView, adLayoutParams);
                nativePrepareInfo.setMainImageView(atNativeImageView);

                clickViews.add(atNativeImageView);
                mainMediaView.setVisibility(View.VISIBLE);
            } else {
                mainMediaView.removeAllViews();
                mainMediaView.setVisibility(View.GONE);
            }
        }

        //Ad logo
        String adChoiceIconUrl = nativeMaterial.getAdChoiceIconUrl();
        Bitmap cacheBitmap = nativeMaterial.getAdLogo();
        // The AdChoice URL is preferred and registered as the ad logo view. A cached bitmap is
        // shown but not registered. With neither, the image is cleared so a reused layout keeps no
        // stale logo.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            ivPrivacy.setImage(adChoiceIconUrl);
            nativePrepareInfo.setAdLogoView(ivPrivacy);
            ivPrivacy.setVisibility(View.VISIBLE);
        } else {
            if (cacheBitmap != null) {
                ivPrivacy.setImageBitmap(cacheBitmap);
                ivPrivacy.setVisibility(View.VISIBLE);
            } else {
                ivPrivacy.setImageBitmap(null);
                ivPrivacy.setVisibility(View.GONE);
            }
        }

        //ad from
        String adFrom = nativeMaterial.getAdFrom();
        if (!TextUtils.isEmpty(adFrom)) {
            adSourceTextView.setText(adFrom);
            adSourceTextView.setVisibility(View.VISIBLE);
        } else {
            adSourceTextView.setVisibility(View.GONE);
        }
        // Registered even when hidden because the material has no source text.
        nativePrepareInfo.setAdFromView(adSourceTextView);

        // The network's privacy choice view is placed 40dp by 10dp at the bottom-right.
        FrameLayout.LayoutParams privacyParams = new FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 10));
        privacyParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativePrepareInfo.setChoiceViewLayoutParams(privacyParams);

        nativePrepareInfo.setCloseView(closeView);

        nativePrepareInfo.setClickViewList(clickViews);

        // Only the extended prepare info takes a creative click list; the call-to-action view
        // alone is put there, even when it was hidden above.
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            List<View> creativeClickViewList = new ArrayList<>();
            creativeClickViewList.add(ctaView);
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickViewList);
        }

    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to nearest for
     * positive values: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, so 14.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
