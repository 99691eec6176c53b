/*
 * Shows an ad's coupon intro: the coupon image, a flip-in animation whose callback plays the red
 * packet entry, and a five-second countdown. A tap on the coupon card, the quit dialog's confirm,
 * or the countdown's end leads to onReceiveAction, which cancels the timer and starts the landing
 * activity chosen for the ad. pageState follows onResume and onPause so listeners can tell whether
 * the page is in the foreground, and back opens a quit dialog instead of finishing.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;

import app.landing.LandingActivityRouter;
import app.reading.animation.DirectLaunchHelper;
import app.reading.animation.RedPacketEnterHelper;
import app.speech.ui.AutoReceiveListener;
import app.speech.ui.CouponCardClickListener;
import app.speech.ui.CouponIntroConfirmListener;
import app.speech.ui.RewardCallback;
import app.speech.voice.launch.DirectLaunchActivity;
import app.voice.image.ImageLoader;
import app.voice.util.AdCloseHelper;

/**
 * The coupon intro of an ad: the red packet flies into the coupon when the page flips in; a tap on the coupon, the
 * quit dialog's confirm or, where the ad allows it, the end of the countdown receives it by opening the landing page.
 */
public class SpeechVoiceCouponIntroduceActivity extends BaseActivity2 implements DirectLaunchActivity {
    /**
     * Multiplied by 1000 when the timer is built: 5 seconds gives a 5000 ms countdown.
     */
    public static final int AUTO_RECEIVE_SECONDS = 5;

    public LandingPageDetails adPageData;
    public AdvertDistributeDetails advertDetail;
    /**
     * Set true in onResume and false in onPause; created once with the activity and handed to no
     * one else here.
     */
    public final PageState pageState = new PageState();
    public LifecycleCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_coupon_introduce);
        adPageData = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetail = adPageData.getAdvertDetails();
        ImageView coupon = findViewById(R.id.xlx_voice_iv_coupon);
        ImageLoader.getInstance().loadImage(this, adPageData.getMaterialConfig().getMaterialPic(), coupon);
        findViewById(R.id.xlx_voice_container_top).setOnClickListener(new CouponCardClickListener(this));

        DirectLaunchHelper launchHelper = new DirectLaunchHelper(this, true);
        // The callback is set before playAnimation so it is in place when the animation runs.
        launchHelper.callback = new RewardCallback(this, new RedPacketEnterHelper(this));
        launchHelper.playAnimation();

        final TextView countdownView = findViewById(R.id.xlx_voice_tv_countdown);
        final AutoReceiveListener autoReceive = new AutoReceiveListener(this);
        // Bound to the activity's lifecycle; the text view and auto-receive listener are captured
        // as finals for the callbacks.
        countDownTimer = new LifecycleCountDownTimer(getLifecycle(), AUTO_RECEIVE_SECONDS * 1000L) {
            @Override
            public void onTick(String seconds) {
                // Each tick's seconds value is formatted into the countdown string.
                countdownView.setText(getString(R.string.xlx_voice_countdown, seconds));
            }

            @Override
            public void onFinish() {
                // Clears the countdown text before handing off to the auto-receive listener.
                countdownView.setText(null);
                autoReceive.onFinish();
            }
        };
        countDownTimer.start();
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
        // Back never finishes the page directly: confirm goes to CouponIntroConfirmListener, and
        // cancel closes the whole ad.
        new AlertDialog.Builder(this)
                .setMessage(R.string.xlx_voice_quit_message)
                .setPositiveButton(R.string.xlx_voice_quit_confirm, new CouponIntroConfirmListener(this))
                .setNegativeButton(R.string.xlx_voice_quit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdCloseHelper.InstanceHolder.instance.closeAd();
                    }
                })
                .show();
    }

    /**
     * The countdown path, passing action 2.
     */
    public void performAutoReceive() {
        onReceiveAction(this, 2);
    }

    /** Receives the coupon by opening the landing page: action 0 a tap on it, 1 the quit dialog, 2 the countdown. */
    public static void onReceiveAction(SpeechVoiceCouponIntroduceActivity activity, int action) {
        // Cancelled first so the countdown cannot fire a second receive after the landing page has
        // been opened by a tap or the dialog.
        activity.countDownTimer.cancel();
        // Request code 5679 is the same one the media intro uses for its landing page, and the
        // details are passed on under the usual extra key.
        activity.startActivityForResult(new Intent(activity, LandingActivityRouter.resolveAdvertActivity(activity.adPageData))
                .putExtra("extra_landing_page_details", activity.adPageData), 5679);
    }
}
