/*
 * Receives the floating task ball, stores it in stepBall, taskBall or txBall according to the
 * activity's current scene, and then asks the activity to show it. Scene is read when the reply
 * arrives, not when the request went out, so a scene change in between files the ball under the
 * new scene.
 */
package com.xq.qyad.ui;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.MTaskBall;

import app.main.core.helper.util.AppLog;

public class TaskBallCallback extends BaseActivity.ResultCallback<BaseResultBean<MTaskBall>> {
    private static final String TAG = "MainStepActivity";

    public final MainStepActivity activity;

    public TaskBallCallback(MainStepActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MTaskBall> result) {
        if (result.doesSuccess()) {
            AppLog.log(TAG, "getTaskFloatBall 成功");
            if (activity.scene == 1){
                activity.stepBall = result.getData();
            }else if (activity.scene == 2){
                activity.taskBall = result.getData();
            }else if (activity.scene == 3){
                activity.txBall = result.getData();
            }

            // getBallForScene gives null for a scene outside 1 to 3, and showPoint then returns at
            // once.
            activity.showPoint(activity.getBallForScene());
        } else {
            AppLog.log(TAG, "getTaskFloatBall 失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log(TAG, "getTaskFloatBall 失败");
    }
}
