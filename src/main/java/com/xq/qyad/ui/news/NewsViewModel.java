/*
 * Holds the step page's account and task-bubble data as LiveData, exposed read-only through
 * getters and written through setters. It also holds two flags for the login and sign prompts.
 */
package com.xq.qyad.ui.news;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.bean.task.MTaskBubbleData;

/** The step page's data: the account, the task bubbles, and whether the login and sign prompts are still due. */
public class NewsViewModel extends ViewModel {
    private final MutableLiveData<MMyCenter> myCenter = new MutableLiveData<>();
    private final MutableLiveData<MTaskBubbleData> taskBubbleData = new MutableLiveData<>();
    /**
     * Both prompt flags start true and are public, so observers get true until a page sets them
     * false.
     */
    public final MutableLiveData<Boolean> loginDialogFlag = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> signDialogFlag = new MutableLiveData<>(true);

    public LiveData<MMyCenter> getMyCenterData() {
        return myCenter;
    }

    public void setMyCenter(MMyCenter center) {
        // setValue must run on the main thread; a background caller would need postValue instead.
        myCenter.setValue(center);
    }

    public LiveData<MTaskBubbleData> getTaskBubbleData() {
        return taskBubbleData;
    }

    public void setTaskBubbleData(MTaskBubbleData data) {
        taskBubbleData.setValue(data);
    }
}
