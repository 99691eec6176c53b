/*
 * Handles the answer to the reward request sent when the voice image is released. On failure it
 * restores the action text and voice image, shows a no-network or failed tip depending on the
 * code, and toasts the server message. On success it sends a reward verification and shows the
 * read status. It then either plays the slogan audio through SloganMediaListener or, when there is
 * no slogan URL, posts SuccessRunnable after 1000 ms.
 */
package app.landing2;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import app.landing.RewardVerifier;
import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.speech.step.Step;
import app.voice.util.PageTipsHelper;
import app.voice.util.ToastUtils;
import app.voice.util.ViewUtils;

public class RedPackageRequestCallback extends ApiCallback<AdCheck> {
    public final RedPackageVoiceListener voiceListener;

    public RedPackageRequestCallback(RedPackageVoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    @Override
    public void onFailure(ApiResult result) {
        // Undoes what RedPackageVoiceListener.onTouchStart did to the action text, so it can be
        // used again.
        voiceListener.presenter.actionText.setAlpha(1f);
        voiceListener.presenter.actionText.setEnabled(true);
        voiceListener.presenter.voiceImage.reset();

        // Only the network error constant gives the no-network tip; any other failure code shows
        // the generic failed tip.
        if (result.code == VoiceConstant.NET_ERROR_CODE) {
            PageTipsHelper.showTips(voiceListener.presenter.tipsText, voiceListener.presenter.redPackageConfig.getPageTipsConfig(), "tip_no_net");
        } else {
            PageTipsHelper.showTips(voiceListener.presenter.tipsText, voiceListener.presenter.redPackageConfig.getPageTipsConfig(), "tip_failed");
        }

        ToastUtils.showToast(result.message, false);
    }

    @Override
    public void onSuccess(AdCheck data) {
        final RedPackagePresenter presenter = voiceListener.presenter;
        final Step.Callback callback = voiceListener.callback;
        String sloganVoiceUrl = presenter.redPackageConfig.getSloganVoiceUrl();
        // Verification is sent before any UI change, using the open log id and the ICPM value from
        // the advert type data.
        RewardVerifier.sendRewardVerify(presenter.advertDetails.getOpenLogId(), presenter.advertDetails.getAdvertTypeData().getIcpmOne());

        presenter.statusText.setText(ViewUtils.formatText(presenter.statusText.getContext(), presenter.tipsConfig.getRead()));

        if (TextUtils.isEmpty(sloganVoiceUrl)) {
            presenter.handler.postDelayed(new SuccessRunnable(presenter, callback), 1000);
        } else {
            presenter.audioStrategy.setMediaListener(new SloganMediaListener(presenter, callback));
            presenter.audioStrategy.play(sloganVoiceUrl);
        }
    }
}
