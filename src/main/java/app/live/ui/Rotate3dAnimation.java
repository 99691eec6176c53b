package app.live.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through the given centre; reverse moves it away to depthZ as it turns, else it
 * comes back from depthZ. The perspective follows the screen density.
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final float density;
    private Camera camera;

    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Made here, not in the constructor, so applyTransformation needs initialize to have run
        // first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // With reverse the depth grows from 0 to depthZ, else it shrinks to 0; depthZ 300 at time
        // 0.25 gives 75, or 225.
        camera.translate(0f, 0f, depthZ * (reverse ? interpolatedTime : 1f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // restore after save leaves the camera untouched for the next frame.
        camera.restore();
        // A flatter perspective on dense screens, as the camera sits 8 inches away in pixels of 72 dpi.
        float[] values = new float[9];
        matrix.getValues(values);
        // E.g. density 3 cuts both perspective terms to a third.
        values[Matrix.MPERSP_0] /= density;
        values[Matrix.MPERSP_1] /= density;
        matrix.setValues(values);
        // Moving the centre to the origin first and back after makes the turn happen about
        // (centerX, centerY), not the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
