/*
 * Replays the shake with the same views, direction flag, Disposable and horizontal offsets that
 * the ended cycle used.
 */
package app.reading.animation;

public class SwingRestartTask implements Runnable {

    public final SwingEndListener owner;

    public SwingRestartTask(SwingEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GestureAnimator.playShakeAnimation(owner.view, owner.rotateView, owner.reverse, owner.disposable, owner.distances);
    }
}
