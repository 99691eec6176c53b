/*
 * Handles the reply to the withdraw request sent by doWithdraw. On success it reloads the page
 * data and the user totals and shows the success dialog with the option's actual amount. On
 * refusal it passes the server message to the host activity through showMessage.
 */
package com.xq.qyad.ui.tixian;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.ui.BaseFragment;

import app.main.core.helper.util.AppLog;

public class TxWithdrawCallback extends BaseFragment.BaseCallback<BaseResultBean> {
    private final TixianFragment tixianFragment;
    /**
     * The option captured when the request was sent, so the dialog shows the amount that was
     * actually requested even if the selection changes before the reply.
     */
    private final MTXData.Cash selectedCash;

    public TxWithdrawCallback(TixianFragment fragment, MTXData.Cash cash) {
        fragment.super();
        tixianFragment = fragment;
        selectedCash = cash;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log("TixianFragment", "onTxClick 失败");
    }

    @Override
    public void onSuccess(BaseResultBean baseResultBean) {
        if (baseResultBean.doesSuccess()) {
            // The day of a withdrawal that needed a video is recorded once it went through: a
            // rejected one keeps the video required.
            if (tixianFragment.adRequired) {
                tixianFragment.saveTodayDate();
            }
            AppLog.log("TixianFragment", "onTxClick 成功");
            // Reloading makes bindTxData rebuild both grids and reset the selection to the first
            // option.
            tixianFragment.requestTxData();
            tixianFragment.requestMyCenter();
            tixianFragment.showResultDialog("提现成功", "恭喜你，提现成功！", selectedCash.getActual_rmb(), 19);
        } else {
            AppLog.log("TixianFragment", "onTxClick 失败");
            // Scene 19 matches the value used by the fragment's other withdrawal dialogs.
            tixianFragment.showMessage(baseResultBean.getMsg(), 19);
        }
    }
}
