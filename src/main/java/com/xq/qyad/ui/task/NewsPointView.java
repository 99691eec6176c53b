package com.xq.qyad.ui.task;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.xq.qyad.bean.dt.MTaskBall;
import com.xq.qyad.ui.MainStepActivity;

import org.greenrobot.eventbus.EventBus;

import app.main.core.event.PointViewEvent;
import app.main.core.helper.util.AppLog;

/**
 * The floating task ball: it fills as the page under it scrolls; full, it asks for its reward
 * ({@link PointViewEvent}); a tap opens the red packet.
 */
public class NewsPointView extends TextView {
    public interface PointListener {
        void onPointClick();

        void onBallUpdated(MTaskBall ball);

        void onBallFinished(MTaskBall ball);
    }

    private PointListener listener;
    private MTaskBall ball;
    private boolean rewardEnabled = true;

    public NewsPointView(Context context) {
        this(context, null);
    }

    public NewsPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#FF5A3C"));
        // Taps are forwarded only while a listener is set.
        setOnClickListener(v -> {
            if (listener != null) listener.onPointClick();
        });
    }

    public void setListener(PointListener listener) {
        this.listener = listener;
    }

    public void start(int scene, MTaskBall ball) {
        // The ball is kept by reference, so scroll changes progress on the caller's object.
        this.ball = ball;
        show();
    }

    public void refresh(String sceneKey) {
        AppLog.log("NewsPointView", "refresh " + sceneKey);
        show();
    }

    public void release() {
        // Only the listener is dropped; scrolling still fills the ball and posts the event.
        listener = null;
    }

    /** The page scrolled: the ball fills by one share of its seconds. */
    public void scroll() {
        // Nothing happens with no ball, while the reward is off, or once the ball is full.
        if (ball == null || !rewardEnabled || ball.progress >= 100) return;
        // Each scroll adds 100 / seconds, at least 1, capped at 100. Example: seconds 30 adds 3,
        // so 33 scrolls reach 99 and the 34th fills it. Seconds 0 counts as 1 and fills it at
        // once.
        ball.progress = Math.min(100, ball.progress + Math.max(1, 100 / Math.max(1, ball.seconds)));
        show();
        if (listener != null) listener.onBallUpdated(ball);
        if (ball.progress >= 100) {
            if (listener != null) listener.onBallFinished(ball);
            // The context must be a MainStepActivity, or this cast throws. The event posts once
            // per fill, since the check at the top stops scrolling at 100.
            EventBus.getDefault().post(new PointViewEvent(((MainStepActivity) getContext()).getPointType()));
        }
    }

    /** Off while the reward is claimed; back on, a full ball starts again. */
    public void setRewardEnabled(boolean enabled) {
        rewardEnabled = enabled;
        // Re-enabling resets only a full ball to 0; a partly filled ball keeps its progress.
        if (enabled && ball != null && ball.progress >= 100) {
            ball.progress = 0;
            show();
        }
    }

    /** The video of the red packet was watched: claim the ball's reward with its eCPM. */
    public void onDoubleReward(String eCPM, int pointType) {
        ((MainStepActivity) getContext()).requestPointReward(true, pointType, eCPM);
    }

    private void show() {
        // Example: amount 50 at progress 30 shows "+50\n30%".
        if (ball != null) setText("+" + ball.getAmount() + "\n" + ball.progress + "%");
    }
}
