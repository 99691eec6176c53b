/*
 * Ties the room's scheduleHide to the end of a slide-in animator, passing the view and the side
 * flag this listener was built with. A cancelled animator also calls onAnimationEnd, so a
 * cancelled slide still schedules the hide.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When a view has slid in, its hide is scheduled. */
public class SlideInAnimatorListenerAdapter extends AnimatorListenerAdapter {
    public final LiveRoomView room;
    public final View view;
    public final boolean isLeft;

    public SlideInAnimatorListenerAdapter(LiveRoomView room, View view, boolean isLeft) {
        this.room = room;
        this.view = view;
        this.isLeft = isLeft;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        room.scheduleHide(view, isLeft);
    }
}
