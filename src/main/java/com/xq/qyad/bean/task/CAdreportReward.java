package com.xq.qyad.bean.task;

import com.xq.qyad.bean.BaseBean;

/** Reports what happened to a reward ad of a scene: 1 rewarded, 2 clicked. */
public class CAdreportReward extends BaseBean {
    public int scene;
    public int action;

    /**
     * action is stored as given; only the values 1 and 2 are named above.
     */
    public CAdreportReward(int scene, int action) {
        this.scene = scene;
        this.action = action;
    }
}
