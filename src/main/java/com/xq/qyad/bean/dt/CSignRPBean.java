package com.xq.qyad.bean.dt;

import com.xq.qyad.bean.BaseBean;

/** Claims the red packet of a sign streak task. */
public class CSignRPBean extends BaseBean {
    /**
     * The id of the streak task whose packet is claimed.
     */
    public int id;

    public CSignRPBean(int id) {
        this.id = id;
    }
}
