/*
 * Keeps the given paint and configuration through the base class and adds nothing further.
 */
package ui.indicator.paint;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class WormIndicatorPainter extends IndicatorPainter {

    public WormIndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
    }
}
