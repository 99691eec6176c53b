/*
 * Receives the result of the video-watched report that RewardVideoManager.reportAdLooked sends,
 * and only logs it: success when the server result says so, and failure for a failed result or an
 * error.
 */
package app.nativead;

import com.xq.qyad.bean.BaseResultBean;

import app.main.core.helper.util.AppLog;

/**
 * 视频观看回调
 */
public class LookedCallback extends RewardVideoManager.ObserverAdapter<BaseResultBean> {
    public final RewardVideoManager manager;

    public LookedCallback(RewardVideoManager manager) {
        // ObserverAdapter is a non-static inner class, so its constructor needs an enclosing
        // RewardVideoManager instance.
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onSuccess(BaseResultBean result) {
        if (result.doesSuccess()) {
            AppLog.log("RewardVideoAdManager", "sendVideoLooked 成功");
        } else {
            AppLog.log("RewardVideoAdManager", "sendVideoLooked 失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppLog.log("RewardVideoAdManager", "sendVideoLooked 失败");
    }
}
