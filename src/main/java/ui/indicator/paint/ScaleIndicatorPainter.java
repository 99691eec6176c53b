/*
 * A painter subclass that only forwards its paint and configuration to the base class, with no
 * drawing logic.
 */
package ui.indicator.paint;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class ScaleIndicatorPainter extends IndicatorPainter {

    public ScaleIndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
    }
}
