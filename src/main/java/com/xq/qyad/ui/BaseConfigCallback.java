/*
 * Handles the reply to the base-config request sent by MainStepActivity.getBaseConfig. On success
 * it stores the config in ConfigStore. On success, on a failure code and on an error alike it then
 * calls initTabs, so the tab bar is built even when no config arrived.
 */
package com.xq.qyad.ui;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.config.MBaseConfig;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;

public class BaseConfigCallback extends BaseActivity.ResultCallback<BaseResultBean<MBaseConfig>> {
    private static final String TAG = "MainStepActivity";

    public final MainStepActivity activity;

    public BaseConfigCallback(MainStepActivity activity, boolean showLoadingPlaceHolder) {
        // ResultCallback is an inner class of BaseActivity, so the qualified super call makes the
        // given activity this callback's enclosing instance and passes the placeholder flag up.
        activity.super(showLoadingPlaceHolder);
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MBaseConfig> result) {
        if (result.doesSuccess()) {
            AppLog.log(TAG, "getBaseConfig 成功");
            ConfigStore.getInstance().setBaseConfig(result.getData());
            activity.initTabs();
        } else {
            AppLog.log(TAG, "getBaseConfig 失败");
            activity.initTabs();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log(TAG, "getBaseConfig 失败");
        activity.initTabs();
    }
}
