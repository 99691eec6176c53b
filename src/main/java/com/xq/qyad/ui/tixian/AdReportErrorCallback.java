/*
 * Handles the server reply to the ad-error report sent by TixianFragment.sendAdReportError. The
 * only effect is a log line saying whether the server accepted the report.
 */
package com.xq.qyad.ui.tixian;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.ui.BaseFragment;

import app.main.core.helper.util.AppLog;

public class AdReportErrorCallback extends BaseFragment.BaseCallback<BaseResultBean> {

    public AdReportErrorCallback(TixianFragment fragment, boolean showDialog) {
        // The fragment is the enclosing instance of the inner BaseCallback class, and showDialog
        // is passed straight to its constructor; sendAdReportError passes false.
        fragment.super(showDialog);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log("TixianFragment", "sendAdReportError 失败");
    }

    @Override
    public void onSuccess(BaseResultBean baseResultBean) {
        if (baseResultBean.doesSuccess()) {
            AppLog.log("TixianFragment", "sendAdReportError 成功");
        } else {
            AppLog.log("TixianFragment", "sendAdReportError 失败");
        }
    }
}
