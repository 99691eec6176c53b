package com.xq.qyad.bean.goodfortune;

import com.xq.qyad.bean.BaseBean;

/** Claims a good-fortune item after a video of this eCPM. */
public class CGoodFortuneCreate extends BaseBean {
    public String ecpm;
    /**
     * The id of the MGoodFortuneConfigsItem being claimed.
     */
    public int id;

    public CGoodFortuneCreate(String ecpm, int id) {
        this.ecpm = ecpm;
        this.id = id;
    }
}
