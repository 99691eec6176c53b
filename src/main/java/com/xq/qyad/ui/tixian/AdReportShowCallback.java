/*
 * Handles the reply to the reward-ad event reports sent by sendAdRewardReport. It logs the
 * outcome, and when the server refuses a report it also toasts the server's message.
 */
package com.xq.qyad.ui.tixian;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.ui.BaseFragment;

import app.main.core.helper.util.AppLog;
import base.module.app.util.helper.ToastUtil;

public class AdReportShowCallback extends BaseFragment.BaseCallback<BaseResultBean> {

    public AdReportShowCallback(TixianFragment fragment) {
        // Uses BaseCallback's no-argument constructor, with the fragment as the enclosing instance
        // of the inner class.
        fragment.super();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log("TixianFragment", "sendAdReportShow 失败");
    }

    @Override
    public void onSuccess(BaseResultBean baseResultBean) {
        if (baseResultBean.doesSuccess()) {
            AppLog.log("TixianFragment", "sendAdReportShow 成功");
        } else {
            AppLog.log("TixianFragment", "sendAdReportShow 失败");
            // Only a refusal is shown to the user; an accepted report stays silent apart from the
            // log.
            ToastUtil.show(baseResultBean.getMsg());
        }
    }
}
