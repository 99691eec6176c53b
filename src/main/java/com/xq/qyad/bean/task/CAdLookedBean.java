package com.xq.qyad.bean.task;

import com.xq.qyad.bean.BaseBean;

/** Reports a watched ad: type (5 reward video, 12 native), scene, network, eCPM and the network's placement. */
public class CAdLookedBean extends BaseBean {
    public int type;
    public int scene;
    public int ad_type;
    public String ecpm;
    public String seat;

    /**
     * All arguments are stored unchecked, so ecpm and seat may be null.
     */
    public CAdLookedBean(int type, int scene, int adType, String ecpm, String seat) {
        this.type = type;
        this.scene = scene;
        this.ad_type = adType;
        this.ecpm = ecpm;
        this.seat = seat;
    }
}
