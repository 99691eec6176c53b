/*
 * Handles the reply to finishSignTask, which SignAdActivity.submitTaskReward sends to claim a
 * task. A successful reply opens RewardAdFullActivity with the returned money under request code
 * 10086, then reloads the sign info so the task list shows the new state. A failed reply shows the
 * server's message through showRewardDialog with scene 6.
 */
package com.xq.qyad.ui.sign;

import android.content.Intent;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.MSignRPBean;
import com.xq.qyad.ui.BaseActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import app.main.core.helper.util.AppLog;

public class FinishRewardCallback extends BaseActivity.ResultCallback<BaseResultBean<MSignRPBean>> {
    private final SignAdActivity owner;

    public FinishRewardCallback(SignAdActivity signAdActivity) {
        signAdActivity.super();
        owner = signAdActivity;
    }

    @Override
    public void onSuccess(BaseResultBean<MSignRPBean> baseResultBean) {
        if (baseResultBean.doesSuccess()){
            AppLog.debug("SignActivity", "sendFinish 成功");
            Intent intent = new Intent();
            intent.setClass(owner, RewardAdFullActivity.class);
            intent.putExtra("rp", baseResultBean.getData().getMoney());
            intent.putExtra("scene", 6);
            owner.startActivityForResult(intent, 10086);
            owner.loadSignInfo();
        }else {
            AppLog.debug("SignActivity", "sendFinish 失败");
            owner.showRewardDialog(baseResultBean.getMsg(), 6);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only a log line is added to the base error handling, and no dialog or reload follows.
        super.onError(e);
        AppLog.debug("SignActivity", "sendFinish 失败");
    }
}
