package com.xq.qyad.bean.dt;

import com.xq.qyad.bean.BaseBean;

/** Claims a task bubble's reward after a video of this eCPM. */
public class CTaskBean extends BaseBean {
    /**
     * sgid names the bubble; ecpm is the video's eCPM as text.
     */
    public long sgid;
    public String ecpm;

    public CTaskBean(long sgid, String ecpm) {
        this.sgid = sgid;
        this.ecpm = ecpm;
    }
}
