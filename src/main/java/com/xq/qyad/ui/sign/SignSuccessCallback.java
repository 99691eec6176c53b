package com.xq.qyad.ui.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.ui.BaseActivity;

import shared.common.base.util.helper.AppLog;
import shared.common.base.util.helper.ToastUtil;
import shared.common.base.util.helper.UserDataManager;

/**
 * Handles the sign-in report. It records the reward for the reward screen, reloads the sign data,
 * then offers calendar reminders.
 */
public class SignSuccessCallback extends BaseActivity.ResultCallback<BaseResultBean<MSignSuccess>> {
    private final SignAdActivity owner;

    public SignSuccessCallback(SignAdActivity signAdActivity) {
        signAdActivity.super();
        owner = signAdActivity;
    }

    @Override
    public void onSuccess(BaseResultBean<MSignSuccess> baseResultBean) {
        if (baseResultBean.doesSuccess()) {
            AppLog.debug("SignActivity", "sendSignSuccess 成功");
            // This runs before the video closes, so rewardValue is ready when onRewardVideoClosed
            // reads it; other types keep the old rewardValue.
            owner.rewardType = baseResultBean.getData().getType();
            if (baseResultBean.getData().getType()==1){
                UserDataManager.getInstance().updateCoin(baseResultBean.getData().getAmount());
                owner.rewardValue = String.valueOf(baseResultBean.getData().getAmount());
            }else if (baseResultBean.getData().getType()==3){
                UserDataManager.getInstance().updateTxq(baseResultBean.getData().getAmount());
                owner.rewardValue = String.valueOf(baseResultBean.getData().getAmount());
            }
            owner.loadSignInfo();
            owner.showCalendarReminderDialog();
        }else {
            AppLog.debug("SignActivity", "sendSignSuccess 失败");
            // The dialog title carries the failure text.
            owner.showRewardDialog("签到失败，请稍后再试", 6);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppLog.debug("SignActivity", "sendSignSuccess 失败");
        ToastUtil.showError("签到失败，请稍后再试");
    }
}
