/*
 * Restarts the fragment's player through replay() whenever the dialog it is attached to is
 * dismissed, whatever caused the dismissal.
 */
package d.l.a.playback;

import android.content.DialogInterface;

import com.meltara.speech.introduce2.MaterialFragment;

public class ReplayOnDismissListener implements DialogInterface.OnDismissListener {
    public final MaterialFragment fragment;

    public ReplayOnDismissListener(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.getPlayer().replay();
    }
}
