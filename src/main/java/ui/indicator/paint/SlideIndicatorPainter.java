/*
 * Holds the paint and configuration through the base constructor; this subclass adds no drawing or
 * state.
 */
package ui.indicator.paint;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class SlideIndicatorPainter extends IndicatorPainter {

    public SlideIndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
    }
}
