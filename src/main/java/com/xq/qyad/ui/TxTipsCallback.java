/*
 * Receives the MTXTips reply at startup and keeps it in two places: the whole data as JSON in
 * AppPrefs, and its list in ConfigStore. A failure code or an error is only logged, so previously
 * stored tips stay in place.
 */
package com.xq.qyad.ui;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.tx.MTXTips;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import app.main.core.helper.util.JsonUtil;

public class TxTipsCallback extends BaseActivity.ResultCallback<BaseResultBean<MTXTips>> {
    private static final String TAG = "MainStepActivity";

    public final MainStepActivity activity;

    public TxTipsCallback(MainStepActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MTXTips> result) {
        if (result.doesSuccess()) {
            AppLog.log(TAG, "getTxTips success");
            // Serialized with JsonUtil before the list goes to ConfigStore, so the stored copy
            // keeps every field of the reply.
            AppPrefs.setTxTips(JsonUtil.toJson(result.getData()));

            ConfigStore.getInstance().setTxTipsList(
                    result.getData().getList());
        } else {
            AppLog.log(TAG, "getTxTips 失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log(TAG, "getTxTips 失败");
    }
}
