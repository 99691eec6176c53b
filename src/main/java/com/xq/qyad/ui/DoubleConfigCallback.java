/*
 * Receives the double-config reply requested at startup. A success stores the data in ConfigStore.
 * A failure code or an error is only logged, so whatever double config ConfigStore already held
 * stays in place.
 */
package com.xq.qyad.ui;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.config.MDoubleConfig;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;

public class DoubleConfigCallback extends BaseActivity.ResultCallback<BaseResultBean<MDoubleConfig>> {
    private static final String TAG = "MainStepActivity";

    public final MainStepActivity activity;

    public DoubleConfigCallback(MainStepActivity activity, boolean showLoadingPlaceHolder) {
        // The placeholder flag is whatever the caller gives; requestDoubleConfig passes false,
        // where getBaseConfig passes true.
        activity.super(showLoadingPlaceHolder);
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MDoubleConfig> result) {
        if (result.doesSuccess()) {
            AppLog.log(TAG, "getDoubleConfig 成功");
            ConfigStore.getInstance().setDoubleConfig(result.getData());
        } else {
            AppLog.log(TAG, "getDoubleConfig 失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log(TAG, "getDoubleConfig 失败");
    }
}
