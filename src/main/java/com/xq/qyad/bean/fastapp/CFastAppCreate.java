package com.xq.qyad.bean.fastapp;

import com.xq.qyad.bean.BaseBean;

/** Reports that the fast app of this id was opened. */
public class CFastAppCreate extends BaseBean {
    /**
     * The id of the MFastAppConfigItem that was opened.
     */
    public int id;

    public CFastAppCreate(int id) {
        this.id = id;
    }
}
