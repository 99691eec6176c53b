/*
 * Runs StepChain over view steps on Robolectric's paused main looper and checks each step's effect
 * on its views. setUp builds a chain that resets three views, fades one in and pulses another. The
 * tests read the fade step's animator field: it is null before the step starts, set while it runs,
 * and null again once it ends or is cancelled.
 */
package app.speech.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import app.landing2.FadeInAnimatorStep;
import app.ui.reward.PulseScaleTask;
import app.ui.reward.ViewResetTask;

@RunWith(RobolectricTestRunner.class)
public class StepChainTest {
    private View fadeView;
    private View scaleView;
    private TextView countView;
    private FadeInAnimatorStep fadeIn;
    private StepChain chain;

    @Before
    public void setUp() {
        fadeView = new View(RuntimeEnvironment.getApplication());
        scaleView = new View(RuntimeEnvironment.getApplication());
        countView = new TextView(RuntimeEnvironment.getApplication());
        countView.setText("9");
        fadeIn = new FadeInAnimatorStep(fadeView);
        chain = new StepChain(Arrays.asList(
                new ViewResetTask(fadeView, scaleView, countView), fadeIn, new PulseScaleTask(scaleView)));
    }

    /**
     * idleFor advances the looper's clock and runs everything due within that span, so animations
     * progress by looper time, not wall time.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void runsTheStepsInOrder() {
        // proceed runs the reset task at once (count "0", scale 0), and the reset hands over to
        // the fade-in, whose animator is then running.
        chain.proceed();
        assertEquals("0", countView.getText().toString());
        assertEquals(0f, scaleView.getScaleX(), 0f);
        assertTrue(fadeIn.animator.isRunning());

        // 2000 ms of looper time is enough for the fade and the pulse to finish: alpha ends at 1,
        // the fade's animator is cleared, and the scale is back at 1.
        idle(2000);
        assertNull(fadeIn.animator);
        assertEquals(1f, fadeView.getAlpha(), 0f);
        assertEquals(1f, scaleView.getScaleX(), 0.01f);
    }

    @Test
    public void pauseResumeAndCancelReachTheRunningStep() {
        View secondView = new View(RuntimeEnvironment.getApplication());
        // Alpha 0.5 marks the second view as untouched, which shows after cancel that the second
        // step never ran.
        secondView.setAlpha(0.5f);
        FadeInAnimatorStep second = new FadeInAnimatorStep(secondView);
        chain = new StepChain(Arrays.asList(fadeIn, second));
        chain.proceed();
        // While paused, 1000 ms of looper time passes without the chain moving to the second step.
        chain.pause();
        idle(1000);
        assertTrue(fadeIn.animator.isPaused());
        assertNull(second.animator);

        chain.resume();
        assertFalse(fadeIn.animator.isPaused());
        // cancel stops the running step and does not start the next one, even after another 1000
        // ms.
        chain.cancel();
        assertNull(fadeIn.animator);
        idle(1000);
        assertNull(second.animator);
        assertEquals(0.5f, secondView.getAlpha(), 0f);
    }
}
