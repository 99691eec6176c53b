/*
 * Base of the indicator painters. It holds the shared paint, which subclasses recolour while
 * drawing, and the configuration that supplies radius and colours.
 */
package ui.indicator.paint;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class IndicatorPainter {

    public Paint paint;
    public AdvertContext config;

    public IndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        this.paint = paint;
        this.config = config;
    }
}
