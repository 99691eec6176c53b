/*
 * Opens a landing screen when the user drags upward on a view. It tracks the last touch point,
 * treats movement beyond the system touch slop as a gesture, and fires at most once per gesture
 * when upward travel exceeds twice the slop. The fired flag resets on release or cancel.
 */
package app.landing;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltara.speech.voicereadsdk.R;

import app.reading.network.Analytics;

public class SwipeUpTouchListener implements View.OnTouchListener {
    
    public float lastX;
    public float lastY;
    
    public ViewConfiguration touchConfig;
    
    public Activity activity;
    
    public Intent intent;
    
    public boolean swiped;
    
    public SwipeUpCallback listener;

    public SwipeUpTouchListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
        touchConfig = ViewConfiguration.get(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // After a swipe fires, later moves are not consumed until the finger lifts.
            if (swiped) {
                return false;
            }

            float currentY = event.getY();
            float currentX = event.getX();
            float deltaY = Math.abs(lastY - currentY);
            float deltaX = Math.abs(lastX - currentX);
            // 超过滑动阈值
            if ((deltaY > touchConfig.getScaledTouchSlop() || deltaX > touchConfig.getScaledTouchSlop())) {

                // Needs mostly vertical, upward travel of over twice the slop; with slop 8 px, a
                // 20 px upward drag with 5 px sideways fires, while a 12 px one is consumed
                // without firing.
                if (deltaY > deltaX && event.getY() < lastY && deltaY > touchConfig.getScaledTouchSlop() * 2) {
                    if (listener != null) {
                        listener.onSwipeUp();
                    }

                    // 跳转落地页
                    Analytics.reportEvent("landing_swipe_up");
                    // Request code 5679 identifies this launch in the activity's result callback.
                    activity.startActivityForResult(intent, 5679);
                    activity.overridePendingTransition(R.anim.xlx_voice_in_from_down, R.anim.xlx_voice_out_to_up);
                    swiped = true;
                }

                // Returning before the coordinates update keeps the reference point fixed, so
                // travel accumulates from the last position inside the slop.
                return true;
            }

            // 未超过阈值时更新坐标
            lastX = event.getX();
            lastY = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            swiped = false;
        }

        lastX = event.getX();
        lastY = event.getY();

        // Claiming ACTION_DOWN lets the later move events of the gesture reach this listener.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }

    public interface SwipeUpCallback {
        void onSwipeUp();
    }

}
