/*
 * Step that shows a VoiceRewardDialog with "+" and the reward info next to the given icon. Two
 * seconds later, on the main handler, it stores the dialog's reward icon under "key_start_view",
 * proceeds the chain and dismisses the dialog; CoinFlyTask reads that key as its start view.
 */
package app.ui.reward;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;
import app.landing.MainHandler;
import app.voice.permission.VoiceRewardDialog;

public class RewardToast extends NoOpStep {

    public final Context context;
    public final AdReward reward;
    public final int iconRes;

    public RewardToast(Context context, AdReward reward, int iconRes) {
        this.context = context;
        this.reward = reward;
        this.iconRes = iconRes;
    }

    @Override
    public void start(Step.Callback callback) {
        VoiceRewardDialog dialog = new VoiceRewardDialog(context);
        dialog.rewardName.setText(String.format("+%s", reward.getRewardInfo()));
        dialog.titleImage.setImageResource(iconRes);
        dialog.show();

        // The extra is put before proceed, so a following step that reads "key_start_view" finds
        // the icon.
        MainHandler.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((StepChain) callback).state.extras.put("key_start_view", dialog.rewardIcon);
                ((StepChain) callback).proceed();
                dialog.dismiss();
            }
        }, 2000);
    }
}
