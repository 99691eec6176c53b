package app.voice.core.tracker;

import android.animation.ValueAnimator;

import app.ui.model.AdvertContext;

/**
 * The page indicator's animation controller: moves the selection from the context's last selected page to its
 * selected page, by the configured animation type, through the EventReporter.
 */
public class AdvertTracker {

    public final AdvertContext context;
    public final EventReporter reporter;
    private ValueAnimator animator;

    public AdvertTracker(AdvertContext context, EventReporter.EventCallback callback) {
        this.context = context;
        this.reporter = new EventReporter(callback);
    }

    /** Animates the whole move over the context's animation duration. */
    public void basic() {
        // Ending the running move reports its last frame before the new move starts, so two moves
        // never overlap.
        if (animator != null) {
            animator.end();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(context.animationDuration);
        // The animated fraction already has the animator's interpolator applied.
        animator.addUpdateListener(a -> interactive(a.getAnimatedFraction()));
        animator.start();
    }

    /** Reports the frame at the given fraction (0 to 1) of the move, e.g. while the user drags the pager. */
    public void interactive(float fraction) {
        // Both ends are read on every frame, so a change of the selected page redirects a running
        // move.
        int from = context.centerOf(context.lastSelectedPosition);
        int to = context.centerOf(context.selectedPosition);
        switch (context.animationType) {
            case WORM:
                reporter.worm(from, to, context.radius, fraction);
                break;
            case THIN_WORM:
                reporter.thinWorm(from, to, context.radius, fraction);
                break;
            // NONE reports null, meaning no moving selection.
            default:
                reporter.none();
        }
    }
}
