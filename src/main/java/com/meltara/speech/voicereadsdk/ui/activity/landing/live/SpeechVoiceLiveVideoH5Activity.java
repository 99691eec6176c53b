/*
 * Shows the live URL from the landing details in a full-screen WebView with JavaScript on, and
 * lays a close button over its top end corner that closes the whole ad through AdCloseHelper
 * rather than only finishing this page.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import app.voice.util.AdCloseHelper;
import app.voice.util.ClickListener;

/** The live landing as a web page (advert type "9"): the live's page in a WebView, and a close button. */
public class SpeechVoiceLiveVideoH5Activity extends BaseActivity2 {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The details must be in the intent: the URL load at the end reads them without a null
        // check.
        LandingPageDetails details = getIntent().getParcelableExtra("extra_landing_page_details");
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView);
        TextView close = new TextView(this);
        close.setText(R.string.xlx_voice_live_close);
        close.setBackgroundResource(R.drawable.xlx_voice_live_video_send_normal_bg);
        close.setTextColor(getColor(R.color.xlx_voice_live_text));
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                AdCloseHelper.InstanceHolder.instance.closeAd();
            }
        });
        // Added after the WebView, the button is drawn above it; its margins and padding are raw
        // pixels, not dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(24, 24, 24, 24);
        root.addView(close, params);
        setContentView(root);
        webView.loadUrl(details.getAdvertTypeConfig().getLiveUrl());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown so its resources do not
        // outlive the page.
        webView.destroy();
        super.onDestroy();
    }
}
