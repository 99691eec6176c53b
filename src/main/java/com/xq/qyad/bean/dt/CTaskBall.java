package com.xq.qyad.bean.dt;

import com.xq.qyad.bean.BaseBean;

/** Asks for the floating task ball of a scene. */
public class CTaskBall extends BaseBean {
    /**
     * The scene is sent both as a number and as scene_key.
     */
    public int scene;
    public String scene_key;

    public CTaskBall(int scene, String sceneKey) {
        this.scene = scene;
        this.scene_key = sceneKey;
    }
}
