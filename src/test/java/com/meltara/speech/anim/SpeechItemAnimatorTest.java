/*
 * Drives a RecyclerView in a Robolectric activity through an insert, a remove, a move and a
 * change, using an anonymous SpeechItemAnimator subclass whose hooks record their names in told
 * and their holders in finished. show() wires layout manager, animator and adapter and settles the
 * first layout. After each adapter notification the main looper is advanced 2 s so the animations
 * can end, the recorded hooks are checked, and rowInPlace checks that the row was left untouched.
 * settle() clears both lists between steps, so each check sees only its own step's callbacks. The
 * same sequence runs once with no anchor mode and once with AnchorMode.X.
 */
package com.meltara.speech.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recycler.animation.AnchorMode;

/**
 * A list in an activity animated by SpeechItemAnimator, as a caller sets it up: an add, a remove, a move and a change
 * each end with the item in place and the animator told.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechItemAnimatorTest {
    /**
     * Fixed row height in pixels, so a row at rest has its top at position * ROW.
     */
    private static final int ROW = 50;

    /**
     * Backing data for the adapter; every change to it is followed by the matching notify call so
     * RecyclerView animates that exact change.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
    /**
     * Names of the animator hooks called since the last settle().
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Holders passed to onAnimationFinished since the last settle().
     */
    private final List<ViewHolder> finished = new ArrayList<>();
    private RecyclerView list;

    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            return new ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    /**
     * Records every hook instead of acting on it, so the test sees which ones the animator reaches
     * for each kind of change.
     */
    private final SpeechItemAnimator animator = new SpeechItemAnimator() {
        @Override
        public void onAddFinished(ViewHolder item) {
            told.add("add");
        }

        @Override
        public void onRemoveFinished(ViewHolder item) {
            told.add("remove");
        }

        @Override
        public void onMoveFinished(ViewHolder item) {
            told.add("move");
        }

        @Override
        public void onChangeStarting(ViewHolder item, boolean oldItem) {
            // oldItem tells the holder leaving a change apart from the one replacing it; a change
            // is expected to report both.
            told.add(oldItem ? "change old starts" : "change new starts");
        }

        @Override
        public void onChangeFinished(ViewHolder item, boolean oldItem) {
            told.add(oldItem ? "change old" : "change new");
        }

        @Override
        public void onAnimationFinished(@NonNull ViewHolder viewHolder) {
            finished.add(viewHolder);
        }
    };

    private void show(AnchorMode mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // anchorMode is set before the animator is attached, so the first layout already runs in
        // the mode under test.
        animator.anchorMode = mode;
        list.setItemAnimator(animator);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Lets the first layout and any animations it starts finish, then drops what they
        // recorded.
        settle();
    }

    private void settle() {
        // idleFor advances the looper's clock by 2 s as well as running due messages, so
        // animations run to their end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        told.clear();
        finished.clear();
    }

    /** The row showing the text, checked at rest in its place. */
    private View rowInPlace(String text, int position) {
        // Fails unless the row holds the text, sits at position * ROW (position 2 gives top 100)
        // and has no translation, alpha or X scale left over from an animation.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertEquals(text, ((TextView) row).getText().toString());
        assertEquals(position * ROW, row.getTop());
        assertEquals(0f, row.getTranslationX(), 0f);
        assertEquals(0f, row.getTranslationY(), 0f);
        assertEquals(1f, row.getAlpha(), 0f);
        assertEquals(1f, row.getScaleX(), 0f);
        return row;
    }

    /**
     * Items go a,b,c, then a,new,b,c after the insert, new,b,c after the remove, b,c,new after the
     * move and b,changed,new after the change.
     */
    private void addRemoveMoveChange() {
        items.add(1, "new");
        adapter.notifyItemInserted(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(told.contains("add"));
        assertTrue(finished.contains(list.getChildViewHolder(rowInPlace("new", 1))));
        settle();

        items.remove(0);
        adapter.notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(told.contains("remove"));
        // Three children mean the removed row's view has been detached once its animation ended.
        assertEquals(3, list.getChildCount());
        rowInPlace("new", 0);
        settle();

        // remove(0) takes out new, leaving b,c, and add(2, ...) puts it back last, matching
        // notifyItemMoved(0, 2).
        items.add(2, items.remove(0));
        adapter.notifyItemMoved(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(told.contains("move"));
        assertTrue(finished.contains(list.getChildViewHolder(rowInPlace("new", 2))));
        settle();

        items.set(1, "changed");
        adapter.notifyItemChanged(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A change runs on two holders, the old and the new one, so both start and finish hooks
        // are expected for each.
        assertTrue(told.containsAll(Arrays.asList("change old starts", "change new starts", "change old", "change new")));
        assertTrue(finished.contains(list.getChildViewHolder(rowInPlace("changed", 1))));
        assertEquals(3, list.getChildCount());
        // After the final step no animation may still be pending.
        assertFalse(animator.isRunning());
    }

    @Test
    public void fadesAddRemoveMoveAndChange() {
        // A null anchorMode runs the animator without any anchor mode.
        show(null);
        addRemoveMoveChange();
    }

    @Test
    public void slidesAddRemoveMoveAndChangeAlongX() {
        // AnchorMode.X runs the same sequence with the X anchor mode.
        show(AnchorMode.X);
        addRemoveMoveChange();
    }
}
