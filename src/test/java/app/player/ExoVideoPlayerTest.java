/*
 * Plays video through the shared player against a local HTTP server and checks the media
 * listener's events, in order, along with the frame's size. serveVideo registers a pass-through
 * AVC decoder with Robolectric's codec shadows and serves an FLV stream, which flv builds one tag
 * at a time through flvTag. Both tests go through VideoPlayerHolder's static player, so tearDown
 * releases it and sets the static to null before the next test.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.TextureView;
import android.view.View.MeasureSpec;

import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

import app.audio.ExoAudioStrategyTest;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {

    /**
     * The recorder is both the media listener and the value compared with List.of, so it is itself
     * a List of event strings.
     */
    final ExoAudioStrategyTest.Events events = new ExoAudioStrategyTest.Events();
    final Context context = RuntimeEnvironment.getApplication();
    HttpServer server;

    @After
    public void tearDown() {
        // release is called with no null check, so every test must have obtained the player
        // through getInstance; both tests do.
        VideoPlayerHolder.player.release();
        VideoPlayerHolder.player = null;
        // The failed-connection test starts no server, so server can still be null here.
        if (server != null) server.stop(0);
    }

    IVideoPlayer play(String url) {
        IVideoPlayer player = VideoPlayerHolder.getInstance(context);
        player.setMediaListener(events);
        player.setMediaUrl(url);
        player.play();
        return player;
    }

    /**
     * Writes one FLV tag: type 9 (video), a 3-byte data size, a 3-byte timestamp, an
     * extended-timestamp byte and a 3-byte stream id, then the data, then the 4-byte previous-tag
     * size n + 11. For 13 data bytes the trailer is 24. Only the low two bytes of n and timeMs are
     * written, so both must stay below 65536.
     */
    static void flvTag(ByteArrayOutputStream out, int timeMs, int... data) {
        int n = data.length;
        out.writeBytes(new byte[] {9, 0, (byte) (n >> 8), (byte) n, 0, (byte) (timeMs >> 8), (byte) timeMs, 0, 0, 0, 0});
        for (int b : data) out.write(b);
        out.writeBytes(new byte[] {0, 0, (byte) ((n + 11) >> 8), (byte) (n + 11)});
    }

    /** An FLV stream of H.264 video, 32x16 (sequence header, then frames 40 ms apart over durationMs). */
    static byte[] flv(int durationMs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // FLV header: signature, version 1, flags 1 for video only, and header length 9, followed
        // by the first previous-tag size of 0.
        out.writeBytes(new byte[] {'F', 'L', 'V', 1, 1, 0, 0, 0, 9, 0, 0, 0, 0});
        flvTag(out, 0, 0x17, 0, 0, 0, 0, 1, 0x42, 0xC0, 0x0A, 0xFF, 0xE1,
                0, 7, 0x67, 0x42, 0xC0, 0x0A, 0xDA, 0x2E, 0x40, 1, 0, 4, 0x68, 0xCE, 0x38, 0x80);
        // One frame tag every 40 ms from 0 up to but not including durationMs; the default 120
        // gives frames at 0, 40 and 80.
        for (int t = 0; t < durationMs; t += 40) flvTag(out, t, 0x17, 1, 0, 0, 0, 0, 0, 0, 4, 0x65, 0x88, 0x84, 0);
        return out.toByteArray();
    }

    public static HttpServer serveVideo() throws Exception {
        return serveVideo(120);
    }

    /** Serves flv(durationMs) on loopback at /video.flv; a pass-through decoder stands in for the device's, as the host has none. */
    public static HttpServer serveVideo(int durationMs) throws Exception {
        // The decoder copies each input buffer to its output, and the codec list entry advertises
        // 32x16 AVC in flexible YUV 420, so a lookup for video/avc finds a decoder.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 32, 16))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build()).build());
        byte[] media = flv(durationMs);
        // Port 0 lets the system choose a free port, which callers read back through getAddress. A
        // backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/video.flv", exchange -> {
            // The full length is sent in the headers, so the whole stream goes out as one
            // fixed-length body.
            exchange.sendResponseHeaders(200, media.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(media); }
        });
        server.start();
        return server;
    }

    @Test
    public void playsServedVideoToItsEndAndFitsTheFrameToIt() throws Exception {
        server = serveVideo();
        IVideoPlayer player = VideoPlayerHolder.getInstance(context);
        AspectRatioFrameLayout frame = new AspectRatioFrameLayout(context);
        TextureView textureView = new TextureView(context);
        player.attachRatioFrameLayout(frame);
        player.setVideoTextureView(textureView);
        // The window would hand the view its surface; the host has none, so it is handed here.
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 32, 16);

        play("http://127.0.0.1:" + server.getAddress().getPort() + "/video.flv");
        events.runUntil("end 0");

        assertEquals(List.of("buffering", "ready", "end 0"), events);
        // An aspect ratio of 2 is 32 / 16 from the stream. Measured at exactly 300 by 300, the
        // frame keeps the width and cuts the height to 300 / 2 = 150.
        assertEquals(2f, player.getAspectRatio(), 0f);
        frame.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(300, frame.getMeasuredWidth());
        assertEquals(150, frame.getMeasuredHeight());
    }

    @Test
    public void reportsAFailedConnection() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago
        // and now has no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        IVideoPlayer player = play("http://127.0.0.1:" + port + "/missing.mp4");
        events.runUntil("end 2001");
        // A failed load gives buffering and then the end event with its code, with no ready in
        // between, and leaves the player not prepared.
        assertEquals(List.of("buffering", "end 2001"), events);
        assertFalse(player.isPrepare());
    }
}
