/*
 * Passes the given paint and configuration to the base painter and defines no drawing behaviour.
 */
package ui.indicator.paint;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class DotIndicatorPainter extends IndicatorPainter {

    public DotIndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
    }
}
