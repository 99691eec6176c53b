/*
 * Runs a list of steps one after another. Each proceed starts the step at index with a fresh node
 * for index + 1, and that step calls proceed on the node when it is done. All nodes share one
 * StepState and one ChainLink, so cancel, pause and resume called on any node reach the step that
 * is running.
 */
package app.speech.step;

import android.webkit.ValueCallback;

import java.util.List;

public class StepChain implements Step.Callback {
    public int index;
    public List<Step> steps;

    public StepState state;
    public ChainLink link;

    public StepChain() {
        this.index = 0;
        this.state = new StepState();
        this.link = new ChainLink();
    }

    public StepChain(List<Step> steps) {
        this(steps, 0, new StepState(), new ChainLink());
    }

    public StepChain(List<Step> steps, int start, StepState state, ChainLink link) {
        this.index = start;
        this.steps = steps;
        this.link = link;
        this.state = state;
    }

    public void proceed() {
        // Once the chain is cancelled, a step that finishes late does not start the next one.
        if (state.cancelled) return;
        if (index < steps.size()) {
            Step next = steps.get(index);
            StepChain nextCallback = new StepChain(steps, index + 1, state, link);
            // 记录启动当前步骤的节点，控制操作据此找到正在执行的步骤
            link.chain = this;
            next.start(nextCallback);
        }
    }

    @Override
    public void cancel() {
        state.cancelled = true;
        dispatch(new ValueCallback<StepControl>() {
            @Override public void onReceiveValue(StepControl value) {
                value.cancel();
            }
        });
    }

    /**
     * With steps A, B and C: after B starts, link.chain is the node at index 1; root.pause()
     * forwards to that node, which finds itself and pauses steps[1], which is B.
     */
    public final void dispatch(ValueCallback<StepControl> valueCallback) {
        StepControl control = link.chain;
        if (control == null) return;
        if (control == this) {
            // Past the end of the list no step is running, so nothing is dispatched.
            if (index >= steps.size()) return;
            control = steps.get(index);
        }
        valueCallback.onReceiveValue(control);
    }

    @Override public void resume() {
        dispatch(new ValueCallback<StepControl>() {
            @Override public void onReceiveValue(StepControl value) {
                value.resume();
            }
        });
    }

    @Override public void pause() {
        dispatch(new ValueCallback<StepControl>() {
            @Override public void onReceiveValue(StepControl value) {
                value.pause();
            }
        });
    }

    public static class ChainLink {
        public StepChain chain;
    }
}
