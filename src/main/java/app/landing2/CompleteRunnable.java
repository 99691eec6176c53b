package app.landing2;

import app.speech.step.Step;
import app.speech.step.StepChain;

public class CompleteRunnable implements Runnable {
    public final Step.Callback2 callback;

    public CompleteRunnable(RedPackagePresenter host, Step.Callback2 controller) {
        this.callback = controller;
    }

    @Override
    public void run() {
        ((StepChain) callback).proceed();
    }
}
