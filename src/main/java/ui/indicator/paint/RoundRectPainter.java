/*
 * Draws one frame of an indicator whose selection is a rounded bar. It draws a dot in the
 * unselected colour at the given point, then a selected-colour rounded rectangle from the state's
 * start to its end along the layout axis. The rect field and the shared paint's colour are
 * overwritten on every call.
 */
package ui.indicator.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;
import app.ui.model.Orientation;
import app.reading.listener.AdTracker;
import com.voice.core.state.ScaleState;

public class RoundRectPainter extends IndicatorPainter {

    public RectF rect = new RectF();

    public RoundRectPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
    }

    public void draw(@NonNull Canvas canvas, @NonNull AdTracker value, int position, int coordinate) {
        // Any tracker value other than a ScaleState draws nothing.
        if (!(value instanceof ScaleState)) return;

        ScaleState state = (ScaleState) value;

        int start = state.start;
        int end = state.end;

        int radius = config.radius;
        int selectedColor = config.selectedColor;
        int unselectedColor = config.unselectedColor;

        // Horizontal: the bar runs from start to end in x and is 2*radius tall around coordinate.
        // For example, start 10, end 40, coordinate 20 and radius 6 give left 10, right 40, top
        // 14, bottom 26. Otherwise the axes swap and position is the cross-axis centre.
        if (config.getOrientation() == Orientation.HORIZONTAL) {
            rect.left = start;
            rect.right = end;
            rect.top = coordinate - radius;
            rect.bottom = coordinate + radius;
        } else {
            rect.left = position - radius;
            rect.right = position + radius;
            rect.top = start;
            rect.bottom = end;
        }

        // The dot is drawn first so that the selected bar paints over it.
        paint.setColor(unselectedColor);
        canvas.drawCircle(position, coordinate, radius, paint);

        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
