/*
 * Queues RecyclerView's add, remove, move and change requests in four pending lists, then starts
 * them all in one pass of runPendingAnimations, putting each holder into a matching running list
 * as its animation starts. Every animate call first ends any animation the holder already has,
 * then sets the view's starting alpha, translation or scale so it stays drawn where it was.
 * endAnimation cancels a holder's animation and, for a holder still pending, resets its view and
 * reports it finished. endAnimations does this for every holder in all eight lists. isRunning
 * looks at all eight lists, and dispatchFinishedWhenDone reports the end only once they are empty.
 */
package com.meltara.speech.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recycler.animation.AddHolderListener;
import app.recycler.animation.AddViewListener;
import app.recycler.animation.AnchorMode;
import app.recycler.animation.ChangeNewHolderListener;
import app.recycler.animation.ChangeNewViewListener;
import app.recycler.animation.ChangeOldHolderListener;
import app.recycler.animation.MoveListener;
import app.recycler.animation.RemoveHolderListener;
import app.recycler.animation.RemoveViewListener;
import app.recycler.animation.SlideOutListener;

/**
 * RecyclerView item animator. With no anchor mode, items fade in and out and a changed item cross-fades; with one,
 * items slide in and out along X or Y, or grow from and shrink to their centre, and a changed item's old view slides
 * out to the right. Moves translate in both. The listeners of app.recycler.animation end each animation and tell the
 * RecyclerView.
 */
public class SpeechItemAnimator extends SimpleItemAnimator {

    /** Null: fades; else the axis or centre the items come from and leave to. */
    public AnchorMode anchorMode;

    /**
     * Holders whose animation runPendingAnimations has started, one list per kind. They are public
     * and nothing in this class takes holders out of them, so isRunning stays true until they are
     * emptied.
     */
    public ArrayList<ViewHolder> addAnimations = new ArrayList<>();
    public ArrayList<ViewHolder> removeAnimations = new ArrayList<>();
    public ArrayList<ViewHolder> moveAnimations = new ArrayList<>();
    public ArrayList<ViewHolder> changeAnimations = new ArrayList<>();

    /**
     * Requests queued by the animate methods and not yet started; runPendingAnimations starts and
     * clears them, and endAnimation can take a holder out early.
     */
    private final ArrayList<ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /** One move (oldHolder only) or change: the holders and the positions from and to. */
    public static class ChangeInfo {
        /**
         * endAnimation sets either holder to null when that half finishes early, and drops the
         * ChangeInfo once both are null.
         */
        public ViewHolder oldHolder;
        public ViewHolder newHolder;
        public int fromX, fromY, toX, toY;

        ChangeInfo(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public boolean animateRemove(ViewHolder holder) {
        // Ends any pending or running animation on the holder first, so one view never has two
        // queued; returning true asks RecyclerView to call runPendingAnimations.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        // Clears leftovers from a recycled view before setting the start state: alpha 0 for a
        // fade, or the anchor offset.
        resetView(view);
        if (anchorMode == null) {
            view.setAlpha(0f);
        } else {
            offset(view);
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds the current translation so the move starts from where the view is drawn, not from
        // its old layout spot. It is read before endAnimation, which may reset it. Example: fromX
        // 0, toX 100 and translationX 20 give fromX 20 and a start translation of -80.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        // Nothing to animate, so the move is reported finished at once; false means no
        // runPendingAnimations call is needed for it.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Layout has already put the view at its new spot, so this offsets it back to the old one;
        // the animation then runs its translation to 0.
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        pendingMoves.add(new ChangeInfo(holder, null, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // The same holder for old and new means only the position changed, so it is animated as a
        // move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View oldView = oldHolder.itemView;
        // Saves the old view's drawn state before endAnimation can reset it, then restores it so
        // the outgoing view continues from where it is.
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        endAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        if (newHolder != null) {
            endAnimation(newHolder);
            // Places the new view at the old view's drawn position, invisible. Example: fromY 0,
            // toY 50 and an old translationY of 10 give -40.
            newHolder.itemView.setTranslationX(fromX - toX + translationX);
            newHolder.itemView.setTranslationY(fromY - toY + translationY);
            newHolder.itemView.setAlpha(0f);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Runs removals, moves, changes, then additions, all started in this same pass with no
        // delay between kinds. Each holder enters its running list before its animation starts.
        for (ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate().setDuration(getRemoveDuration());
            removeAnimations.add(holder);
            if (anchorMode == null) {
                animation.alpha(0f).setListener(new RemoveHolderListener(this, holder, animation, view));
            } else {
                leave(animation, view).setListener(new RemoveViewListener(this, animation, view, holder));
            }
            animation.start();
        }
        for (ChangeInfo move : pendingMoves) {
            View view = move.oldHolder.itemView;
            ViewPropertyAnimator animation = view.animate().setDuration(getMoveDuration());
            moveAnimations.add(move.oldHolder);
            // Animates back from the offset set in animateMove to translation 0; the listener gets
            // the deltas toX - fromX and toY - fromY.
            animation.translationX(0f).translationY(0f).setListener(new MoveListener(this, move.oldHolder,
                    move.toX - move.fromX, view, move.toY - move.fromY, animation)).start();
        }
        for (ChangeInfo change : pendingChanges) {
            animateChangeImpl(change);
        }
        for (ViewHolder holder : pendingAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate().setDuration(getAddDuration());
            addAnimations.add(holder);
            if (anchorMode == null) {
                animation.alpha(1f).setListener(new AddHolderListener(this, holder, view, animation));
            } else {
                animation.translationX(0f).translationY(0f).scaleX(1f).scaleY(1f)
                        .setListener(new AddViewListener(this, view, animation, holder));
            }
            animation.start();
        }
        // Cleared only after every loop, because the loops iterate over these lists.
        pendingRemovals.clear();
        pendingMoves.clear();
        pendingChanges.clear();
        pendingAdditions.clear();
    }

    private void animateChangeImpl(ChangeInfo change) {
        // Either holder may already be null here, if endAnimation finished that half early.
        if (change.oldHolder != null) {
            View oldView = change.oldHolder.itemView;
            ViewPropertyAnimator oldAnimation = oldView.animate().setDuration(getChangeDuration());
            changeAnimations.add(change.oldHolder);
            if (anchorMode == null) {
                // In fade mode the old view moves by the layout delta toward the new spot while
                // fading out.
                oldAnimation.translationX(change.toX - change.fromX).translationY(change.toY - change.fromY)
                        .alpha(0f).setListener(new ChangeOldHolderListener(this, change, oldAnimation, oldView));
            } else {
                // In anchor mode the old view slides right by the root view's width, along X only,
                // whatever the mode.
                oldAnimation.translationX(oldView.getRootView().getWidth())
                        .setListener(new SlideOutListener(this, change, oldAnimation, oldView, change.oldHolder));
            }
            oldAnimation.start();
        }
        if (change.newHolder != null) {
            View newView = change.newHolder.itemView;
            ViewPropertyAnimator newAnimation = newView.animate().setDuration(getChangeDuration());
            changeAnimations.add(change.newHolder);
            // In both modes the new view returns from the offset set in animateChange to
            // translation 0 and alpha 1; only the listener differs.
            newAnimation.translationX(0f).translationY(0f).alpha(1f).setListener(anchorMode == null
                    ? new ChangeNewHolderListener(this, change, newAnimation, newView)
                    : new ChangeNewViewListener(this, newAnimation, newView, change));
            newAnimation.start();
        }
    }

    /** Places an added view where the anchor mode brings it from. */
    private void offset(View view) {
        // X starts the view one width to its right and Y one height below. Any other mode starts
        // it at scale 0, so it grows from the default pivot at its centre.
        if (anchorMode == AnchorMode.X) {
            view.setTranslationX(view.getWidth());
        } else if (anchorMode == AnchorMode.Y) {
            view.setTranslationY(view.getHeight());
        } else {
            view.setScaleX(0f);
            view.setScaleY(0f);
        }
    }

    /** Sends a removed view where the anchor mode takes it. */
    private ViewPropertyAnimator leave(ViewPropertyAnimator animation, View view) {
        // Mirrors offset: X leaves one width to the right, Y one height down, and any other mode
        // shrinks to scale 0.
        if (anchorMode == AnchorMode.X) {
            return animation.translationX(view.getWidth());
        }
        if (anchorMode == AnchorMode.Y) {
            return animation.translationY(view.getHeight());
        }
        return animation.scaleX(0f).scaleY(0f);
    }

    /** Puts a view back at rest: opaque, unscaled, untranslated. */
    public void resetView(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void endAnimation(@NonNull ViewHolder holder) {
        View view = holder.itemView;
        // Cancels any running animation on the view first, then searches the pending lists so that
        // a holder not yet started is reported finished too.
        view.animate().cancel();
        // Walks backward so that remove(i) does not skip the next entry; one holder can appear in
        // more than one move.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).oldHolder == holder) {
                resetView(view);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            if (change.oldHolder == holder || change.newHolder == holder) {
                resetView(view);
                // The boolean tells RecyclerView whether the finished holder was the old one. Only
                // that half is cleared, and the ChangeInfo stays until both halves are.
                dispatchChangeFinished(holder, change.oldHolder == holder);
                if (change.oldHolder == holder) {
                    change.oldHolder = null;
                } else {
                    change.newHolder = null;
                }
                if (change.oldHolder == null && change.newHolder == null) {
                    pendingChanges.remove(i);
                }
            }
        }
        // A view still pending is put back at rest, because its start state (alpha 0, an offset or
        // scale 0) would otherwise stay.
        if (pendingRemovals.remove(holder)) {
            resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            resetView(view);
            dispatchAddFinished(holder);
        }
        // Reports the end of all animations if this was the last holder in any list.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Iterates over copies because endAnimation removes entries from the pending lists during
        // the loop.
        for (ChangeInfo move : new ArrayList<>(pendingMoves)) {
            endAnimation(move.oldHolder);
        }
        for (ChangeInfo change : new ArrayList<>(pendingChanges)) {
            // Ends both halves of a change, skipping a half already set to null.
            for (ViewHolder holder : new ViewHolder[] {change.oldHolder, change.newHolder}) {
                if (holder != null) {
                    endAnimation(holder);
                }
            }
        }
        // Also ends holders in the four running lists, which cancels their view animations.
        for (List<ViewHolder> holders : Arrays.asList(pendingRemovals, pendingAdditions, removeAnimations, moveAnimations,
                changeAnimations, addAnimations)) {
            for (ViewHolder holder : new ArrayList<>(holders)) {
                endAnimation(holder);
            }
        }
        // Reported here even if the running lists are not yet empty, unlike in
        // dispatchFinishedWhenDone.
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // True while any of the eight lists holds a holder, pending or running.
        return !pendingAdditions.isEmpty() || !pendingRemovals.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !addAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !moveAnimations.isEmpty() || !changeAnimations.isEmpty();
    }

    /** Tells the RecyclerView that all animations ended, once none is pending or running. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
