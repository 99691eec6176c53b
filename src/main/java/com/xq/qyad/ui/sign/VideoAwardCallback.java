/*
 * Handles the reply to the scene-21 report that SignAdActivity.submitVideoAward sends with a task
 * video's eCPM. Success and failure are only logged and nothing in the activity changes. The task
 * reward itself comes from submitTaskReward after the video closes.
 */
package com.xq.qyad.ui.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.ui.BaseActivity;

import app.main.core.helper.util.AppLog;

public class VideoAwardCallback extends BaseActivity.ResultCallback<BaseResultBean<MAdSuccess>>{
    private final SignAdActivity owner;

    public VideoAwardCallback(SignAdActivity signAdActivity, boolean showLoading) {
        signAdActivity.super(showLoading);
        owner = signAdActivity;
    }

    @Override
    public void onSuccess(BaseResultBean<MAdSuccess> result) {
        if (result.doesSuccess()) {
            AppLog.debug("SignActivity", "sendVideoAward 成功");
        } else {
            AppLog.debug("SignActivity", "sendVideoAward 失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppLog.debug("SignActivity", "sendVideoAward 失败");
    }
}
