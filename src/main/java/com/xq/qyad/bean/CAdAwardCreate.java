package com.xq.qyad.bean;

/** Claims the award of a step red packet (type 30) or another video award, after a video of this eCPM. */
public class CAdAwardCreate extends BaseBean {
    public String ecpm;
    /**
     * Type 30 is the step red packet; other values name other video awards.
     */
    public int type;

    public CAdAwardCreate(String ecpm, int type) {
        this.ecpm = ecpm;
        this.type = type;
    }
}
