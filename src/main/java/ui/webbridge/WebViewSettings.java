/*
 * Configures an ad WebView with JavaScript, DOM storage, app cache, file access, autoplay and
 * mixed content, and calls page JavaScript functions by name.
 */
package ui.webbridge;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettings {

    @SuppressWarnings("deprecation")
    public static void setupWebSettings(WebView webView) {
        webView.requestFocusFromTouch();

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The later false setting below replaces this value, so autoplay ends up allowed.
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // Fixed at 100 percent, so page text ignores the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // 设置支持DomStorage
        webSettings.setDomStorageEnabled(true);
        // 设置支持AppCache
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The cache cap set above is 8 × 1024 × 1024 = 8,388,608 bytes.
        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowFileAccess(true);

        // 允许JavaScript打开wedow
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 允许多媒体自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 允许 https 页面加载 http 图片和音视频（http 脚本仍被拦截）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets secure pages load some insecure content; on versions before
            // Lollipop the setting is left untouched.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 调用网页中 js 的方法
     */
    public static void callJavascript(WebView webView, String methodName, String params) {
        StringBuilder builder = new StringBuilder();
        // Params are inserted verbatim, so callers must pass valid argument text. Method onResult
        // with params 'ok' (quoted) gives javascript:onResult('ok'), and null params give
        // javascript:onResult().
        builder.append("javascript:").append(methodName).append("(");

        if (params != null) {
            builder.append(params);
        }

        builder.append(")");

        // The result is discarded because no callback is given; evaluateJavascript must be called
        // on the UI thread.
        webView.evaluateJavascript(builder.toString(), null);
    }

}
