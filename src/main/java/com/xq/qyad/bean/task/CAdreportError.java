package com.xq.qyad.bean.task;

import com.xq.qyad.bean.BaseBean;

/** Reports an ad that failed: the network's error code, the network, the message. */
public class CAdreportError extends BaseBean {
    public String code;
    public int firm_id;
    public String msg;

    /**
     * Arguments are stored unchecked; firmId lands in firm_id and code stays a String.
     */
    public CAdreportError(String code, int firmId, String msg) {
        this.code = code;
        this.firm_id = firmId;
        this.msg = msg;
    }
}
