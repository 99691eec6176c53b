/*
 * Receives the withdrawal-page data requested by requestTxData. An accepted reply is bound into
 * the fragment. In every outcome, the pull-to-refresh spinner is stopped.
 */
package com.xq.qyad.ui.tixian;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.ui.BaseFragment;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;

public class TxDataCallback extends BaseFragment.BaseCallback<BaseResultBean<MTXData>> {
    /**
     * Kept as a field because both handlers need the fragment's binding, and bindTxData is called
     * on it.
     */
    private final TixianFragment tixianFragment;

    public TxDataCallback(TixianFragment fragment) {
        fragment.super();
        tixianFragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log("TixianFragment", "getTxData 失败");
        // The spinner is stopped only if it is running, which covers loads started from initViews
        // or onResume as well as a pull.
        if (tixianFragment.binding.refresh.isRefreshing()) {
            tixianFragment.binding.refresh.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(BaseResultBean<MTXData> baseResultBean) {
        // A refused reply leaves the previously bound data and selection on screen.
        if (baseResultBean.doesSuccess()) {
            AppLog.log("TixianFragment", "getTxData 成功");
            tixianFragment.bindTxData(baseResultBean.getData());
            // Stored after binding, so bindTxData does not see the new welfare value through
            // ConfigStore.
            ConfigStore.getInstance().setWelfare(baseResultBean.getData().getWelfare());
        } else {
            AppLog.log("TixianFragment", "getTxData 失败");
        }
        if (tixianFragment.binding.refresh.isRefreshing()) {
            tixianFragment.binding.refresh.setRefreshing(false);
        }
    }
}
