package d.l.a.playback;

import com.meltara.speech.introduce2.MaterialFragment;

public class PlaybackProgressTask implements Runnable {
    public final MaterialFragment fragment;

    public PlaybackProgressTask(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        MaterialFragment materialFragment = this.fragment;
        materialFragment.onProgress(materialFragment.playedDuration + materialFragment.getPlayer().getCurrentPosition());
    }
}
