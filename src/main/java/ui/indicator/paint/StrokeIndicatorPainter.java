package ui.indicator.paint;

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
        strokePaint.setStrokeWidth(config.getStrokeWidth());
    }
}
