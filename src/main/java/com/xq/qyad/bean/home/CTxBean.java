package com.xq.qyad.bean.home;

import com.xq.qyad.bean.BaseBean;

/** Withdraws the cash option of this id. */
public class CTxBean extends BaseBean {
    /**
     * The id of the cash option to withdraw.
     */
    public int cash_id;

    public CTxBean(int cashId) {
        this.cash_id = cashId;
    }
}
