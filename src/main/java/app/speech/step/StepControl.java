/*
 * Pause, resume and cancel, shared by steps and by the chains that drive them.
 */
package app.speech.step;

public interface StepControl {
    void cancel();

    void pause();

    void resume();
}
