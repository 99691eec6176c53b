/*
 * Manages one advertised app's APK from click to install. start() opens the app if it is
 * installed, installs a finished APK, or downloads it, either directly through ApkDownloadManager
 * or by loading a promotion page in an off-screen WebView whose download event supplies the file
 * URL. Instances are shared through obtain(), which keys them weakly in DownloaderRegistry and
 * registers an InstallReceiver for package-added broadcasts. Store callbacks reach the listeners
 * through DownloadStateForwarder, and completion runs onDownloadFinished. The reported and
 * monitorStarted flags limit the start and click reports to once until removeListener resets them.
 */
package d.l.a.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import app.reading.network.Analytics;
import app.reading.network.RequestManager;
import d.l.a.download.DownloaderRegistry.DownloaderRef;
import app.reading.http.HttpCallback;
import voice.sdk.core.report.LogReporter;
import voice.sdk.core.util.ApkDownloadManager;
import app.voice.util.AppPrefs;
import app.voice.util.FileIoUtils;
import voice.sdk.core.util.InstallStatusRecorder;
import app.voice.util.InstallUtils;
import voice.sdk.core.util.Md5Utils;
import voice.sdk.core.util.PackageUtils;
import app.voice.util.ToastUtils;
import ui.webbridge.WebViewSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppDownloader {
    /**
     * Main-thread handler on which removeListener posts, and addListener cancels, the delayed
     * registry cleanup.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so background APK checks (checkLocalApk, PackageResolveTask) run one at a
     * time in submission order.
     */
    public static ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final String adId;
    public final Context context;
    /**
     * Filled by fillIds from the first DownloadInfo that carries a value, and sent with every
     * LogReporter call and the install broadcast report.
     */
    public String logId = "";
    public String tagId = "";
    /**
     * Kept free of duplicates by addListener, and iterated for every progress, pause, finish and
     * install callback.
     */
    public final List<DownloadListener> listeners = new ArrayList();
    /**
     * Owns the download task and its status, plus the prefs that map the MD5 of a save path to its
     * task id.
     */
    public final ApkDownloadManager store;
    public final String packageName;
    public ReportDependData reportData;
    /**
     * When true, isAppInstalled also requires the installed APK's MD5 to match md5.
     */
    public boolean checkMd5;
    public WebView webView;
    /**
     * When set, it runs in place of the automatic install once a download finishes.
     */
    public Runnable postInstallAction;
    public InstallReceiver receiver;
    /**
     * Pending delayed registry sweep, or null. At most one is queued at a time.
     */
    public Runnable cleanupTask;
    /**
     * Guards the download-start report in startDownload.
     */
    public boolean reported = false;
    public boolean monitorStarted = false;
    /**
     * MD5 of the local APK. It is computed in install and onDownloadFinished and stays empty until
     * one of them runs.
     */
    public String md5 = "";
    /**
     * Set by InstallReceiver after a matching package-added broadcast. isAppInstalled falls back
     * to it when either MD5 is empty.
     */
    public boolean installedFlag = false;

    public AppDownloader(Context context, String adId, String logId, String packageName) {
        // The application context is stored, so a long-lived downloader does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        this.adId = adId;
        this.packageName = packageName;
        this.logId = logId;
        this.store = new ApkDownloadManager(context);
        this.receiver = new InstallReceiver(context, this);
        setReportData(Analytics.getInstance().getDependData());
        // A finished APK left by an earlier session is checked in the background and deleted if
        // its package info cannot be read.
        if (isDownloadComplete()) {
            checkLocalApk();
        }
    }

    private void onWebDownloadStart(DownloadInfo downloadInfo, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The WebView's download event gives the real file URL, which replaces the page URL before
        // the normal download path runs.
        downloadInfo.setUrl(url);
        startDownload(downloadInfo);
    }

    public final String getApkPath() {
        // The file name is adId plus the MD5 of the package name, with .apk appended. Every
        // instance for the same ad and package therefore shares one file whatever its log id,
        // which is why obtain drops older entries with the same ad and package.
        return this.store.buildFilePath(this.adId + Md5Utils.md5(this.packageName), ".apk");
    }

    public final void startDownload(DownloadInfo downloadInfo) {
        // The start report is sent once per session, even if the download below turns out to be
        // already running.
        if (!this.reported) {
            this.reported = true;
            LogReporter.reportDownloadStart(this.logId, this.tagId);
        }
        if (isDownloading()) {
            return;
        }
        // The save path is always overwritten, so the file lands where isDownloading and
        // isDownloadComplete look for it.
        downloadInfo.setSavePath(getApkPath());
        this.store.download(downloadInfo);
    }

    public void download(DownloadInfo downloadInfo) {
        fillIds(downloadInfo);
        // A promotionLink of 1 routes the URL through a WebView. Any other value downloads it
        // directly.
        if (downloadInfo.getPromotionLink() == 1) {
            downloadViaWebView(this.context, downloadInfo);
        } else {
            startDownload(downloadInfo);
        }
    }

    public boolean isDownloading() {
        return this.store.isDownloading(getApkPath());
    }

    public boolean isDownloadComplete() {
        // A file on disk counts as complete when its status is completed, or when the store
        // reports INVALID_STATUS for it. A missing file always means not complete.
        String apkPath = getApkPath();
        int status = this.store.getStatus(apkPath);
        if (new File(apkPath).exists()) {
            return status == FileDownloadStatus.completed || status == FileDownloadStatus.INVALID_STATUS;
        }
        return false;
    }

    public boolean isAppInstalled() {
        boolean installed = InstallUtils.isInstalled(this.context, this.packageName);
        // Without checkMd5, the system's installed flag alone decides.
        if (installed && this.checkMd5) {
            String installedMd5 = PackageUtils.getInstalledApkMd5(this.context, this.packageName);
            if (TextUtils.isEmpty(installedMd5)) {
                // Error code 8 is reported, but the check goes on to the fallback below.
                LogReporter.reportError(8, String.format("%s package md5 is null", this.packageName), this.adId);
            }
            // If either MD5 is empty, the answer is installedFlag. Otherwise the MD5s must match.
            // Example: before any download or install call this session md5 is "", so the result
            // is false until the receiver sets installedFlag.
            installed = (TextUtils.isEmpty(this.md5) || TextUtils.isEmpty(installedMd5)) ? this.installedFlag : TextUtils.equals(installedMd5, this.md5);
        }
        return installed;
    }

    public boolean startInstall() {
        // Installs through the application context without waiting for a result. It always returns
        // true.
        return install(null, false);
    }

    public void downloadViaWebView(Context context, DownloadInfo downloadInfo) {
        // The WebView is kept in a field so it stays reachable while the page loads. It has to be
        // created on the main thread.
        this.webView = new WebView(context);
        WebViewSettings.setupWebSettings(this.webView);
        this.webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                onWebDownloadStart(downloadInfo, url, userAgent, contentDisposition, mimeType, contentLength));
        // A plain WebViewClient keeps redirects inside this WebView until the download event
        // fires.
        this.webView.setWebViewClient(new WebViewClient());
        ToastUtils.showToast("开始下载...", false);
        this.webView.loadUrl(downloadInfo.getUrl());
    }

    public void addListener(DownloadListener downloadListener) {
        if (!this.listeners.contains(downloadListener)) {
            this.listeners.add(downloadListener);
        }
        // A listener arriving within the 5-second window cancels the sweep that removeListener
        // scheduled.
        if (this.cleanupTask != null) {
            mainHandler.removeCallbacks(this.cleanupTask);
            this.cleanupTask = null;
        }
    }

    public final void fillIds(DownloadInfo downloadInfo) {
        // An existing non-empty id wins. Example: logId "" with info "L1" becomes "L1", and a
        // later info carrying "L2" is ignored.
        this.logId = TextUtils.isEmpty(this.logId) ? downloadInfo.getLogId() : this.logId;
        this.tagId = TextUtils.isEmpty(this.tagId) ? downloadInfo.getTagId() : this.tagId;
    }

    public void start(DownloadInfo downloadInfo, BaseAppInfo baseAppInfo, String eventName) {
        fillIds(downloadInfo);
        // A click during a running download never restarts it. It pauses only when the info asks
        // for it, and otherwise does nothing.
        if (isDownloading()) {
            if (downloadInfo.isNeedDownloadPause()) {
                // currentTask may be null, in which case nothing is paused but the pause report is
                // still sent.
                BaseDownloadTask task = this.store.currentTask;
                if (task != null) {
                    task.pause();
                }
                Analytics.reportWithData(getReportData(), "download_pause_monitor", "");
                return;
            }
            return;
        }
        // The click and event reports go out once until removeListener resets monitorStarted.
        if (!this.monitorStarted) {
            if (!TextUtils.isEmpty(eventName)) {
                Analytics.reportWithData(getReportData(), eventName, Collections.singletonMap("adId", this.adId));
            }
            LogReporter.reportClick(baseAppInfo);
            this.monitorStarted = true;
        }
        // Installed is checked before complete, so an installed app is opened even if its APK is
        // still on disk.
        if (isAppInstalled()) {
            openApp(downloadInfo.isUrlScheme(), downloadInfo.getAdUrl());
        } else if (isDownloadComplete()) {
            startInstall();
        } else {
            download(downloadInfo);
        }
    }

    public void setReportData(ReportDependData reportDependData) {
        this.reportData = reportDependData;
        // Mirrored into the store so that its own reports use the same data.
        this.store.reportData = reportDependData;
    }

    public void startFromLandingPage(LandingPageDetails landingPageDetails, String eventName) {
        start(DownloadInfo.createFromAdvertDetails(landingPageDetails), BaseAppInfo.createFromAdvertDetails(landingPageDetails.getAdvertDetails()), eventName);
    }

    /**
     * Copies an APK from sourcePath into this downloader's path in 1 KB chunks, overwriting any
     * existing content. It then deletes the source and runs the normal finish handling. A missing
     * source throws from FileInputStream, and a failed copy leaves the source in place without
     * calling onDownloadFinished.
     */
    public void moveApkFrom(String sourcePath) throws IOException {
        String apkPath = getApkPath();
        File sourceFile = new File(sourcePath);
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            apkFile.createNewFile();
        }
        FileInputStream fileInputStream = new FileInputStream(sourceFile);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(apkFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
        } finally {
            FileIoUtils.closeQuietly(fileInputStream);
            FileIoUtils.closeQuietly(fileOutputStream);
        }
        sourceFile.delete();
        // carry the download task id over to the new path
        int taskId = this.store.prefs.getInt(Md5Utils.md5(sourcePath), -1);
        // commit() writes the mapping at once. A source without a recorded task id stores -1,
        // which isApkReady treats as no task.
        this.store.prefs.edit().putInt(Md5Utils.md5(apkPath), taskId).commit();
        // Runs only after a complete copy, so md5 is computed from the whole file.
        onDownloadFinished(apkPath);
    }

    public void openApp(boolean urlScheme, String adUrl) {
        try {
            // The scheme intent is used only if some activity resolves the ad URL. Otherwise it
            // falls through to the package's launch intent.
            if (urlScheme) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(adUrl));
                if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                    // NEW_TASK is needed because the activity is started from the application
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    return;
                }
            }
            // For a package without a launch intent, the call below throws into the catch block
            // and nothing opens.
            Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(this.packageName);
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(launchIntentForPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean install(Activity activity, boolean forResult) {
        Analytics.reportWithData(getReportData(), "install_start_monitor", Collections.singletonMap("pkage", this.packageName));
        String apkPath = getApkPath();
        // md5 is refreshed from the file now, so the later install broadcast compares against what
        // was actually installed.
        this.md5 = Md5Utils.fileMd5(apkPath);
        // The result-returning path needs both an Activity and an existing file, and returns false
        // otherwise. The plain path hands the path to InstallUtils without checking for the file.
        if (forResult && activity != null) {
            if (new File(apkPath).exists()) {
                try {
                    Intent intent = InstallUtils.createInstallIntent(activity, apkPath);
                    intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                    intent.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME", this.packageName);
                    // The result comes back to the activity under request code 4978.
                    activity.startActivityForResult(intent, 4978);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            InstallUtils.install(this.context, apkPath);
        }
        // Sent only on the paths that return true.
        LogReporter.reportInstallStart(getToken(), this.logId, this.tagId, this.packageName);
        return true;
    }

    public void removeListener(DownloadListener downloadListener) {
        boolean remove = this.listeners.remove(downloadListener);
        // Both report flags reset even when the listener was never registered, so the next start
        // reports again.
        this.monitorStarted = false;
        this.reported = false;
        // Only an actual removal that empties the list schedules the sweep, replacing any pending
        // one.
        if (remove && this.listeners.isEmpty()) {
            if (this.cleanupTask != null) {
                mainHandler.removeCallbacks(this.cleanupTask);
                this.cleanupTask = null;
            }
            this.cleanupTask = new DownloaderRegistry.RegistryCleanupTask();
            mainHandler.postDelayed(this.cleanupTask, 5000L);
        }
    }

    public static AppDownloader obtain(Context context, String adId, String logId, String packageName) {
        DownloaderRegistry registry = DownloaderRegistry.RegistryHolder.INSTANCE;
        // one downloader per ad, package and log id
        String key = new StringBuilder().append(adId).append("&").append(packageName == null ? "" : packageName).append("&")
                .append(logId != null ? logId : "").toString();
        Map<String, DownloaderRef> map = DownloaderRegistry.refs;
        DownloaderRef downloaderRef = map.get(key);
        // A key whose downloader has been collected yields null here and is rebuilt below.
        AppDownloader appDownloader = downloaderRef != null ? downloaderRef.get() : null;
        if (appDownloader == null) {
            AppDownloader newDownloader = new AppDownloader(context, adId, logId, packageName);
            newDownloader.store.downloadCallback = new DownloadStateForwarder(newDownloader);
            String apkPath = newDownloader.getApkPath();
            // A task still running for this path gets a fresh store listener under its saved task
            // id, so progress reaches the new instance.
            if (newDownloader.store.isDownloading(apkPath)) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setSavePath(apkPath);
                downloadInfo.setAdId(newDownloader.adId);
                downloadInfo.setLogId(newDownloader.logId);
                downloadInfo.setPackageName(newDownloader.packageName);
                // reattach a listener to the task that is still running
                FileDownloader.getImpl().replaceListener(newDownloader.store.prefs.getInt(Md5Utils.md5(apkPath), -1), newDownloader.store.new DownloadTaskListener(downloadInfo));
            }
            InstallReceiver installReceiver = newDownloader.receiver;
            // The registered flag prevents double registration. It is shared with the cleanup
            // code, which clears it on unregister.
            if (!installReceiver.registered) {
                installReceiver.registered = true;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addDataScheme("package");
                installReceiver.appContext.registerReceiver(installReceiver, intentFilter);
            }
            // The ref holds the receiver strongly and is tied to refQueue, so the receiver can
            // still be unregistered after this downloader is collected.
            DownloaderRef newRef = new DownloaderRef(newDownloader, DownloaderRegistry.refQueue, key, newDownloader.receiver);
            // Entries for the same ad and package share the APK path, so they are dropped and
            // their receivers unregistered. The new ref is put afterwards, so it survives this
            // loop.
            Iterator<Map.Entry<String, DownloaderRef>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                DownloaderRef value = iterator.next().getValue();
                AppDownloader existing = value.get();
                if (existing != null && TextUtils.equals(existing.adId, adId) && TextUtils.equals(existing.packageName, packageName)) {
                    InstallReceiver oldReceiver = value.receiver;
                    if (oldReceiver.registered) {
                        oldReceiver.registered = false;
                        oldReceiver.appContext.unregisterReceiver(oldReceiver);
                    }
                    iterator.remove();
                }
            }
            map.put(key, newRef);
            appDownloader = newDownloader;
        }
        // Runs on every call, cached or new, and drains refs whose downloaders have been
        // collected.
        registry.clearCollected();
        return appDownloader;
    }

    public final void onDownloadFinished(String apkPath) {
        // Computed before the install starts, so the receiver and isAppInstalled compare against
        // the downloaded file.
        this.md5 = Md5Utils.fileMd5(apkPath);
        if (this.postInstallAction != null) {
            this.postInstallAction.run();
        } else {
            startInstall();
        }
        // Listeners hear about completion only after the install or the replacement action has
        // been started.
        for (DownloadListener downloadListener : this.listeners) {
            downloadListener.onFinished();
        }
    }

    public ReportDependData getReportData() {
        // Falls back to the global analytics data when none was set.
        return this.reportData == null ? Analytics.getInstance().dependData : this.reportData;
    }

    public String getToken() {
        return this.reportData != null ? this.reportData.getToken() : AppPrefs.getToken();
    }

    public boolean isApkReady() {
        String apkPath = getApkPath();
        // Also true while a download is running or paused, because any recorded task id for the
        // path counts.
        return new File(apkPath).exists() || this.store.prefs.getInt(Md5Utils.md5(apkPath), -1) != -1;
    }

    public final void checkLocalApk() {
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Completion is checked again on the executor, since the state may have changed
                // since the constructor queued this.
                if (AppDownloader.this.isDownloadComplete()) {
                    String apkPath = getApkPath();
                    // an apk whose package info cannot be read is removed
                    if (TextUtils.isEmpty(PackageUtils.getArchivePackageName(context, apkPath))) {
                        try {
                            File file = new File(apkPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    public void setTagId(String tagId) {
        // Empty values are ignored, so an existing tagId is never cleared.
        if (!TextUtils.isEmpty(tagId)) {
            this.tagId = tagId;
        }
    }

    /**
     * Holds its downloader weakly, so registration with the application context does not keep the
     * downloader alive.
     */
    public static class InstallReceiver extends BroadcastReceiver {
        public final WeakReference<AppDownloader> owner;
        public boolean registered;
        public final Context appContext;

        public InstallReceiver(Context context, AppDownloader appDownloader) {
            this.appContext = context.getApplicationContext();
            this.owner = new WeakReference<>(appDownloader);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String addedPackage;
            if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                String dataString = intent.getDataString();
                // Example: "package:com.example.app" minus its 8-character prefix gives
                // "com.example.app". A string without the prefix is used as it is.
                if (!TextUtils.isEmpty(dataString) && dataString.startsWith("package:")) {
                    addedPackage = dataString.substring(8);
                } else {
                    addedPackage = dataString;
                }
                final AppDownloader appDownloader = this.owner.get();
                // Broadcasts for other packages, or arriving after the downloader was collected,
                // are ignored.
                if (appDownloader != null && TextUtils.equals(appDownloader.packageName, addedPackage)) {
                    String installedMd5 = PackageUtils.getInstalledApkMd5(appDownloader.context, appDownloader.packageName);
                    RequestManager requestManager = RequestManager.InstanceHolder.instance;
                    HashMap hashMap = new HashMap();
                    hashMap.put("logId", appDownloader.logId);
                    hashMap.put("tagId", appDownloader.tagId);
                    hashMap.put("packageName", appDownloader.packageName);
                    hashMap.put("downloadAppMd5", appDownloader.md5);
                    hashMap.put("installAppMd5", installedMd5);
                    hashMap.put("isMd5Equals", Boolean.valueOf(TextUtils.equals(appDownloader.md5, installedMd5)));
                    // The install-success report carries both MD5s and whether they match.
                    requestManager.api.notifyInstallSuccess("Bearer " + appDownloader.getToken(), requestManager.buildParams(hashMap)).enqueue(new HttpCallback<>());
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("pkage", appDownloader.packageName);
                    hashMap2.put("downloadAppMd5", appDownloader.md5);
                    hashMap2.put("installAppMd5", installedMd5);
                    hashMap2.put("isMd5Equals", Boolean.valueOf(TextUtils.equals(appDownloader.md5, installedMd5)));
                    Analytics.reportWithData(appDownloader.getReportData(), "landing_install_monitor", hashMap2);
                    for (DownloadListener downloadListener : appDownloader.listeners) {
                        downloadListener.onInstalled(appDownloader.packageName);
                    }
                    // Set after the listeners run, so it only affects later isAppInstalled calls.
                    appDownloader.installedFlag = true;
                    InstallStatusRecorder.record(appDownloader.getApkPath(), appDownloader.packageName, 100, 100, 100);
                }
            }
        }
    }

    /**
     * Progress and pause are forwarded by DownloadStateForwarder. onFinished follows the install
     * launch, and onInstalled follows a matching package-added broadcast.
     */
    public interface DownloadListener {
        void onFinished();

        void onInstalled(String packageName);

        void onPaused();

        void onProgress(int progress);
    }
}
