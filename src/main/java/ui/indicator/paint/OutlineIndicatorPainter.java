/*
 * Adds a second paint to the base painter, made for each instance, anti-aliased and in stroke
 * style. Its width and colour are not set here.
 */
package ui.indicator.paint;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class OutlineIndicatorPainter extends IndicatorPainter {

    public Paint outlinePaint;

    public OutlineIndicatorPainter(@NonNull Paint paint, @NonNull AdvertContext config) {
        super(paint, config);
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
    }
}
