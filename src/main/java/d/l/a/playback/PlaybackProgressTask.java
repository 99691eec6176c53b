/*
 * Reports total playback progress as the fragment's playedDuration plus the player's current
 * position, for example 30000 + 5000 = 35000 in the units both use.
 */
package d.l.a.playback;

import com.meltara.speech.introduce2.MaterialFragment;

public class PlaybackProgressTask implements Runnable {
    public final MaterialFragment fragment;

    public PlaybackProgressTask(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onProgress(this.fragment.playedDuration + this.fragment.getPlayer().getCurrentPosition());
    }
}
