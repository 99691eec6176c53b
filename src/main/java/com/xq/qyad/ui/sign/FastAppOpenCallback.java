/*
 * Handles the server's reply to the fast-app open report that SignAdActivity.reportFastAppOpened
 * sends. A successful reply sets the fast-app config in ConfigStore to null and logs, and a failed
 * reply changes nothing.
 */
package com.xq.qyad.ui.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.fastapp.MFastAppCreate;
import com.xq.qyad.ui.BaseActivity;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;

public class FastAppOpenCallback extends BaseActivity.ResultCallback<BaseResultBean<MFastAppCreate>> {
    private final SignAdActivity owner;

    public FastAppOpenCallback(SignAdActivity signAdActivity, boolean showLoading) {
        // ResultCallback is an inner class of BaseActivity, so the activity must be supplied as
        // its enclosing instance, and showLoading is passed on to it.
        signAdActivity.super(showLoading);
        owner = signAdActivity;
    }

    @Override
    public void onSuccess(BaseResultBean<MFastAppCreate> result) {
        if (result.doesSuccess()) {
            if (result.doesSuccess()) {
                AppLog.debug("SignActivity", "sendFastAppOpenSuccess success");
                ConfigStore.getInstance().setFastAppConfig(null);
            } else {
                AppLog.debug("SignActivity", "sendFastAppOpenSuccess 失败");
            }
        }
    }
}
