/*
 * Draws a four-dot page indicator into a small bitmap and checks single pixels for the selected
 * colour, the unselected colour or transparency. Each test fills the settings store held by the
 * component holder, then builds a tracker holder whose listener copies each frame into the drawing
 * part's adTracker field. The test moves the tracker first and draws afterwards, because a frame
 * reaches the drawer only when that listener runs.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.speech.holder.ComponentHolder;
import app.ui.model.AdvertContext;
import app.ui.model.AdvertContext.AnimationType;
import presenter.AdvertTrackerHolder;

/**
 * The page indicator used as a caller would: the component holder keeps the settings and draws, the tracker holder
 * moves the selection and hands each frame to the drawing part. Dots of radius 10, 10 apart: centres at 10, 40, 70, 100.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageIndicatorTest {
    private static final int SELECTED = 0xFFFF0000;
    private static final int UNSELECTED = 0xFF0000FF;
    /**
     * A pixel nothing was drawn on stays 0, fully transparent, as a new ARGB_8888 bitmap starts
     * out that way.
     */
    private static final int NONE = 0;

    private final ComponentHolder indicator = new ComponentHolder();
    private AdvertTrackerHolder animation;

    /**
     * The last and current selected positions set the direction of any animation; for example, 1
     * to 2 moves forward and 2 to 1 moves back.
     */
    private void setUp(AnimationType type, int from, int to) {
        AdvertContext config = indicator.getStore();
        config.count = 4;
        config.radius = 10;
        config.padding = 10;
        config.selectedColor = SELECTED;
        config.unselectedColor = UNSELECTED;
        config.animationType = type;
        config.lastSelectedPosition = from;
        config.selectedPosition = to;
        animation = new AdvertTrackerHolder(config, value -> indicator.presenter.adTracker = value);
    }

    private Bitmap draw() {
        // Width 110 reaches the right edge of the last dot (100 + 10), and height 20 is one
        // diameter, so y 10 is the centre row and y 2 is near the top edge.
        Bitmap bitmap = Bitmap.createBitmap(110, 20, Bitmap.Config.ARGB_8888);
        indicator.presenter.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsEveryPageWithTheSelectedOneMarked() {
        setUp(AnimationType.NONE, 2, 2);
        Bitmap dots = draw();
        assertEquals(UNSELECTED, dots.getPixel(10, 10));
        assertEquals(UNSELECTED, dots.getPixel(40, 10));
        assertEquals(SELECTED, dots.getPixel(70, 10));
        assertEquals(UNSELECTED, dots.getPixel(100, 10));
        // x 55 lies midway between centres 40 and 70, in the gap from 50 to 60 between the two
        // dots, so it stays transparent.
        assertEquals(NONE, dots.getPixel(55, 10));

        // With a stroke width, unselected dots become rings. The centre at 40 is empty while x 48
        // lies in the band from radius 6 to 10, and the selected dot at 70 is still filled at its
        // centre.
        indicator.getStore().strokeWidth = 4;
        Bitmap rings = draw();
        assertEquals(NONE, rings.getPixel(40, 10));
        assertEquals(UNSELECTED, rings.getPixel(48, 10));
        assertEquals(SELECTED, rings.getPixel(70, 10));
    }

    @Test
    public void wormSpansBothPagesHalfWayAndEndsOnTheSelectedPage() {
        setUp(AnimationType.WORM, 1, 2);
        // At progress 0.5 the worm covers both dot 1 and dot 2, so the gap at 55 and its near-top
        // row at y 2 are both in the selected colour.
        animation.tracker.interactive(0.5f);
        Bitmap halfWay = draw();
        assertEquals(SELECTED, halfWay.getPixel(40, 10));
        assertEquals(SELECTED, halfWay.getPixel(55, 10));
        assertEquals(SELECTED, halfWay.getPixel(55, 2));
        assertEquals(SELECTED, halfWay.getPixel(70, 10));
        assertEquals(UNSELECTED, halfWay.getPixel(10, 10));

        // basic() starts the timed animation, and idling the main looper runs it to its end so the
        // last frame has been handed over before drawing.
        animation.tracker.basic();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap end = draw();
        assertEquals(UNSELECTED, end.getPixel(40, 10));
        assertEquals(NONE, end.getPixel(55, 10));
        assertEquals(SELECTED, end.getPixel(70, 10));
    }

    @Test
    public void thinWormIsThinnerHalfWayAndMovesBackwards() {
        setUp(AnimationType.THIN_WORM, 2, 1);
        animation.tracker.interactive(0.5f);
        Bitmap halfWay = draw();
        assertEquals(SELECTED, halfWay.getPixel(55, 10));
        // At half-way the thin worm is lower than a dot, so (55, 2) is empty. The point (40, 2) is
        // still 8 from the centre of dot 1 and keeps its unselected colour.
        assertEquals(NONE, halfWay.getPixel(55, 2));
        assertEquals(UNSELECTED, halfWay.getPixel(40, 2));

        // Progress 1 completes the backward move without basic(), leaving the selection on the dot
        // at 40 and page 2 unselected.
        animation.tracker.interactive(1f);
        Bitmap end = draw();
        assertEquals(SELECTED, end.getPixel(40, 10));
        assertEquals(UNSELECTED, end.getPixel(70, 10));
    }
}
