/*
 * Touch listener for the red package voice image. Pressing hides the hint, hides and disables the
 * action text, and reports a click event. Releasing shows the verify tip and sends the reward
 * request, whose result RedPackageRequestCallback handles with this listener's presenter and
 * callback.
 */
package app.landing2;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.reading.network.RequestManager;
import app.speech.step.Step;
import app.voice.util.AdvertEventReporter;
import app.voice.util.PageTipsHelper;

import java.util.HashMap;

public class RedPackageVoiceListener extends XlxVoiceCustomVoiceImage.SimpleTouchListener {
    public final RedPackagePresenter presenter;
    public final Step.Callback callback;

    public RedPackageVoiceListener(RedPackagePresenter presenter, Step.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onTouchStart() {
        presenter.hintView.setVisibility(View.GONE);
        presenter.actionText.setAlpha(0f);
        // The action text stays disabled until the request fails; the success path does not
        // re-enable it.
        presenter.actionText.setEnabled(false);
        AdvertEventReporter.reportAdvertEventWithRedPackage("red_packet_click", presenter.advertDetails);
    }

    @Override
    public void onTouchEnd() {
        PageTipsHelper.showTips(presenter.tipsText, presenter.redPackageConfig.getPageTipsConfig(), "tip_verify");
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        String logId = presenter.advertDetails.getLogId();
        int redPackageType = presenter.redPackageConfig.getRedPackageType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("redPackageType", redPackageType);
        // The request carries the advert log id and the red package type, wrapped by the request
        // manager's buildParams before it is enqueued.
        requestManager.api.partakeRewardProvide(requestManager.buildParams(params))
                .enqueue(new RedPackageRequestCallback(this));
    }
}
