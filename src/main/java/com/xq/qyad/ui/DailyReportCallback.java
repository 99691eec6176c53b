/*
 * Receives the reply to the daily report sent from MainStepActivity.onCreate and only logs success
 * or failure under the activity's tag, so a failed report changes nothing else.
 */
package com.xq.qyad.ui;

import com.xq.qyad.bean.BaseResultBean;

import app.main.core.helper.util.AppLog;

public class DailyReportCallback extends BaseActivity.ResultCallback<BaseResultBean> {
    private static final String TAG = "MainStepActivity";

    public final MainStepActivity activity;

    public DailyReportCallback(MainStepActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean result) {
        if (result.doesSuccess()) {
            AppLog.log(TAG, "sendDailyReport 成功");
        } else {
            AppLog.log(TAG, "sendDailyReport 失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log(TAG, "sendDailyReport 失败");
    }
}
