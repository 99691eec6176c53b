package app.speech.voice.helper;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import app.reading.listener.AdTracker;
import app.ui.model.AdvertContext;
import ui.indicator.paint.RoundRectPainter;
import ui.indicator.paint.ScaledRoundRectPainter;
import ui.indicator.paint.StrokeIndicatorPainter;

/** The page indicator's drawer: hands each dot to the painter of the configured animation type. */
public class PlaybackHelper {

    public final AdvertContext config;
    public final StrokeIndicatorPainter basicPainter;
    public final RoundRectPainter wormPainter;
    public final ScaledRoundRectPainter thinWormPainter;

    public PlaybackHelper(AdvertContext config) {
        this.config = config;
        // One Paint, filled and anti-aliased, is shared by all three painters.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        basicPainter = new StrokeIndicatorPainter(paint, config);
        wormPainter = new RoundRectPainter(paint, config);
        thinWormPainter = new ScaledRoundRectPainter(paint, config);
    }

    /** Draws the dot at (x, y); a frame of the moving selection, when given, goes to its animation's painter. */
    public void draw(Canvas canvas, @Nullable AdTracker value, boolean selected, int x, int y) {
        // A null value, or a value with the NONE type, falls to the basic painter, which knows
        // only selected or unselected.
        if (value != null && config.animationType == AdvertContext.AnimationType.WORM) {
            wormPainter.draw(canvas, value, x, y);
        } else if (value != null && config.animationType == AdvertContext.AnimationType.THIN_WORM) {
            thinWormPainter.draw(canvas, value, x, y);
        } else {
            basicPainter.draw(canvas, selected, x, y);
        }
    }
}
