/*
 * Background check that reports error code 6 with the app name against the downloader's ad id when
 * the completed file yields no package name from its archive info. Unlike checkLocalApk, it leaves
 * the file in place.
 */
package d.l.a.download;

import android.text.TextUtils;

import voice.sdk.core.report.LogReporter;
import voice.sdk.core.util.PackageUtils;

public class PackageResolveTask implements Runnable {
    public final String appName;
    public final AppDownloader downloader;
    public final String savePath;

    public PackageResolveTask(AppDownloader appDownloader, String savePath, String appName) {
        this.downloader = appDownloader;
        this.savePath = savePath;
        this.appName = appName;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(PackageUtils.getArchivePackageName(this.downloader.context, this.savePath))) {
            LogReporter.reportError(6, String.format("\"%s\" unable to resolve package info", this.appName), this.downloader.adId);
        }
    }
}
