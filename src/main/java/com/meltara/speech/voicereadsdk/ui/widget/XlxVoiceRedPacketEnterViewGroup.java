package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

/**
 * A full-size layer that shows the red packet of the opened ad at a given height, from where it flies into the page.
 */
public class XlxVoiceRedPacketEnterViewGroup extends FrameLayout {
    private final ImageView ivReward;
    public EnterCallback callback;

    public XlxVoiceRedPacketEnterViewGroup(Context context) {
        super(context);
        // The 0x99 alpha is about 60% opaque black.
        setBackgroundColor(0x99000000);
        ivReward = new ImageView(context);
        ivReward.setImageResource(R.drawable.xlx_voice_red_packet);
        int size = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_120);
        // A 120dp square, centred horizontally, whose top sits at the margin set below.
        addView(ivReward, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL));
    }

    public void setRedPacketMarginTop(int marginTop) {
        ((LayoutParams) ivReward.getLayoutParams()).topMargin = marginTop;
        ivReward.requestLayout();
    }

    public View getIvReward() {
        return ivReward;
    }

    /** Told when the red packet has flown in and the layer is gone. */
    public interface EnterCallback {
        /**
         * The method is a default, so implementers may ignore it.
         */
        default void onEntered() {
        }
    }
}
