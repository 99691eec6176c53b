/*
 * Receives the sign data that SignAdActivity.loadSignInfo requests. On success it stores the data
 * in the activity's signData and redraws the sign views. A failed reply or an error only logs, so
 * the views keep what they showed before.
 */
package com.xq.qyad.ui.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.ui.BaseActivity;

import app.main.core.helper.util.AppLog;

public class SignInfoCallback extends BaseActivity.ResultCallback<BaseResultBean<MSignData>>{
    private final SignAdActivity owner;

    public SignInfoCallback(SignAdActivity signAdActivity) {
        signAdActivity.super();
        owner = signAdActivity;
    }

    @Override
    public void onSuccess(BaseResultBean<MSignData> result) {
        if (result.doesSuccess()){
            AppLog.debug("SignActivity", "getSignInfo 成功");
            owner.signData = result.getData();
            owner.updateSignViews();
        }else {
            AppLog.debug("SignActivity", "getSignInfo 失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppLog.debug("SignActivity", "getSignInfo 失败");
    }
}
