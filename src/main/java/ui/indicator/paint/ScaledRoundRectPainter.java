/*
 * A rounded-bar painter that reads a WormState instead. The bar's thickness comes from the state's
 * size rather than the configured radius, while the corner radius and the dot underneath still use
 * config.radius. The rect inherited from the parent is reused and overwritten on each call.
 */
package ui.indicator.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;
import app.ui.model.Orientation;
import app.reading.listener.AdTracker;
import com.voice.core.state.WormState;

public class ScaledRoundRectPainter extends RoundRectPainter {

    public ScaledRoundRectPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull AdTracker value, int position, int coordinate) {
        // Only a WormState is drawn; any other value returns at once.
        if (!(value instanceof WormState)) {
            return;
        }

        WormState state = (WormState) value;

        int start = state.start;
        int end = state.end;

        // Half the state's size is the bar's half-thickness. For example, size 9 gives offset 4 by
        // integer division, so the bar is 8 thick around the centre line, not 9.
        int offset = state.size / 2;
        int radius = config.radius;
        int selectedColor = config.selectedColor;
        int unselectedColor = config.unselectedColor;

        if (config.getOrientation() == Orientation.HORIZONTAL) {
            rect.left = start;
            rect.right = end;
            rect.top = coordinate - offset;
            rect.bottom = coordinate + offset;
        } else {
            rect.left = position - offset;
            rect.right = position + offset;
            rect.top = start;
            rect.bottom = end;
        }

        // The unselected dot is drawn first and the selected bar on top, in the same order as the
        // parent.
        paint.setColor(unselectedColor);
        canvas.drawCircle(position, coordinate, radius, paint);

        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

}
