/*
 * Hosts an ad's web page in a WebView. start and open build an intent with the page URL, landing
 * details and title, plus flags that hide the title bar, make the window transparent or hide the
 * download button. onCreate applies those flags, falls back to the ad's landing URL when none is
 * given, installs settings, clients, the script bridge and the download listener, optionally binds
 * the download button, and only then loads the URL. Back steps through the page history before
 * leaving, and onDestroy detaches the progress view and destroys the WebView.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.landing.download.SpeechVoiceDownloadLandingCardActivity;

import app.landing.DownloadProgressView;
import d.l.a.download.AppDownloader;
import ui.webbridge.AdDownloadListener;
import ui.webbridge.PermissionChromeClient;
import ui.webbridge.UrlOverrideWebViewClient;
import ui.webbridge.WebAppBridge;
import ui.webbridge.WebViewSettings;

/**
 * An H5 page of the ad in a WebView: the page reaches the SDK through {@link WebAppBridge} (as the script object
 * {@link #JS_NAME}), its download links go to {@link AdDownloadListener}, and an optional download button below it
 * drives the ad's {@link AppDownloader}. With no "extra_url" it shows the ad's landing page.
 */
public class SpeechWebViewActivity extends BaseActivity2 {
    /**
     * Scripts in the page reach the bridge through this global name, so changing it breaks any
     * page that calls it.
     */
    public static final String JS_NAME = "voiceAd";

    public WebView webView;
    public LandingPageDetails landingPageDetails;
    public AppDownloader downloader;
    public DownloadProgressView progressView;

    public static void start(Activity activity, String url, LandingPageDetails details, String downBtnText, String title, boolean hideDownloadButton) {
        // hideDownloadButton is stored under "extra_hint_down_btn", the flag onCreate checks
        // before building the button.
        activity.startActivity(intent(activity, url, details, title)
                .putExtra("extra_down_btn_text", downBtnText).putExtra("extra_hint_down_btn", hideDownloadButton));
    }

    public static void start(Activity activity, String url, LandingPageDetails details, String title) {
        // Passes no button text and hides the button, so this form only shows the page.
        start(activity, url, details, null, title, true);
    }

    /** Opens a page unseen, for the download that it starts; the page closes once that apk is downloaded. */
    public static void open(Activity activity, String url, LandingPageDetails details, String title) {
        // Hides the download button and title bar and makes the window transparent, so only the
        // page's own content shows.
        activity.startActivity(intent(activity, url, details, title).putExtra("extra_hint_down_btn", true)
                .putExtra("extra_transparent", true).putExtra("extra_hint_title_view", true));
    }

    private static Intent intent(Activity activity, String url, LandingPageDetails details, String title) {
        // The URL may be null; onCreate then loads the ad's landing URL instead.
        return new Intent(activity, SpeechWebViewActivity.class).putExtra("extra_url", url)
                .putExtra("extra_landing_page_details", details).putExtra("extra_title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web);
        Intent intent = getIntent();
        landingPageDetails = intent.getParcelableExtra("extra_landing_page_details");
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(intent.getStringExtra("extra_title"));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        // Hidden only when the flag is set; the default false keeps the title bar.
        if (intent.getBooleanExtra("extra_hint_title_view", false)) {
            findViewById(R.id.xlx_voice_layout_title).setVisibility(View.GONE);
        }
        webView = findViewById(R.id.xlx_voice_web_view);
        if (intent.getBooleanExtra("extra_transparent", false)) {
            // Colour 0 is fully transparent, so the window and the WebView together let the screen
            // beneath show through.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            webView.setBackgroundColor(0);
        }
        // The default of 1 keeps full height; a smaller value such as 0.6 on a 2000-pixel-tall
        // display gives a 1200-pixel window pinned to the bottom.
        float proportion = intent.getFloatExtra("extra_window_height_proportion", 1f);
        if (proportion < 1f) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * proportion));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        String url = intent.getStringExtra("extra_url");
        // An intent from start or open with a null URL, or one without the extra, opens the ad's
        // landing page.
        if (url == null) {
            url = landingPageDetails.getAdvertTypeConfig().getLandingUrl();
        }
        // Settings, clients, bridge and download listener are all installed before loadUrl so the
        // first page load already uses them.
        WebViewSettings.setupWebSettings(webView);
        webView.setWebChromeClient(new PermissionChromeClient(url));
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        webView.addJavascriptInterface(new WebAppBridge(this, webView, landingPageDetails), JS_NAME);
        webView.setDownloadListener(new AdDownloadListener(this, DownloadInfo.createFromAdvertDetails(landingPageDetails)));
        View button = findViewById(R.id.xlx_voice_download_button);
        // The button is hidden when asked to or when the ad has no app info; only otherwise is a
        // downloader obtained, so downloader stays null in the hidden case.
        if (intent.getBooleanExtra("extra_hint_down_btn", false) || landingPageDetails.getAdvertAppInfo() == null) {
            button.setVisibility(View.GONE);
        } else {
            AdvertDistributeDetails details = landingPageDetails.getAdvertDetails();
            downloader = AppDownloader.obtain(this, details.getAdId(), details.getLogId(), details.getPackageName());
            // Shares the card page's binding, passing the caller's button text, which wins over
            // the ad's own text when not empty.
            progressView = SpeechVoiceDownloadLandingCardActivity.bindDownloadButton(downloader, findViewById(R.id.xlx_voice_download_button),
                    landingPageDetails, intent.getStringExtra("extra_down_btn_text"));
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and only closes the activity once there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the button was hidden; removing the listener stops the downloader from
        // updating this page's progress view after it is gone.
        if (downloader != null) {
            downloader.removeListener(progressView);
        }
        webView.destroy();
    }
}
