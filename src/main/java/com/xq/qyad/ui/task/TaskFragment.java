/*
 * On each resume, asks the ad service for the task info and rebuilds the task list with one row
 * per task whose amount is positive. Each row's button asks the host activity to open that task's
 * scene, tagged "fra_task". When a scene's video has been watched, onTaskRewardFinished reports
 * the scene and eCPM, stores the returned coin and txq counts in ConfigStore, then has the
 * activity show the reward. Both paths cast requireActivity() to MainStepActivity, so the fragment
 * must be hosted by one.
 */
package com.xq.qyad.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rsl.jsdr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.CTaskSceneBean;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.bean.task.MTaskBubbleData;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.ui.BaseFragment;
import com.xq.qyad.ui.MainStepActivity;

import app.core.ads.network.AdApi;
import app.core.ads.network.ServiceManager;
import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;

/** The tasks tab: the day's tasks that pay coins, each paid after a reward video of its scene. */
public class TaskFragment extends BaseFragment {
    private static final String TAG = "TaskFragment";

    /**
     * Set in onCreateView and null before it, which is why the resume callback checks it before
     * filling rows.
     */
    public LinearLayout taskList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_task, container, false);
        taskList = root.findViewById(R.id.task_list);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackResume(TAG);
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // Runs on every resume, so coming back to the tab refetches the tasks and redraws the
        // list.
        ServiceManager.getInstance().request(adApi.getTaskInfo(buildBody(new BaseBean())),
                new SimpleCallback<BaseResultBean<MTaskBubbleData>>() {
                    @Override
                    public void onResult(BaseResultBean<MTaskBubbleData> result) {
                        if (result.doesSuccess() && taskList != null) showTasks(result.getData());
                    }
                });
    }

    private void showTasks(MTaskBubbleData data) {
        // Cleared first so repeated resumes replace the rows instead of appending duplicates; a
        // null task list leaves the list empty.
        taskList.removeAllViews();
        if (data.getTask_list() == null) return;
        for (MTaskItem task : data.getTask_list()) {
            // Tasks of zero or negative amount get no row; for example, amounts 50, 0 and 20 give
            // two rows, "+50" and "+20".
            if (task.getAmount() <= 0) continue;
            View row = getLayoutInflater().inflate(R.layout.item_task, taskList, false);
            ((TextView) row.findViewById(R.id.task_name)).setText("看视频领金币 +" + task.getAmount());
            // The lambda captures this row's task, so each button opens its own scene.
            row.findViewById(R.id.task_go).setOnClickListener(v ->
                    ((MainStepActivity) requireActivity()).openTabWithScene(task.getScene(), "fra_task"));
            taskList.addView(row);
        }
    }

    /** The video of a task was watched: claim the task's reward for its scene and show it. */
    public void onTaskRewardFinished(String eCPM, int scene) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.reportTaskScene(buildBody(new CTaskSceneBean(scene, eCPM))),
                new BaseCallback<BaseResultBean<MAdSuccess>>(true) {
                    @Override
                    public void onResult(BaseResultBean<MAdSuccess> result) {
                        // On a failed claim only the message is logged: no coins are stored and
                        // nothing is shown.
                        if (!result.doesSuccess()) {
                            AppLog.log(TAG, "onTaskRewardFinished 失败 " + result.getMsg());
                            return;
                        }
                        // The amount and txq count are stored before the reward is shown, and the
                        // same numbers are passed to showCoinReward as text.
                        ConfigStore.getInstance().updateCoin(result.getData().getAmount());
                        ConfigStore.getInstance().updateTxq(result.getData().getTxq_num());
                        ((MainStepActivity) requireActivity()).showCoinReward(scene,
                                String.valueOf(result.getData().getAmount()), String.valueOf(result.getData().getTxq_num()));
                    }
                });
    }
}
