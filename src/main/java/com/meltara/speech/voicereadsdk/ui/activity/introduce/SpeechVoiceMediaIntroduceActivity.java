package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.introduce2.MaterialFragment;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import app.landing.LandingActivityRouter;
import app.landing.SwipeUpTouchListener;
import app.reading.animation.DirectLaunchHelper;
import app.speech.ui.MediaIntroConfirmListener;
import app.speech.ui.ShowViewRunnable;
import app.speech.voice.launch.DirectLaunchActivity;
import app.voice.util.AdCloseHelper;
import app.voice.util.ClickListener;

/**
 * The material intro of an ad: its posters turning with the spoken intro, or its video. A swipe up or the button
 * opens the ad's landing page; leaving asks first. It may be opened with the red packet's 3D flip.
 */
public class SpeechVoiceMediaIntroduceActivity extends BaseActivity2 implements DirectLaunchActivity, MaterialFragment.PlayCallback {
    public LandingPageDetails landingDetails;
    public TextView introduceTextView;
    public View closeView;
    public MaterialFragment materialFragment;
    public Intent landingIntent;
    public final PageState pageState = new PageState();
    public final ActionHandler actionHandler = new ActionHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_media_introduce);
        landingDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        introduceTextView = findViewById(R.id.xlx_voice_tv_introduce);
        closeView = findViewById(R.id.xlx_voice_tv_close);
        // One intent serves both the swipe and the button. It carries only the details until
        // chooseLanding sets its class.
        landingIntent = new Intent().putExtra("extra_landing_page_details", landingDetails);
        // This activity is the PlayCallback, so onProgress and onFinished arrive here.
        materialFragment = MaterialFragment.attachOrCreate(getSupportFragmentManager(), R.id.xlx_voice_layout_material,
                landingDetails, this, false);
        SwipeUpTouchListener swipeListener = new SwipeUpTouchListener(this, landingIntent);
        // The swipe listener gets chooseLanding as its callback, so the target class is set on the
        // shared intent before it is used.
        swipeListener.listener = this::chooseLanding;
        findViewById(R.id.xlx_voice_layout_swipe).setOnTouchListener(swipeListener);
        findViewById(R.id.xlx_voice_tv_experience).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                actionHandler.handle(0);
            }
        });
        closeView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                showQuitDialog();
            }
        });
        // Unlike the coupon intro, this page sets no callback on the launch helper.
        new DirectLaunchHelper(this, true).playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageState.active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageState.active = false;
    }

    @Override
    public void onBackPressed() {
        // Back and the close view both lead to the same question.
        showQuitDialog();
    }

    /** Leaving asks first: confirm opens the landing page, cancel closes the ad. */
    public void showQuitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.xlx_voice_quit_message)
                .setPositiveButton(R.string.xlx_voice_quit_confirm, new MediaIntroConfirmListener(this))
                .setNegativeButton(R.string.xlx_voice_quit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdCloseHelper.InstanceHolder.instance.closeAd();
                    }
                })
                .show();
    }

    /**
     * Progress is not shown on this page.
     */
    @Override
    public void onProgress(long progress) {
    }

    /** The material has played out: the page may now be closed. */
    @Override
    public void onFinished(boolean completed) {
        // The call is posted so that the close view is shown on the UI thread, whatever thread the
        // fragment reports from.
        closeView.post(new ShowViewRunnable(this, closeView));
    }

    /** The landing page is chosen as the intro is left, after the question on it may have been answered. */
    public void chooseLanding() {
        // Only the class is set; the details extra put in by onCreate stays as it is.
        landingIntent.setClass(this, LandingActivityRouter.resolveAdvertActivity(landingDetails));
    }

    /** Opens the landing page, for the button (action 0) or the quit dialog's confirm (action 1). */
    public class ActionHandler {
        /**
         * Both actions open the same landing intent with request code 5679, as the coupon intro
         * does.
         */
        public void handle(int action) {
            chooseLanding();
            startActivityForResult(landingIntent, 5679);
        }
    }
}
