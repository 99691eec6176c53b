/*
 * Handles the reply to the sign-in report from SignAdActivity.submitSignSuccess and settles the
 * handshake with onRewardVideoClosed through signReplyPending and rewardScreenPending. On success
 * it records the reward type and amount, updates the stored coin or txq balance, reloads the sign
 * info, offers the calendar reminder and shows any waiting reward screen. On failure or error the
 * waiting screen is dropped and the user is told the sign-in failed.
 */
package com.xq.qyad.ui.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.ui.BaseActivity;

import app.main.core.helper.util.AppLog;
import base.module.app.util.helper.ToastUtil;
import app.main.core.helper.util.ConfigStore;

public class SignSuccessCallback extends BaseActivity.ResultCallback<BaseResultBean<MSignSuccess>> {
    private final SignAdActivity owner;

    public SignSuccessCallback(SignAdActivity signAdActivity) {
        signAdActivity.super();
        owner = signAdActivity;
    }

    @Override
    public void onSuccess(BaseResultBean<MSignSuccess> baseResultBean) {
        // Cleared first, so that a video closing after this point shows its reward screen directly
        // instead of waiting.
        owner.signReplyPending = false;
        if (baseResultBean.doesSuccess()) {
            AppLog.debug("SignActivity", "sendSignSuccess 成功");
            // Other types keep the old rewardValue.
            owner.rewardType = baseResultBean.getData().getType();
            if (baseResultBean.getData().getType()==1){
                ConfigStore.getInstance().updateCoin(baseResultBean.getData().getAmount());
                owner.rewardValue = String.valueOf(baseResultBean.getData().getAmount());
            }else if (baseResultBean.getData().getType()==3){
                ConfigStore.getInstance().updateTxq(baseResultBean.getData().getAmount());
                owner.rewardValue = String.valueOf(baseResultBean.getData().getAmount());
            }
            owner.loadSignInfo();
            owner.showCalendarReminderDialog();
            // The video closed before this reply: its reward screen shows now.
            if (owner.rewardScreenPending) owner.showSignReward();
        }else {
            owner.rewardScreenPending = false;
            AppLog.debug("SignActivity", "sendSignSuccess 失败");
            owner.showRewardDialog("签到失败，请稍后再试", 6);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        owner.signReplyPending = false;
        owner.rewardScreenPending = false;
        AppLog.debug("SignActivity", "sendSignSuccess 失败");
        ToastUtil.show("签到失败，请稍后再试");
    }
}
