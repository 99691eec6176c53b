/*
 * Shows an app-download confirmation dialog whose body is a WebView loading the given info page.
 * Its two buttons close the dialog and then report confirm or cancel to the callback, if one was
 * given.
 */
package app.ui.dialog.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.rsl.jsdr.R;

/** Asks the user to confirm an ad's app download: the app's info page, and download or cancel. */
public class DownloadConfirmDialog extends Dialog {
    private final String appInfoUrl;
    private final DownloadConfirmCallBack callBack;

    public DownloadConfirmDialog(Context context, String appInfoUrl, DownloadConfirmCallBack callBack) {
        super(context, R.style.CustomDialog);
        this.appInfoUrl = appInfoUrl;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views can only be found once the layout has been set here; findViewById returns null
        // before that.
        setContentView(R.layout.dialog_download_confirm);
        ((WebView) findViewById(R.id.download_confirm_web)).loadUrl(appInfoUrl);
        findViewById(R.id.download_confirm_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so it is already closing when the
            // callback sees it.
            dismiss();
            if (callBack != null) callBack.onConfirm();
        });
        findViewById(R.id.download_confirm_cancel).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onCancel();
        });
    }
}
