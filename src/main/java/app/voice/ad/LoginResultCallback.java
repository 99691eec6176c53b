/*
 * Continues an ad load once login returns. On success it fetches advert details, optionally after
 * a debug dialog picks the advert type. On failure it clears the loader's loading flag and reports
 * the error to the load callback.
 */
package app.voice.ad;

import android.content.Context;
import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;

import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.voice.permission.PopupDialog;

public class LoginResultCallback extends ApiCallback<LoginResult> {
    public final AdLoader adManager;
    public final AdSlot adSlot;
    public final Context context;
    public final AdLoadCallback callback;

    public LoginResultCallback(AdLoader adManager, AdSlot adSlot, Context context, AdLoadCallback callback) {
        this.adManager = adManager;
        this.adSlot = adSlot;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // 通过debug开关开启多奖励选项
        if (adManager.config.isDebug() && adSlot.isEnableMultipleReward()) {
            // If building or showing the debug dialog throws, the exception is ignored and the
            // normal path below runs instead.
            try {
                PopupDialog dialog = new PopupDialog(context);
                dialog.itemClickListener = (alertDialog, i) -> showDebugChoice(adSlot, loginResult, callback, alertDialog, i);
                dialog.show();
                return;
            } catch (Exception ignored) {
            }
        }
        // The normal path sets the debug advert type to 1, overwriting any value that an earlier
        // debug choice set.
        adManager.config.setDebugAdvertType(1);
        adManager.fetchAdDetails(adSlot, loginResult, "", callback);
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        // Cleared before notifying, so the loader is not left marked as loading after a failed
        // login; the callback itself may be null.
        adManager.isLoading.set(false);
        if (callback != null) {
            callback.onAdLoadError(apiResult.code, apiResult.message);
        }
    }

    // @参数:i 表示点击的条目，意识就是第 i + 1 个选项
    private void showDebugChoice(AdSlot slot, LoginResult loginResult, AdLoadCallback callback, DialogInterface dialog, int i) {
        dialog.dismiss();
        // Items are zero-based, so the first item gives type 1, matching the normal path, and the
        // third item gives type 3.
        adManager.config.setDebugAdvertType(i + 1);
        adManager.fetchAdDetails(slot, loginResult, "", callback);
    }
}
