package com.xq.qyad.bean;

/** Claims the red-rain award after a video of this eCPM. */
public class CPhoneCollectionBean extends BaseBean {
    /**
     * The watched video's eCPM, sent as text.
     */
    public String ecpm;

    public CPhoneCollectionBean(String ecpm) {
        this.ecpm = ecpm;
    }
}
