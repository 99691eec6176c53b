package com.xq.qyad.ui;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.home.MLogin;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;

/**
 * Keeps the device's account in ConfigStore, then goes on to the tabs, whether the request succeeds or fails: the
 * step page's login prompt reads the account.
 */
public class LoginCallback extends BaseActivity.ResultCallback<BaseResultBean<MLogin>> {
    /**
     * The tag is the activity's, so these lines log under MainStepActivity.
     */
    private static final String TAG = "MainStepActivity";

    public final MainStepActivity activity;

    public LoginCallback(MainStepActivity activity) {
        // Qualified super call: ResultCallback is an inner class of BaseActivity and needs that
        // activity as its enclosing instance. No spinner is asked for.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResultBean<MLogin> result) {
        if (result.doesSuccess()) {
            AppLog.log(TAG, "getLogin 成功");
            ConfigStore.getInstance().setLogin(result.getData());
        } else {
            AppLog.log(TAG, "getLogin 失败");
        }
        // The tabs show even on a failed result, with the stored login left unchanged.
        activity.showTabs();
    }

    @Override
    public void onError(Throwable throwable) {
        // The base observer handles the error first; the tabs still show after it.
        super.onError(throwable);
        AppLog.log(TAG, "getLogin 失败");
        activity.showTabs();
    }
}
