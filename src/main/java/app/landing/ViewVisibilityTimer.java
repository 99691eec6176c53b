/*
 * Lifecycle-bound countdown that reveals a text view when time runs out and makes it invisible
 * when the timer is hidden; tick text is ignored, so the view changes only on finish or hide.
 */
package app.landing;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;

public class ViewVisibilityTimer extends LifecycleCountDownTimer {

    public final TextView view;

    public ViewVisibilityTimer(Lifecycle lifecycle, long totalTime, TextView view) {
        super(lifecycle, totalTime);
        this.view = view;
    }

    @Override
    public void onTick(String text) {

    }

    @Override
    public void onFinish() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        view.setVisibility(View.INVISIBLE);
    }

}
