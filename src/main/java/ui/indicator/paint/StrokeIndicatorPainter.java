package ui.indicator.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class StrokeIndicatorPainter extends IndicatorPainter {

    public Paint strokePaint;

    public StrokeIndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // The width is set again on each draw, so a changed config width is picked up.
        strokePaint.setStrokeWidth(config.getStrokeWidth());
    }

    /** Draws a page's dot: filled in the selected colour, or in the unselected one, as a ring when a stroke is set. */
    public void draw(@NonNull Canvas canvas, boolean selected, int x, int y) {
        int stroke = config.getStrokeWidth();
        if (!selected && stroke > 0) {
            strokePaint.setStrokeWidth(stroke);
            strokePaint.setColor(config.unselectedColor);
            // The radius is pulled in by half the stroke so the ring's outer edge matches a filled
            // dot. Radius 10 with stroke 4 draws at 8.
            canvas.drawCircle(x, y, config.radius - stroke / 2f, strokePaint);
        } else {
            paint.setColor(selected ? config.selectedColor : config.unselectedColor);
            canvas.drawCircle(x, y, config.radius, paint);
        }
    }
}
