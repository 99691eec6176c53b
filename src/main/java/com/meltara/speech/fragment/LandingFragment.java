package com.meltara.speech.fragment;

import androidx.fragment.app.Fragment;

/**
 * The landing page part of a landing screen; what it drives on the material player and the page that hosts it.
 */
public class LandingFragment extends Fragment {

    /** The material player's side: mute, and pause or resume while a dialog covers it. */
    public interface OnRewardListener {
        void onMuteChanged(boolean mute);

        /**
         * Closes what onDialogShow opened; that call's result says whether playback was running
         * before the dialog.
         */
        void onDialogDismiss();

        /** @return whether it was playing */
        boolean onDialogShow();
    }

    /** The host's side: the landing countdown has run out. */
    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
