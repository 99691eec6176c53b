/*
 * A WebView client that sends non-network URLs to other apps through a VIEW intent. When a referer
 * was supplied, it loads network URLs itself with an explicit Referer header. Without a referer,
 * network URLs load in the WebView as usual. On an SSL error it turns on JavaScript and then
 * passes the error to the default handling.
 */
package ui.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

@SuppressLint({"WebViewClientOnReceivedSslError", "SetJavaScriptEnabled"})
public class UrlOverrideWebViewClient extends WebViewClient {

    public final String referer;
    public final Context context;

    public UrlOverrideWebViewClient(Context ctx) {
        context = ctx;
        referer = null;
    }

    // A null or empty referer behaves like the one-argument constructor: network URLs are not
    // intercepted.
    public UrlOverrideWebViewClient(Context ctx, String referer) {
        context = ctx;
        this.referer = referer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // isNetworkUrl accepts http and https. Anything else, such as a custom app scheme, is
        // handed to an external app and never loaded by the WebView, even when no app can open it.
        if (!URLUtil.isNetworkUrl(url)) {
            openExternalUrl(url);
            return true;
        } else if (!TextUtils.isEmpty(referer)) {
            HashMap<String, String> extraHeaders = new HashMap<>();
            // By default the Referer is the page currently shown.
            String headerRf = view.getUrl();
            // WeChat Pay pages get the configured referer instead of the current page
            if (url.contains("https://wx.tenpay.com")) {
                headerRf = referer;
            }
            extraHeaders.put("Referer", headerRf);
            // Returning true after loading here stops the WebView from also loading the URL
            // without the header.
            view.loadUrl(url, extraHeaders);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * 打开第三方的任意APP，在新的任务栈打开
     */
    public boolean openExternalUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no installed app handles the URI, and the method then
        // returns false without starting anything.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Starting an activity from a Context that may not be an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
