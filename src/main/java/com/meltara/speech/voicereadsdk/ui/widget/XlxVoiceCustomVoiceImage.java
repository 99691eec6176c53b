/*
 * Turns touches on one child ImageView into listener calls, using the flags pressed and done,
 * which are shared by the touch handler, open(), showVerifying() and reset(). done makes each
 * gesture fire once: open(), a press-to-talk release and showVerifying() set it, and only reset()
 * clears it. Each dispatch walks a copy of its listener list, so a listener may add or remove
 * listeners while being called.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packet's button. In open-package mode a tap opens it (as does open()): the open listeners hear it, then
 * the touch listeners get the press and the release. Otherwise it is press-to-talk: a press checks the microphone
 * permission (onPermissionDenied) or starts (onTouchStart), the release ends it (onTouchEnd); after a press it
 * stays off until reset().
 */
public class XlxVoiceCustomVoiceImage extends FrameLayout {

    public interface OnVoiceTouchListener {
        void onTouchStart();

        void onPermissionDenied();

        void onTouchEnd();

        void stop();
    }

    public static class SimpleTouchListener implements OnVoiceTouchListener {
        @Override public void onTouchStart() { }
        @Override public void onPermissionDenied() { }
        @Override public void onTouchEnd() { }
        @Override public void stop() { }
    }

    public interface OpenListener {
        void onOpen();
    }

    public final List<OnVoiceTouchListener> listeners = new ArrayList<>();
    public final List<OpenListener> openListeners = new ArrayList<>();
    public final ImageView imageView;
    public boolean openPackageModel;
    public boolean pressed;
    public boolean done;

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Must run after imageView is created, since reset() sets its rotation and its idle image.
        reset();
    }

    public void setOpenPackageModel(boolean openPackageModel) {
        this.openPackageModel = openPackageModel;
        imageView.setImageResource(R.drawable.xlx_voice_packet_idle);
    }

    public View getVoiceImageLayout() {
        return imageView;
    }

    public void open() {
        if (done) return;
        done = true;
        for (OpenListener listener : new ArrayList<>(openListeners)) listener.onOpen();
        for (OnVoiceTouchListener listener : new ArrayList<>(listeners)) listener.onTouchStart();
        for (OnVoiceTouchListener listener : new ArrayList<>(listeners)) listener.onTouchEnd();
        // rotationY animates to the absolute value 360; stopAnimation() puts it back to 0, so a
        // later open() spins again.
        imageView.animate().rotationY(360).setDuration(600).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or finished button returns false, so the gesture is not consumed and its
        // later events do not come here.
        if (!isEnabled() || done) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the press is what lets the release reach this view; in this
                // mode the press alone does nothing.
                if (openPackageModel) return true;
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    for (OnVoiceTouchListener listener : new ArrayList<>(listeners)) listener.onPermissionDenied();
                    // Returning false drops the rest of the gesture, so no release follows and
                    // onTouchEnd is not called for a denied press.
                    return false;
                }
                pressed = true;
                imageView.setImageResource(R.drawable.xlx_voice_packet_pressed);
                for (OnVoiceTouchListener listener : new ArrayList<>(listeners)) listener.onTouchStart();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (openPackageModel) {
                    // In open mode a cancelled gesture does not open the packet; only a real lift
                    // does.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) open();
                } else if (pressed) {
                    pressed = false;
                    done = true;
                    for (OnVoiceTouchListener listener : new ArrayList<>(listeners)) listener.onTouchEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A press still held when the view leaves the window is ended with stop() instead of
        // onTouchEnd, and done is left as it was.
        if (pressed) {
            pressed = false;
            for (OnVoiceTouchListener listener : new ArrayList<>(listeners)) listener.stop();
        }
    }

    /** Waiting for the server's check of the recording. */
    public void showVerifying() {
        done = true;
        imageView.setImageResource(R.drawable.xlx_voice_verifying);
    }

    public void stopAnimation() {
        imageView.animate().cancel();
        imageView.setRotationY(0);
    }

    /** Back to idle: pressable (or openable) again. */
    public void reset() {
        stopAnimation();
        pressed = false;
        done = false;
        // Re-applies the current mode only to put the idle image back.
        setOpenPackageModel(openPackageModel);
    }
}
