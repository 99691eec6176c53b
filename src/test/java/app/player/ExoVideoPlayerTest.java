package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import app.audio.ExoAudioStrategyTest;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {

    final ExoAudioStrategyTest.Events events = new ExoAudioStrategyTest.Events();
    HttpServer server;

    @After
    public void tearDown() {
        VideoPlayerHolder.player.release();
        VideoPlayerHolder.player = null;
        if (server != null) server.stop(0);
    }

    IVideoPlayer play(String url) {
        IVideoPlayer player = VideoPlayerHolder.getInstance(RuntimeEnvironment.getApplication());
        player.setMediaListener(events);
        player.setMediaUrl(url);
        player.play();
        return player;
    }

    @Test
    public void playsServedMediaToItsEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] media = Files.readAllBytes(ExoAudioStrategyTest.wav(context.getCacheDir(), 1600).toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tone.wav", exchange -> {
            exchange.sendResponseHeaders(200, media.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(media); }
        });
        server.start();
        IVideoPlayer player = play("http://127.0.0.1:" + server.getAddress().getPort() + "/tone.wav");
        assertTrue(player.isPrepare());
        events.runUntil("end 0");
        assertEquals(List.of("buffering", "ready", "end 0"), events);
        assertEquals(200, player.getDuration());
    }

    @Test
    public void reportsAFailedConnection() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        IVideoPlayer player = play("http://127.0.0.1:" + port + "/missing.mp4");
        events.runUntil("end 2001");
        assertEquals(List.of("buffering", "end 2001"), events);
        assertFalse(player.isPrepare());
    }
}
