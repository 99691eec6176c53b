/*
 * A reward-success dialog that cannot be cancelled inflates its layout, dims the screen behind it
 * and opens with a scale window animation. While the dialog is up, a success view spins without
 * end. The rotation is created and started in onCreate and is cancelled in dismiss.
 */
package app.voice.permission;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

public class VoiceRewardDialog extends BaseDialog {
    public View rewardIcon;
    public View successAnim;
    public TextView rewardName;
    public ImageView titleImage;

    public ObjectAnimator rotateAnimator;

    public VoiceRewardDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setContentView(R.layout.xlx_voice_dialog_voice_reward);
        rewardIcon = findViewById(R.id.xlx_voice_iv_reward_icon);
        successAnim = findViewById(R.id.xlx_voice_iv_success_anim);
        rewardName = findViewById(R.id.xlx_voice_tv_reward_name);
        titleImage = findViewById(R.id.xlx_voice_iv_title);

        Window window = getWindow();
        window.setWindowAnimations(R.style.xlx_voice_scale_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.8 makes the content behind the dialog much darker than the window's default dim.
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One full turn every 5 seconds, repeated with no end; the linear interpolator keeps the
        // speed even, with no easing pause at each turn.
        rotateAnimator = ObjectAnimator.ofFloat(successAnim, "rotation", 0, 360);
        rotateAnimator.setDuration(5 * 1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the endless rotation and drops it, so it does not keep running after the window
        // is gone.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
