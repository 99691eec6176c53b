/*
 * A WebView chrome client that confirms JavaScript alerts itself and grants audio capture, and
 * nothing else. It grants only when the requesting origin has the same scheme, host and port as
 * the URL it was built with. Requests it does not grant are neither granted nor denied here.
 */
package ui.webbridge;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PermissionChromeClient extends WebChromeClient {

    /** The page the web view was opened with: only its origin may capture audio. */
    public final String url;

    public PermissionChromeClient(String url) {
        this.url = url;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming closes the alert without showing any dialog, and returning true tells the
        // WebView the alert was handled.
        result.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionRequest exists from API 21, so older devices skip the whole check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] resources = request.getResources();
            Uri origin = request.getOrigin();
            Uri page = Uri.parse(url);
            // The origin parts are compared one by one. For example, a request from the same
            // scheme and host but another port does not match.
            boolean sameOrigin = TextUtils.equals(origin.getScheme(), page.getScheme())
                    && TextUtils.equals(origin.getHost(), page.getHost()) && origin.getPort() == page.getPort();
            for (String resource : resources) {
                if (sameOrigin && TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    // Only audio capture is granted, even when the request also asked for other
                    // resources.
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                    return;
                }
            }
        }
    }
}
