/*
 * A JavaScript bridge that a landing-page WebView calls to download and install an ad's app, open
 * related screens, read ad data, tokens and common parameters as JSON strings, and report reward
 * and ad events. Each call works from the landing details captured at construction. Download calls
 * go through buildAppDownloader, which gets a downloader for the ad, log id and package and
 * attaches a WebView progress listener when it has none. JavaScript interface methods run off the
 * UI thread, so calls that touch views, the window or listeners are posted to mainHandler.
 */
package ui.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.SaFormater;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.util.GsonProvider;

import app.voice.ad.AdLoader;
import d.l.a.download.AppDownloader;
import d.l.a.download.WebViewDownloadListener;
import app.reading.http.CommonParams;
import app.landing.RewardCache;
import app.voice.util.AdCloseHelper;
import app.voice.util.AdRewardReporter;
import app.voice.util.AppPrefs;
import app.voice.util.InstallUtils;
import app.voice.util.StatusBarUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppBridge {

    public WebView webView;
    public Activity activity;
    /**
     * Set from the landing details in the constructor. Log id, tag id, package name and ad id are
     * read from it by most calls, so a null value makes those calls throw.
     */
    public AdvertDistributeDetails advertDetails;
    public LandingPageDetails landingDetails;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread called the
     * bridge method.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Makes onAdSuccess post its report once for each bridge instance.
     */
    public boolean adSuccessHandled = false;

    /**
     * details must be non-null, because its advert details are read here.
     */
    public WebAppBridge(Activity activity, WebView webView, LandingPageDetails details) {
        this.activity = activity;
        this.landingDetails = details;
        this.advertDetails = details.getAdvertDetails();
        this.webView = webView;
    }

    @JavascriptInterface
    public void webConfig(String config) {
    }

    @JavascriptInterface
    public void startDownloadTask(String title, String packageName, String url, String logId) {
        // When the page gives no tag id, the ad's own tag id is used.
        startDownloadTask(title, packageName, url, logId, advertDetails.getAdvertTypeData().getTagId());
    }

    /**
     * 开启下载任务
     *
     * @param url 下载的地址
     */
    @JavascriptInterface
    public void startDownloadTask(String title, String packageName, String url, String logId, String tagId) {
        AppDownloader downloader = buildAppDownloader(packageName, logId, tagId);
        DownloadInfo downloadInfo = new DownloadInfo();

        downloadInfo.setUrl(url);
        downloadInfo.setTitle(title);
        downloadInfo.setDescription(landingDetails.getAdvertTypeConfig().getAdIntroduce());
        // The log id and tag id from the page replace the ad's own values on both the download
        // info and the app info.
        downloadInfo.setLogId(logId);
        downloadInfo.setTagId(tagId);

        BaseAppInfo baseAppInfo = BaseAppInfo.createFromAdvertDetails(advertDetails);
        baseAppInfo.setLogId(logId);
        baseAppInfo.setTagId(tagId);

        downloader.start(downloadInfo, baseAppInfo, "landing_download_click");
    }

    @JavascriptInterface
    public void startH5DownloadTask(String url) {
        AppDownloader downloader = buildDefaultDownloader();
        // If the APK for the ad's own package is already downloaded, it is installed. Otherwise
        // the URL opens in a new web activity instead of downloading here.
        if (downloader.isApkReady()) {
            downloader.startInstall();
        } else {
            SpeechWebViewActivity.open(activity, url, landingDetails, null);
        }
    }

    /**
     * 检查应用是否下载完成
     *
     * @param packageName 包名
     * @return true 已经下载成功，可以安装
     */
    @Deprecated
    @JavascriptInterface
    public boolean checkAppDownload(String packageName) {
        return buildDefaultDownloader().isApkReady();
    }

    /**
     * 安装指定包名的程序
     *
     * @return boolean
     */
    @JavascriptInterface
    public boolean installApk(String url, String packageName) {
        // Adds the ad's own log id and then delegates; the chain of overloads ends in the
        // four-argument version.
        return installApk(url, packageName, advertDetails.getLogId());
    }

    /**
     * 安装指定包名的程序
     *
     * @return boolean
     */
    @JavascriptInterface
    public boolean installApk(String url, String packageName, String logId) {
        // Adds the ad's own tag id before delegating.
        return installApk(url, packageName, logId, advertDetails.getAdvertTypeData().getTagId());
    }

    /**
     * 安装指定包名的程序
     *
     * @param packageName 包名
     * @return boolean
     */
    @JavascriptInterface
    public boolean installApk(String url, String packageName, String logId, String tagId) {
        AppDownloader downloader = buildAppDownloader(packageName, logId, tagId);

        // Installs only when the package is not yet installed and its APK is ready. It returns
        // false in every other case, for example when the app is already installed or the download
        // is still running.
        if (!downloader.isAppInstalled() && downloader.isApkReady()) {
            downloader.startInstall();
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public boolean isStartDownload() {
        // Returns whether the download for the ad's own package has completed.
        return buildDefaultDownloader().isDownloadComplete();
    }

    @JavascriptInterface
    public void reloadUrl(String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void closeCurrentUI() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void closeAd() {
        // Calls the shared close helper on the calling thread, whereas onAdClose posts the same
        // call to the main thread.
        AdCloseHelper.InstanceHolder.instance.closeAd();
    }

    /**
     * 返回 SDK 公共参数
     *
     * @return 公共参数，具体结构请参考 {@link CommonParams}
     */
    @JavascriptInterface
    public String getCommonParams() {
        // Serialises the shared common-parameter object with the shared Gson instance.
        return GsonProvider.gson.toJson(CommonParams.holder().params);
    }

    @JavascriptInterface
    public String getToken() {
        return AppPrefs.getToken();
    }

    @JavascriptInterface
    public String getTrackId() {
        // The in-memory track id takes precedence. If it is null or empty, the stored preference
        // is read, falling back to an empty string.
        String trackId = AppPrefs.trackId;
        if (TextUtils.isEmpty(trackId)) {
            trackId = AppPrefs.getPreferences().getString("speech_track_id", "");
        }
        return trackId;
    }

    @JavascriptInterface
    public String getLogId() {
        return advertDetails.getLogId();
    }

    @JavascriptInterface
    public String getTagId() {
        return advertDetails.getAdvertTypeData().getTagId();
    }

    @JavascriptInterface
    public String getDetailsData() {
        // The whole advert details as JSON, so the page sees every serialised field.
        return GsonProvider.gson.toJson(advertDetails);
    }

    @JavascriptInterface
    public String getLandingPageDetails() {
        return GsonProvider.gson.toJson(landingDetails);
    }

    @JavascriptInterface
    public String getOverPageData() {
        return "";
    }

    @JavascriptInterface
    public void rewardSuccess(String rewardInfo) {
    }

    @JavascriptInterface
    public void onRewardVerify(String verifyToken, float rewardCount) {
        // Forwards with a reward type of 1.
        onRewardVerify(verifyToken, rewardCount, 1);
    }

    @JavascriptInterface
    public void onRewardVerify(String verifyToken, float rewardAmount, int rewardType) {
        // Posted so that the listener runs on the UI thread.
        mainHandler.post(() -> notifyRewardVerify(verifyToken, rewardAmount, rewardType));
    }

    public final void notifyRewardVerify(String verifyToken, float rewardAmount, int rewardType) {
        VoiceAdListener adListener = AdLoader.InstanceHolder.INSTANCE.adListener;
        if (adListener != null) {
            // Does nothing when no listener is registered. The last argument is true only when the
            // advert type equals the string "3".
            adListener.onRewardVerify(verifyToken, rewardAmount, rewardType, TextUtils.equals(advertDetails.getAdvertType(), "3"));
        }
    }

    @JavascriptInterface
    public String getRewardInfo(float rewardAmount, int rewardType) {
        boolean readVideo = TextUtils.equals(advertDetails.getAdvertType(), "3");
        // The reward is picked from the ad's reward list and reward config for the requested
        // amount and type, and then serialised to JSON.
        AdReward adReward = RewardCache.obtainReward(advertDetails.getRewardList(), advertDetails.getRewardConfig(), rewardAmount, rewardType, readVideo);
        return GsonProvider.gson.toJson(adReward);
    }

    @JavascriptInterface
    public void finish() {
        activity.finish();
    }

    @JavascriptInterface
    public void finish(int resultCode) {
        // The result code is set before finishing so that it reaches the calling activity.
        activity.setResult(resultCode);
        activity.finish();
    }

    @JavascriptInterface
    public void showAdAppInfo() {
        // This screen, like the permission and privacy screens below, needs the app info; without
        // it the call does nothing.
        if (landingDetails.getAdvertAppInfo() == null) {
            return;
        }
        SpeechVoiceAppInfoActivity.start(activity, landingDetails);
    }

    @JavascriptInterface
    public void showPermissionActivity() {
        if (landingDetails.getAdvertAppInfo() == null) {
            return;
        }
        SpeechVoiceAppPermissionActivity.start(activity, landingDetails, landingDetails.getAdvertAppInfo());
    }

    @JavascriptInterface
    public void showPrivacyActivity() {
        if (landingDetails.getAdvertAppInfo() == null) {
            return;
        }
        // Opens the app's privacy agreement URL in the web activity, showing the app's download
        // button text.
        SpeechWebViewActivity.start(activity, landingDetails.getAdvertAppInfo().privacyAgreement, landingDetails, landingDetails.getAdvertAppInfo().downloadButtonText, "隐私政策", false);
    }

    @JavascriptInterface
    public void setWebViewBackgroundColor(String color) {
        if (webView != null) {
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Any other string makes it
            // throw IllegalArgumentException inside the posted task, on the main thread.
            mainHandler.post(() -> setWebColor(color));
        }
    }

    private void setWebColor(String color) {
        webView.setBackgroundColor(Color.parseColor(color));
    }

    @JavascriptInterface
    public void setWindowBackgroundColor(String color) {
        // Posts only when the activity has a window; the posted task reads the window again.
        if (activity.getWindow() != null) {
            mainHandler.post(() -> setWindowColor(color));
        }
    }

    public final void setWindowColor(String color) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
    }

    @JavascriptInterface
    public int getToolBarHeight() {
        // Returns the status bar height.
        return StatusBarUtils.getStatusBarHeight(activity);
    }

    @JavascriptInterface
    public void onAdSuccess() {
        if (!adSuccessHandled) {
            mainHandler.post(this::notifyAdSuccess);
            // The flag is set right after posting, so repeated calls from the page post only once.
            adSuccessHandled = true;
        }
    }

    public final void notifyAdSuccess() {
        VoiceAdListener adListener = AdLoader.InstanceHolder.INSTANCE.adListener;
        if (adListener != null) {
            // The report runs only while an ad listener is registered; the listener itself is not
            // called.
            AdRewardReporter.report(advertDetails);
        }
    }

    @JavascriptInterface
    public void onAdClose() {
        // Uses the same close helper as closeAd, but posted to the main thread.
        mainHandler.post(WebAppBridge::releaseAd);
    }

    public static void releaseAd() {
        AdCloseHelper.InstanceHolder.instance.closeAd();
    }

    @JavascriptInterface
    public void showNewWebActivity(String urlConfig) {
        try {
            // urlConfig must be a JSON object with a "url" key, since getString throws when it is
            // absent. The other keys are optional and have defaults. Invalid JSON only prints a
            // stack trace and opens nothing.
            JSONObject urlObj = new JSONObject(urlConfig);
            Intent intent = new Intent(activity, SpeechWebViewActivity.class);
            intent.putExtra("extra_landing_page_details", landingDetails);
            intent.putExtra("extra_url", urlObj.getString("url"));
            intent.putExtra("extra_title", urlObj.optString("title"));
            // The download button stays hidden unless the page sets isHideDownloadButton to false.
            intent.putExtra("extra_hint_down_btn", urlObj.optBoolean("isHideDownloadButton", true));
            intent.putExtra("extra_down_btn_text", urlObj.optString("downloadButtonText"));
            intent.putExtra("extra_transparent", urlObj.optBoolean("isTransparent", false));
            intent.putExtra("extra_hint_title_view", urlObj.optBoolean("isHideTitleBar", false));
            float proportion = 1.0F;
            // The height proportion defaults to 1.0. For example, {"windowHeightProportion":0.5}
            // passes 0.5.
            if (urlObj.has("windowHeightProportion")) {
                proportion = (float) urlObj.getDouble("windowHeightProportion");
            }
            intent.putExtra("extra_window_height_proportion", proportion);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void launchApp(boolean openUri, String packageName, String uri) {
        Intent intent;
        // With openUri false, the package's launch intent is started. With true, the URI is tried
        // first, and the code falls back to the package launch if starting it throws, for example
        // when no app handles the URI.
        if (!openUri) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // A null launch intent means the package is not installed or has no launcher entry, so
            // nothing is started.
            if (intent == null) {
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            try {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setData(Uri.parse(uri));
                activity.startActivity(intent2);
                return;
            } catch (Throwable thr) {
                intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    return;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public boolean checkInstallApk(String packageName) {
        return InstallUtils.isInstalled(activity, packageName);
    }

    @JavascriptInterface
    public String format1(String text) {
        // Null input gives null output.
        if (text == null) {
            return null;
        }
        try {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> map = null;
            try {
                // JSON that does not parse only prints a stack trace and leaves map null, so the
                // formatter receives null.
                Map<String, String> parsed = GsonProvider.gson.fromJson(text, type);
                if (parsed != null) {
                    map = parsed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return SaFormater.format1(map);
        } catch (Exception e) {

        }
        // If the formatter throws, the input text is returned unchanged.
        return text;
    }

    @JavascriptInterface
    public String format2(String text) {
        if (text == null) {
            return null;
        }
        try {
            return SaFormater.format2(text);
        } catch (Exception e) {

        }
        // If the formatter throws, the input text is returned unchanged.
        return text;
    }

    @JavascriptInterface
    public String format3(String text) {
        if (text == null) {
            return text;
        }
        try {
            // url safe -> standard Base64 alphabet
            byte[] bytes = SaFormater.format3(text.replace("-", "+").replace("_", "/"));

            // The formatter's bytes are re-encoded as standard Base64 without line breaks. Any
            // exception returns the input as given.
            text = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {

        }
        return text;
    }

    public final AppDownloader buildDefaultDownloader() {
        // Uses the ad's own package, log id and tag id.
        return buildAppDownloader(advertDetails.getPackageName(), advertDetails.getLogId(), advertDetails.getAdvertTypeData().getTagId());
    }

    public final AppDownloader buildAppDownloader(String packageName, String logId, String tagId) {
        AppDownloader appDownloader = AppDownloader.obtain(activity, advertDetails.getAdId(), logId, packageName);
        // The WebView listener is added only when the downloader has no listeners, so repeated
        // calls that get back a downloader with a listener already attached don't add another.
        if (appDownloader.listeners.isEmpty() && webView != null) {
            appDownloader.addListener(new WebViewDownloadListener(webView, advertDetails.getAdName(), packageName));
        }
        // An empty tag id leaves the downloader's existing tag id unchanged.
        if (!TextUtils.isEmpty(tagId)) {
            appDownloader.setTagId(tagId);
        }
        return appDownloader;
    }

}
