/*
 * Restarts the wobble with its owning listener's view and Disposable, so one handle follows every
 * cycle.
 */
package app.reading.animation;

public class ShakeRestartTask implements Runnable {

    public final ShakeEndListener owner;

    public ShakeRestartTask(ShakeEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GestureAnimator.playWobble(owner.view, owner.disposable);
    }
}
