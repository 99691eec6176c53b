/*
 * Handles the reply to sendVideoLooked, the ecpm report sent after a reward video. The outcome is
 * only logged and does not change the withdrawal flow.
 */
package com.xq.qyad.ui.tixian;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.ui.BaseFragment;

import app.main.core.helper.util.AppLog;

public class VideoLookedCallback extends BaseFragment.BaseCallback<BaseResultBean<MAdSuccess>> {

    public VideoLookedCallback(TixianFragment fragment, boolean showDialog) {
        // showDialog goes to the BaseCallback constructor; sendVideoLooked passes false.
        fragment.super(showDialog);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log("TixianFragment", "sendVideoLooked 失败");
    }

    @Override
    public void onSuccess(BaseResultBean<MAdSuccess> baseResultBean) {
        // Success and refusal differ only in the log text.
        if (baseResultBean.doesSuccess()) {
            AppLog.log("TixianFragment", "sendVideoLooked 成功");
        } else {
            AppLog.log("TixianFragment", "sendVideoLooked 失败");
        }
    }
}
