/*
 * Shows an ad app's download card: its name and introduction, links to its store facts,
 * permissions and privacy page, and a download button. The landing details come in as an extra and
 * feed every view. The static bindDownloadButton, also used by the web page activity, joins a
 * button to the ad's AppDownloader by choosing its text, registering a progress view as a listener
 * and routing clicks to the downloader. The caller keeps the returned progress view and must
 * remove it from the downloader when the page is destroyed.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

import app.landing.DownloadProgressView;
import d.l.a.download.AppDownloader;

/**
 * The download landing page in card form: the ad app's name and introduction, its store facts (app info, permissions,
 * privacy), and the download button, which downloads, pauses, resumes, installs or opens the app and shows the progress.
 */
public class SpeechVoiceDownloadLandingCardActivity extends BaseActivity2 {
    public LandingPageDetails landingPageDetails;
    public AppDownloader downloader;
    public DownloadProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_download_landing);
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        AdvertDistributeDetails details = landingPageDetails.getAdvertDetails();
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(details.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_app_introduce)).setText(landingPageDetails.getAdvertTypeConfig().getAdIntroduce());
        AdvertAppInfo appInfo = landingPageDetails.getAdvertAppInfo();
        // Each link opens its own page with the same landing details; the privacy link opens the
        // app's privacy URL in the web page with its download button shown.
        findViewById(R.id.xlx_voice_tv_app_info).setOnClickListener(v -> SpeechVoiceAppInfoActivity.start(this, landingPageDetails));
        findViewById(R.id.xlx_voice_tv_app_permission).setOnClickListener(v -> SpeechVoiceAppPermissionActivity.start(this, landingPageDetails, appInfo));
        findViewById(R.id.xlx_voice_tv_app_privacy).setOnClickListener(v -> SpeechWebViewActivity.start(this, appInfo.privacyAgreement,
                landingPageDetails, appInfo.downloadButtonText, getString(R.string.xlx_voice_privacy), false));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        // The downloader is obtained for this ad's id, log id and package name.
        downloader = AppDownloader.obtain(this, details.getAdId(), details.getLogId(), details.getPackageName());
        // No text is passed, so the button falls back to the app info's text, or to the default
        // download string.
        progressView = bindDownloadButton(downloader, findViewById(R.id.xlx_voice_download_button), landingPageDetails, null);
    }

    /**
     * Joins a download button to the ad's downloader: its text (the given one, else the ad's), its progress view, and
     * the click that starts, pauses or resumes the download, installs the apk or opens the installed app.
     */
    public static DownloadProgressView bindDownloadButton(AppDownloader downloader, XlxVoiceVerticalTextSwitcher button, LandingPageDetails details, String text) {
        // The tag id is set on the downloader before any click can start a download.
        downloader.setTagId(details.getAdvertDetails().getAdvertTypeData().getTagId());
        // Given text wins; only null or empty text falls back to the app info's button text, when
        // app info exists.
        if (TextUtils.isEmpty(text) && details.getAdvertAppInfo() != null) {
            text = details.getAdvertAppInfo().downloadButtonText;
        }
        // If still empty, the default download string is used; the chosen text is appended to the
        // switcher's list.
        button.textList.add(TextUtils.isEmpty(text) ? button.getContext().getString(R.string.xlx_voice_download) : text);
        // Shows the list's first entry, which is the text just added only when the list started
        // empty.
        button.setCurrentText(button.textList.get(0));
        // The progress view wraps the button and takes the page config.
        DownloadProgressView progressView = new DownloadProgressView(button, details.getAdvertTypeConfig().getPageConfig());
        // Registered as a listener, so it receives updates for as long as it stays added.
        downloader.addListener(progressView);
        // Every click goes through startFromLandingPage with the "landing_download_click" source,
        // whatever state the download is in.
        button.setOnClickListener(v -> downloader.startFromLandingPage(details, "landing_download_click"));
        return progressView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this page's progress view so it gets no further updates once the page is
        // destroyed.
        downloader.removeListener(progressView);
    }
}
