package com.xq.qyad.bean.dt;

import com.xq.qyad.bean.BaseBean;

/** Claims the reward of a video watched for a scene (19 withdraw, 21 sign task). */
public class CTaskSceneBean extends BaseBean {
    /**
     * Scene 19 is withdraw and 21 is the sign task.
     */
    public int scene;
    public String ecpm;

    public CTaskSceneBean(int scene, String ecpm) {
        this.scene = scene;
        this.ecpm = ecpm;
    }
}
