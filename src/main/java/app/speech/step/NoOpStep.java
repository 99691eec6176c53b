package app.speech.step;

/**
 * A base for steps that have nothing to pause, resume or cancel; subclasses still supply start.
 */
public abstract class NoOpStep implements Step {

    @Override public void resume() {
    }

    @Override public void cancel() {
    }

    @Override public void pause() {
    }
}
