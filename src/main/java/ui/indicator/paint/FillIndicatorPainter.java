/*
 * A painter subclass whose only work is handing its paint and configuration to the base class.
 */
package ui.indicator.paint;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class FillIndicatorPainter extends IndicatorPainter {

    public FillIndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
    }
}
