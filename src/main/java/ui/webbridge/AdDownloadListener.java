/*
 * Handles downloads started from an ad WebView. Each request maps to a local file named from the
 * MD5 of its URL. A finished file is installed when it parses as an APK, or opened with a viewer
 * otherwise; a running download only gets a toast, and a new one is queued on the APK download
 * manager. When a managed download finishes, the callback set up in the constructor reports
 * completion. If the package matches the ad's expected package, the callback hands the file to
 * AppDownloader and closes the activity.
 */
package ui.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.model.FileDownloadStatus;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;

import d.l.a.download.AppDownloader;
import app.reading.network.Analytics;
import voice.sdk.core.report.LogReporter;
import app.voice.util.AppPrefs;
import app.voice.util.InstallUtils;
import app.voice.util.LogUtils;
import app.voice.util.ToastUtils;
import voice.sdk.core.util.ApkDownloadManager;
import voice.sdk.core.util.Md5Utils;
import voice.sdk.core.util.PackageUtils;

import java.io.File;
import java.util.Collections;

public class AdDownloadListener implements DownloadListener {

    /**
     * While elapsedRealtime is at or before this time, requests are handed to AppDownloader.
     * Because the value starts at Integer.MIN_VALUE, that hand-off stays off until something sets
     * a later time.
     */
    public long downloadBlockUntil = Integer.MIN_VALUE;
    public final Activity activity;
    public final DownloadInfo downloadInfo;
    public final ApkDownloadManager downloadManager;
    public final String logId;
    public final String tagId;
    public final String adId;
    public final String packageName;
    public final ReportDependData reportDependData;
    public String sessionId;

    public AdDownloadListener(Activity activity, DownloadInfo downloadInfo) {
        this.activity = activity;
        this.downloadInfo = downloadInfo;
        this.logId = downloadInfo.getLogId();
        this.tagId = downloadInfo.getTagId();
        this.adId = downloadInfo.getAdId();
        this.packageName = downloadInfo.getPackageName();
        // The token is read once here, so later token changes do not reach this listener's
        // reports.
        sessionId = AppPrefs.getToken();

        reportDependData = Analytics.getInstance().getDependData();
        downloadManager = new ApkDownloadManager(activity);

        // Only completion is acted on; progress and pause are ignored.
        downloadManager.downloadCallback = new ApkDownloadManager.DownloadCallback() {
            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadComplete(String appName, String filePath) {
                String packageName = PackageUtils.getArchivePackageName(activity, filePath);
                // A file that does not parse as an APK is neither reported nor moved.
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }

                LogReporter.reportDownloadComplete(sessionId, AdDownloadListener.this.logId, AdDownloadListener.this.tagId, packageName);
                Analytics.reportWithData(reportDependData, "download_complete_monitor", Collections.singletonMap("pkage",packageName));

                // 下载一个关闭一个
                if (TextUtils.equals(AdDownloadListener.this.packageName, packageName)) {
                    // Only the ad's own package is moved and closes the activity; other finished
                    // APKs are just reported. The finally block closes the activity even if moving
                    // the APK throws.
                    try {
                        AppDownloader.obtain(activity, adId, logId, packageName).moveApkFrom(filePath);
                    } catch (Exception e) {
                    } finally {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onDownloadPaused() {

            }
        };
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.log("onDownloadStart() called with: url = [" + url + "], userAgent = [" + userAgent + "], contentDisposition = [" + contentDisposition + "]," +
                " mimetype = [" + mimetype + "], contentLength = [" + contentLength + "]");
        // In this branch the URL goes to AppDownloader and the activity closes, without using the
        // local download manager.
        if (SystemClock.elapsedRealtime() <= downloadBlockUntil) {
            downloadInfo.setUrl(url);
            AppDownloader.obtain(activity, adId, logId, packageName).startDownload(downloadInfo);
            activity.finish();
            return;
        }

        // The same URL always gives the same path. For example, a URL ending in app.apk gives the
        // MD5 hex of the URL plus ".apk"; with no extension, the name ends in a bare dot.
        String filePath = downloadManager.buildFilePath(Md5Utils.md5(url), "." + MimeTypeMap.getFileExtensionFromUrl(url));
        // -3: 文件已下载完成
        if (downloadManager.getStatus(filePath) == FileDownloadStatus.completed) {
            String packageName = PackageUtils.getArchivePackageName(activity, filePath);

            if (!TextUtils.isEmpty(packageName)) {
                InstallUtils.install(activity, filePath);

                Analytics.reportWithData(reportDependData, "install_start_monitor", Collections.singletonMap("pkage",packageName));
                LogReporter.reportInstallStart(sessionId, logId, tagId, packageName);
            } else {
                // The file does not parse as an APK, so it is offered to any app that handles the
                // MIME type the WebView reported.
                File file = new File(filePath);
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    // From Android N, sharing a file URI with another app throws, so a
                    // FileProvider content URI with read and write grants is used instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".SpeechFileProvider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, mimetype);
                    // Skipping when no app can handle the intent avoids an
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            }
        } else if (downloadManager.isDownloading(filePath)) {
            ToastUtils.showToast("正在下载中...", false);
        } else {
            // This start report carries no session id, unlike the other reports here.
            LogReporter.reportDownloadStart(logId, tagId);

            // The URL doubles as the title. The save path is the same computed path, so later
            // requests for this URL find its status.
            DownloadInfo info = new DownloadInfo();
            info.setUrl(url);
            info.setTitle(url);
            info.setAdId(adId);
            info.setLogId(logId);
            info.setTagId(tagId);
            info.setSavePath(filePath);

            downloadManager.download(info);
            ToastUtils.showToast("开始下载...", false);
        }
    }
}
