/*
 * Launches MainStepActivity against the server from HostStandIn.start and waits until the user
 * center and fortune config requests have been received. It then prints every visible, non-empty
 * text on screen and draws the decor view into a PNG at target/step-app.png. NATIVE graphics mode
 * is what makes the draw produce actual pixels. The test asserts nothing of its own; it fails only
 * if the await times out or a step throws.
 */
package com.xq.qyad;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xq.qyad.ui.MainStepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * Starts the app: the stand-in server, then MainStepActivity (the launcher) under Robolectric; prints the texts on
 * screen and saves a screenshot to target/step-app.png. Run: mvn -B -o -q test -Dtest=StepAppLauncher
 * -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepAppLauncher {
    @Test
    public void start() throws Exception {
        StandInServer server = HostStandIn.start();
        MainStepActivity activity = Robolectric.buildActivity(MainStepActivity.class).setup().get();
        HostStandIn.await(() -> server.received("/user/center").size() > 0 && server.received("/fortune/configs").size() > 0);
        // Twenty more idle rounds, with real 20 ms sleeps, give answers that arrive after the
        // awaited requests time to reach the screen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== MainStepActivity: texts on screen ==");
        print(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/step-app.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath() + " ==");
        System.out.println("== requests: " + server.received.size() + " ==");
        server.stop();
    }

    private static void print(View view) {
        // Returning early skips an invisible view together with its whole subtree, so hidden
        // children are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on a single line.
            System.out.println(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
