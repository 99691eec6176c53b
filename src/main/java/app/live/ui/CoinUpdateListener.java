/*
 * On every frame of a coin's flight, the animator's float value is read as a distance along the
 * measured path. The position at that distance is written into the shared Point, and then the
 * reward view is called with this coin's index.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

/**
 * Moves coin i to the point at the animated distance along its path.
 */
public class CoinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final XlxVoiceRewardView rewardView;
    public final PathMeasure pathMeasure;
    public final Point point;
    public final int index;
    public final ImageView coin;
    /**
     * Reused on every frame; getPosTan writes x into slot 0 and y into slot 1.
     */
    private final float[] pos = new float[2];

    public CoinUpdateListener(XlxVoiceRewardView rewardView, PathMeasure pathMeasure, Point point, int index, ImageView coin) {
        this.rewardView = rewardView;
        this.pathMeasure = pathMeasure;
        this.point = point;
        this.index = index;
        this.coin = coin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a Float value, as a ValueAnimator.ofFloat produces. No tangent is wanted,
        // hence null. PathMeasure clamps distances to the range from 0 to the path length.
        pathMeasure.getPosTan((float) animation.getAnimatedValue(), pos, null);
        point.set((int) pos[0], (int) pos[1]);
        rewardView.updateCoinPosition(index);
    }
}
