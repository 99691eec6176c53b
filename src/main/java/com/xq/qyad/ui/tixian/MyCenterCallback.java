/*
 * Requested by TixianFragment.requestMyCenter after a successful withdrawal. On an accepted reply
 * it refreshes the cached totals that onResume and updateWithdrawButton later read from
 * ConfigStore.
 */
package com.xq.qyad.ui.tixian;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.ui.BaseFragment;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;

/**
 * Copies the user's centre totals into ConfigStore after a withdrawal. Only that cache is
 * updated; the fragment's views are not touched here.
 */
public class MyCenterCallback extends BaseFragment.BaseCallback<BaseResultBean<MMyCenter>> {

    public MyCenterCallback(TixianFragment fragment) {
        // Binds the callback to the fragment as the enclosing instance of the inner BaseCallback
        // class.
        fragment.super();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log("TixianFragment", "getSignInfo 失败");
    }

    @Override
    public void onSuccess(BaseResultBean<MMyCenter> baseResultBean) {
        // A refused reply only logs and leaves every cached total in ConfigStore as it was.
        if (baseResultBean.doesSuccess()) {
            AppLog.log("TixianFragment", "getMyCenter 成功");
            // 设置数据
            ConfigStore.getInstance().setTodayCoin(baseResultBean.getData().getTodaycoin());
            // Credits and the coupon count feed the credit and coupon checks in
            // updateWithdrawButton. The button reflects these values only the next time that
            // method runs, that is, after a rebind or a new selection.
            ConfigStore.getInstance().setCredits(baseResultBean.getData().getCredits());
            ConfigStore.getInstance().setWelfare(baseResultBean.getData().getWelfare());
            ConfigStore.getInstance().setTxqCount(baseResultBean.getData().getTxq_num());
            ConfigStore.getInstance().setFragmentNum(baseResultBean.getData().getFragment());

        } else {
            AppLog.log("TixianFragment", "getMyCenter 失败");
        }
    }
}
