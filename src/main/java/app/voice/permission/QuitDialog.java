/*
 * Builds a leave-confirmation prompt on the shared prompt layout with the tip hidden. Stay only
 * dismisses the prompt, while quit dismisses it and then closes the ad. setConfig fills the texts
 * from a server config and returns the dialog so the call can be chained before show.
 */
package app.voice.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.QuitDialogConfig;

import app.voice.util.AdCloseHelper;
import app.voice.util.ClickListener;

/** Asks before leaving: the reward still to be had, stay (closes the prompt) or quit (closes the ad). */
public class QuitDialog extends Dialog {
    public final TextView titleText;
    public final TextView stayText;
    public final TextView quitText;

    public QuitDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_prompt);
        titleText = findViewById(R.id.xlx_voice_tv_title);
        // With the tip hidden, the title is the prompt's only message.
        findViewById(R.id.xlx_voice_tv_tip).setVisibility(View.GONE);
        stayText = findViewById(R.id.xlx_voice_tv_confirm);
        quitText = findViewById(R.id.xlx_voice_tv_cancel);
        stayText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        quitText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                AdCloseHelper.InstanceHolder.instance.closeAd();
            }
        });
    }

    public QuitDialog setConfig(QuitDialogConfig config, AdReward reward) {
        // The ${reward} mark in the title is replaced by the reward's info, or by nothing when
        // reward is null: "Get ${reward}" with "50 coins" reads "Get 50 coins". config and its
        // title must not be null.
        titleText.setText(config.getTitle().replace("${reward}", reward == null ? "" : reward.getRewardInfo()));
        stayText.setText(config.getStayButton());
        quitText.setText(config.getQuitButton());
        return this;
    }
}
