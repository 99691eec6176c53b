/*
 * A unit of work, started with the callback that continues its chain.
 */
package app.speech.step;

public interface Step extends StepControl {

    void start(Callback callback);

    interface Callback extends StepControl {
    }
}
