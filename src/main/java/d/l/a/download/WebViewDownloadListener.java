/*
 * Forwards an AppDownloader's events to JavaScript in a WebView page through
 * WebViewSettings.callJavascript. Progress and completion share the download_result event, with a
 * JSON object holding the app name, package, progress and an isFinish flag. Install and pause use
 * their own events.
 */
package d.l.a.download;

import android.webkit.WebView;

import com.meltara.speech.util.GsonProvider;

import ui.webbridge.WebViewSettings;

import java.util.HashMap;

public class WebViewDownloadListener implements AppDownloader.DownloadListener {
    public String appName;
    public String appPackageName;
    public final WebView webView;

    public WebViewDownloadListener(WebView webView, String appName, String appPackageName) {
        this.webView = webView;
        this.appName = appName;
        this.appPackageName = appPackageName;
    }

    @Override // d.l.a.download.AppDownloader.DownloadListener
    public void onFinished() {
        HashMap hashMap = new HashMap();
        hashMap.put("appName", this.appName);
        hashMap.put("appPackageName", this.appPackageName);
        // Completion always reports 100 with isFinish true, whatever the last progress value was.
        hashMap.put("progress", 100);
        hashMap.put("isFinish", Boolean.TRUE);
        WebViewSettings.callJavascript(this.webView, "download_result", GsonProvider.gson.toJson(hashMap));
    }

    @Override // d.l.a.download.AppDownloader.DownloadListener
    public void onInstalled(String packageName) {
        // The quotes make the package name a JavaScript string literal.
        WebViewSettings.callJavascript(this.webView, "install_result", String.format("\"%s\"", packageName));
    }

    @Override // d.l.a.download.AppDownloader.DownloadListener
    public void onPaused() {
        // Pause carries no argument.
        WebViewSettings.callJavascript(this.webView, "download_pause", null);
    }

    @Override // d.l.a.download.AppDownloader.DownloadListener
    public void onProgress(int progress) {
        HashMap hashMap = new HashMap();
        hashMap.put("appName", this.appName);
        hashMap.put("appPackageName", this.appPackageName);
        hashMap.put("progress", Integer.valueOf(progress));
        hashMap.put("isFinish", Boolean.FALSE);
        WebViewSettings.callJavascript(this.webView, "download_result", GsonProvider.gson.toJson(hashMap));
    }
}
