/*
 * Makes the fragment's loading view visible if it exists, then sets the fragment's
 * bufferingRunnable field to null.
 */
package d.l.a.playback;

import android.view.View;

import com.meltara.speech.introduce2.MaterialFragment;

public class ViewRestoreTask implements Runnable {
    public final MaterialFragment fragment;

    public ViewRestoreTask(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = this.fragment.loadingView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        this.fragment.bufferingRunnable = null;
    }
}
