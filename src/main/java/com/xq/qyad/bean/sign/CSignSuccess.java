package com.xq.qyad.bean.sign;

import com.xq.qyad.bean.BaseBean;

/** Signs the day of this id, after a video of this eCPM. */
public class CSignSuccess extends BaseBean {
    /**
     * ecpm stays a String and is stored as given, with no parsing here.
     */
    public String ecpm;
    public int aid;

    public CSignSuccess(String ecpm, int aid) {
        this.ecpm = ecpm;
        this.aid = aid;
    }
}
