/*
 * Robolectric tests of the audio strategy from AudioStrategyFactory. Each test writes a WAV file
 * into the cache folder, plays it with an Events list as the listener, and polls the main looper
 * until an expected event arrives. It then compares the recorded sequence. tearDown releases the
 * factory's static strategy and clears it, so the next test gets a fresh one. The tests cover a
 * normal end, repeat counts, two threads racing for the first strategy, and an unreadable file.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ExoAudioStrategyTest {

    /** The events a player reports, in order; ExoPlayer works on its own thread, the main looper is idled. */
    public static class Events extends ArrayList<String> implements IMediaListener {
        @Override public void onPlayBuffering() { add("buffering"); }
        @Override public void onPlayReady() { add("ready"); }
        @Override public void onPlayRepeat(int repeatCount) { add("repeat " + repeatCount); }
        @Override public void onPositionDiscontinuity(long oldPositionMs) { }
        @Override public void onPlayEnd(int code) { add("end " + code); }

        /**
         * Polls for up to 20 s, idling the main looper 10 ms at a time and sleeping 1 ms so the
         * player thread can post. On timeout it just returns, and the assertion that follows
         * reports the failure.
         */
        public void runUntil(String event) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 20000;
            while (!contains(event) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(1);
            }
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list.
     */
    final Events events = new Events();

    /** A WAV file of 8 kHz 16-bit mono samples (1600 samples: 200 ms). */
    public static File wav(File dir, int samples) throws Exception {
        // A 44-byte header plus 2 bytes per sample: 1600 samples give 3244 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Standard WAV header: RIFF size is 36 plus the data size; the fmt chunk is 16 bytes, PCM,
        // 1 channel, 8000 Hz, 16000 bytes/s (8000 × 2), block align 2, 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        // A sine wave of amplitude 8000, so the data is not all zeros.
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(i / 4.0) * 8000));
        // Every call writes the same tone.wav, replacing the one before.
        File file = new File(dir, "tone.wav");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(b.array()); }
        return file;
    }

    @After
    public void tearDown() {
        // Assumes each test has made a strategy; a null strategy here would throw.
        AudioStrategyFactory.strategy.release(RuntimeEnvironment.getApplication());
        AudioStrategyFactory.strategy = null;
    }

    IAudioStrategy play(File file) {
        IAudioStrategy strategy = AudioStrategyFactory.getStrategy(RuntimeEnvironment.getApplication());
        strategy.setMediaListener(events);
        strategy.play(file.getPath());
        return strategy;
    }

    @Test
    public void playsAFileToItsEnd() throws Exception {
        IAudioStrategy strategy = play(wav(RuntimeEnvironment.getApplication().getCacheDir(), 1600));
        events.runUntil("end 0");
        assertEquals(List.of("buffering", "ready", "end 0"), events);
        // 1600 samples at 8000 Hz are 200 ms.
        assertEquals(200, strategy.getDuration());
        // the ended player going idle is the same end
        ((ExoAudioStrategy) strategy).player.stop();
        // Stopping after the end must add no second end event; the list stays the same.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("buffering", "ready", "end 0"), events);
    }

    @Test
    public void reportsEachRepeat() throws Exception {
        // getStrategy returns the cached instance, so play() below uses this strategy with the
        // repeat mode set.
        AudioStrategyFactory.getStrategy(RuntimeEnvironment.getApplication()).setRepeatMode(Player.REPEAT_MODE_ONE);
        play(wav(RuntimeEnvironment.getApplication().getCacheDir(), 1600));
        events.runUntil("repeat 1");
        // Repeat counts start at 0; only the first four events are checked because more repeats
        // may arrive before the check.
        assertEquals(List.of("buffering", "ready", "repeat 0", "repeat 1"), events.subList(0, 4));
    }

    @Test
    public void callersWaitingForTheFirstStrategyGetTheOneMadeMeanwhile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IAudioStrategy made = AudioStrategyFactory.getStrategy(context);
        // Clearing the field makes both callers take the creation path.
        AudioStrategyFactory.strategy = null;
        // A Vector because both threads add to it.
        List<IAudioStrategy> got = new Vector<>();
        List<Thread> callers = List.of(new Thread(() -> got.add(AudioStrategyFactory.getStrategy(context))),
                new Thread(() -> got.add(AudioStrategyFactory.getStrategy(context))));
        // Holding the VideoPlayerHolder class lock keeps both callers blocked inside getStrategy
        // while the field is set back. Each should then get the restored instance, not a new one.
        synchronized (VideoPlayerHolder.class) {
            for (Thread caller : callers) caller.start();
            // Waiting for BLOCKED makes sure both threads reached the lock before the field is
            // restored.
            for (Thread caller : callers) while (caller.getState() != Thread.State.BLOCKED) Thread.sleep(1);
            AudioStrategyFactory.strategy = made;
        }
        for (Thread caller : callers) caller.join(20000);
        assertEquals(List.of(made, made), got);
    }

    @Test
    public void reportsACorruptFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "bad.mp3");
        // 2048 zero bytes are in no audio format; the player buffers, never becomes ready, and
        // ends with code 1000.
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[2048]); }
        play(file);
        events.runUntil("end 1000");
        assertEquals(List.of("buffering", "end 1000"), events);
    }
}
