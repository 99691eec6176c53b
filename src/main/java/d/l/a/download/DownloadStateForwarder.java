/*
 * Passes ApkDownloadManager's callbacks to one AppDownloader. On completion it queues a background
 * package check, sends the completion reports, then runs the downloader's finish handling, which
 * installs and notifies listeners. Pause and progress go straight to every registered listener.
 */
package d.l.a.download;

import app.reading.network.Analytics;
import voice.sdk.core.report.LogReporter;
import voice.sdk.core.util.ApkDownloadManager;

import java.util.Collections;

public class DownloadStateForwarder implements ApkDownloadManager.DownloadCallback {
    public final AppDownloader owner;

    public DownloadStateForwarder(AppDownloader appDownloader) {
        this.owner = appDownloader;
    }

    @Override // voice.sdk.core.util.ApkDownloadManager.DownloadCallback
    public void onDownloadComplete(String appName, String savePath) {
        // Queued on the shared executor, so the package check runs apart from the install that
        // starts below.
        AppDownloader.ioExecutor.execute(new PackageResolveTask(this.owner, savePath, appName));
        String token = this.owner.getToken();
        LogReporter.reportDownloadComplete(token, this.owner.logId, this.owner.tagId, this.owner.packageName);
        Analytics.reportWithData(this.owner.getReportData(), "download_complete_monitor", Collections.singletonMap("pkage", this.owner.packageName));
        // Reports go out before the install and listener callbacks start.
        this.owner.onDownloadFinished(savePath);
    }

    @Override // voice.sdk.core.util.ApkDownloadManager.DownloadCallback
    public void onDownloadPaused() {
        for (AppDownloader.DownloadListener downloadListener : this.owner.listeners) {
            downloadListener.onPaused();
        }
    }

    @Override // voice.sdk.core.util.ApkDownloadManager.DownloadCallback
    public void onDownloadProgress(int progress) {
        for (AppDownloader.DownloadListener downloadListener : this.owner.listeners) {
            // The progress value from the store is passed on unchanged.
            downloadListener.onProgress(progress);
        }
    }
}
