/*
 * Builds COIN_COUNT invisible ImageViews that all show one bitmap, rendered once from the coin
 * drawable, and keeps one Point per coin at the same index. Callers fill coinPoints with screen
 * positions and call updateCoinPosition(i) to move child i there by translation.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A layer of coins, one child ImageView each, hidden until they fly; a coin is drawn at its point in
 * coinPoints (screen coordinates), and the fly's end is told to animatorListener.
 */
public class XlxVoiceRewardView extends FrameLayout {

    public static final int COIN_COUNT = 8;

    public Bitmap coinBitmap;
    public final List<Point> coinPoints = new ArrayList<>();
    public final List<PathMeasure> pathMeasures = new ArrayList<>();
    public final Random random = new Random();
    public AnimatorSet animatorSet;
    public Animator.AnimatorListener animatorListener;

    public XlxVoiceRewardView(Context context) {
        this(context, null);
    }

    public XlxVoiceRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable coin = ContextCompat.getDrawable(context, R.drawable.xlx_voice_coin);
        // The bitmap takes the drawable's intrinsic size and every coin view shares it; the
        // half-size offsets in updateCoinPosition rely on these dimensions.
        coinBitmap = Bitmap.createBitmap(coin.getIntrinsicWidth(), coin.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        coin.setBounds(0, 0, coinBitmap.getWidth(), coinBitmap.getHeight());
        coin.draw(new Canvas(coinBitmap));
        for (int i = 0; i < COIN_COUNT; i++) {
            ImageView coinView = new ImageView(context);
            coinView.setImageBitmap(coinBitmap);
            coinView.setVisibility(View.INVISIBLE);
            addView(coinView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Points are added in step with the children, so index i in coinPoints names child i.
            // Adding other children before the coins would break that pairing.
            coinPoints.add(new Point());
        }
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    /** Centres coin i on its point, taken from the screen into this view. */
    public void updateCoinPosition(int i) {
        int[] origin = new int[2];
        // Read on every call, so the offsets stay right even if the view has moved on screen since
        // the last call.
        getLocationOnScreen(origin);
        Point point = coinPoints.get(i);
        View coin = getChildAt(i);
        // Translation is measured from the top-left corner. For example, a point at (300, 500),
        // the view at (0, 100) and a 40 px coin give a translation of (280, 380).
        coin.setTranslationX(point.x - origin[0] - coinBitmap.getWidth() / 2f);
        coin.setTranslationY(point.y - origin[1] - coinBitmap.getHeight() / 2f);
    }
}
