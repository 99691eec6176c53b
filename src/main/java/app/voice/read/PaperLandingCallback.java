/*
 * Handles the read-start reply for the paper landing screen. On success it hides the loading state
 * and copies the page's configured copy text to the clipboard when that text is present. It then
 * opens the returned read URL, either in the in-app web view or through an external VIEW intent.
 * If opening throws, it shows the ad's uninstall tip and launches the first listed source package.
 * If the request itself fails, it hides loading and shows the server message.
 */
package app.voice.read;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperLandingActivity;

import app.voice.util.StringUtils;
import app.voice.util.ToastUtils;
import app.voice.util.AppLauncher;

import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;

import java.util.List;

public class PaperLandingCallback extends ApiCallback<UploadReadStartResult> {
    public final SpeechVoiceReadPaperLandingActivity activity;

    public PaperLandingCallback(SpeechVoiceReadPaperLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UploadReadStartResult data) {
        activity.dismissLoading();
        int openType = data.getOpenType();
        String readUrl = data.getReadUrl();
        String copyText = activity.landingPageDetails.getAdvertTypeConfig().getPageConfig().getCopyText();
        // Clipboard errors are swallowed, so a failed copy never stops the page from opening.
        try {
            if (!TextUtils.isEmpty(copyText)) {
                ((ClipboardManager) activity.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("Label", copyText));
            }
        } catch (Throwable ignored) {
        }
        try {
            // Open type 3 loads the page in the in-app web view, otherwise an external viewer is used
            if (openType == 3) {
                SpeechWebViewActivity.start(activity, readUrl, activity.landingPageDetails, "");
            } else {
                Intent intent = new Intent();
                // NEW_TASK lets the URL open in another app's task. If no app can handle the URL,
                // startActivity throws and the catch below takes over.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(readUrl));
                activity.startActivity(intent);
            }
        } catch (Throwable e) {
            ToastUtils.showToast(activity.advertDetails.getAdvertTypeData().getUnInstallTips());
            List<String> sourcePackageNames = activity.advertDetails.getAdvertTypeData().getSourcePackageNames();
            // Only the first source package is launched, and only when the list is not empty.
            if (!StringUtils.isCollectionEmpty(sourcePackageNames)) {
                AppLauncher.launch(activity, sourcePackageNames.get(0));
            }
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        activity.dismissLoading();
        ToastUtils.showTopToast(activity, result.message);
    }
}
