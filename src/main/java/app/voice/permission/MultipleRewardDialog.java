/*
 * A reward dialog that cannot be cancelled shows a two- or three-step award process and a confirm
 * button that is driven either by a tap or by a delayed timeout. bindConfig fills the titles,
 * captions and countdown from a TaskDialogConfig. showCountdown puts up the first-step caption,
 * hides the close button, posts a TimeoutTask and pulses the active step. switchToStep2 restyles
 * the steps and swaps the captions, and animateProgress counts the shown progress toward a new
 * value. The click handler, showCountdown and the task itself all share the timeoutTask field, so
 * whichever of them handles a pending timeout first removes it.
 */
package app.voice.permission;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.TaskDialogConfig;

import app.voice.util.ClickListener;
import app.voice.util.ViewUtils;

import app.dialog.RewardListener;

import java.util.List;

public class MultipleRewardDialog extends BaseDialog {

    public TextView confirmButton;
    public TextView dialogTitle;

    public TextView pendingText;

    public TextView stepTitle1;

    public TextView stepTitle2;

    public TextView stepTitle3;

    public TextView stepStatus1;

    public TextView stepNum1;

    public TextView stepStatus2;

    public View closeButton;

    public View stepDescLayout;

    public ViewGroup step1Layout;

    public ViewGroup step2Layout;

    public Group step3Group;

    /**
     * Caption the button shows after the timeout expires or once step 2 is active; its
     * placeholders are resolved by formatText.
     */
    public String jumpButtonText = "安装体验领奖";

    /**
     * Caption the button shows while the countdown runs; bindConfig and switchToStep2 replace it
     * only with non-null config values.
     */
    public String buttonText = "正在打开安装界面...";
    
    public AdReward reward;
    
    public RewardListener stepCallback;
    
    public DialogInterface.OnClickListener clickListener;
    
    public TaskDialogConfig config;
    
    /**
     * Seconds before the posted timeout fires; it stays 2, giving a 2000 ms delay, until
     * bindConfig reads a value from the config.
     */
    public int countDown = 2;
    
    /**
     * Bound to the main looper, so timeout callbacks run on the UI thread, where they change
     * views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Stored by setStepState so that showCountdown pulses the same step that is highlighted.
     */
    public boolean step2Active = false;
    
    /**
     * Value put in for ${duration}; animateProgress moves it to a new target over one second.
     */
    public int progress;

    /**
     * When false, step 2 is never highlighted or pulsed, even after switchToStep2.
     */
    public boolean animateEnabled = true;

    /**
     * Kept so that animatePulse can cancel a running pulse before it starts another.
     */
    public ValueAnimator scaleAnimator;

    /**
     * Outside touches and back presses are both disabled. reward is assigned before bindViews
     * because bindViews reads its count and name, and views are looked up only after
     * setContentView has inflated the layout.
     */
    public MultipleRewardDialog(@NonNull Context context, AdReward reward) {
        super(context, R.style.xlx_voice_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_external_progress);
        this.reward = reward;
        bindViews();
    }

    public final void bindViews() {
        step1Layout = findViewById(R.id.xlx_voice_layout_step1);
        stepTitle1 = findViewById(R.id.xlx_voice_tv_step_title1);
        stepStatus1 = findViewById(R.id.xlx_voice_tv_step_status1);
        step2Layout = findViewById(R.id.xlx_voice_layout_step2);
        stepTitle2 = findViewById(R.id.xlx_voice_tv_step_title2);
        stepStatus2 = findViewById(R.id.xlx_voice_tv_step_status2);
        stepTitle3 = findViewById(R.id.xlx_voice_tv_step_title3);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        dialogTitle = findViewById(R.id.xlx_voice_dialog_title);
        stepNum1 = findViewById(R.id.xlx_voice_tv_step_num1);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        pendingText = findViewById(R.id.xlx_voice_tv_pending);
        step3Group = findViewById(R.id.xlx_voice_gp_step3);
        stepDescLayout = findViewById(R.id.xlx_voice_layout_step_desc1);
        closeButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
            }
        });
        // A tap finishes any pending timeout early: removing the posted callback and calling
        // onExpire directly shows the close button and jump caption without the task's own
        // clickListener call with 0, so the listener gets the button's view id instead.
        confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (stepCallback != null) {
                    stepCallback.onPageClick();
                }
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask.onExpire();
                    timeoutTask = null;
                }
                if (MultipleRewardDialog.this.clickListener != null) {
                    MultipleRewardDialog.this.clickListener.onClick(MultipleRewardDialog.this, v.getId());
                }
            }
        });
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_count)).setText("+" + reward.getFormatRewardCount());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_name)).setText(reward.getRewardName());
    }

    /**
     * Step 1 is highlighted unless isExternal and animateEnabled are both true. For example, with
     * isExternal true and animateEnabled false, step 1 stays highlighted and its description is
     * shown according to the config.
     */
    public final void setStepState(boolean isExternal) {
        this.step2Active = isExternal;
        boolean external = isExternal && this.animateEnabled;
        styleStep(!external, this.step1Layout, this.stepTitle1, this.stepStatus1);
        styleStep(external, this.step2Layout, this.stepTitle2, this.stepStatus2);
        if (external) {
            this.stepDescLayout.setVisibility(View.GONE);
        } else {
            // Needs at least one award-process entry when a config is bound; with no config, the
            // description stays hidden.
            this.stepDescLayout.setVisibility((this.config == null || TextUtils.isEmpty(this.config.getAwardProcess().get(0).getContent())) ? View.GONE : View.VISIBLE);
        }
        if (external) {
            // Overrides the gray that styleStep has just given the finished step-1 title.
            this.stepTitle1.setTextColor(Color.parseColor("#FF7800"));
        }
        this.stepNum1.setBackgroundResource(external ? R.drawable.xlx_voice_multiple_reward_external_step_checked : R.drawable.xlx_voice_multiple_reward_external_step1);
    }

    /**
     * Padding is saved first because setting a background drawable can replace a view's padding
     * with the drawable's. The padding is then restored, and only the left side is changed, to
     * 23dp when highlighted and 10dp otherwise.
     */
    public final void styleStep(boolean highlighted, ViewGroup group, TextView titleView, TextView iconView) {
        int paddingLeft = group.getPaddingLeft();
        int paddingRight = group.getPaddingRight();
        int paddingTop = group.getPaddingTop();
        int paddingBottom = group.getPaddingBottom();
        group.setBackgroundResource(highlighted ? R.drawable.xlx_voice_multiple_reward_external_step_group : 0);
        group.setPadding(paddingLeft, paddingTop, paddingRight , paddingBottom);
        Resources res = getContext().getResources();
        group.setPadding(res.getDimensionPixelOffset(highlighted ? R.dimen.xlx_voice_dp_23 : R.dimen.xlx_voice_dp_10), group.getPaddingTop(), group.getPaddingRight(), group.getPaddingBottom());
        // The title's right and end margins make room for the status view only when the step is
        // highlighted, and are 0 otherwise.
        int iconSize = highlighted ? res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_40) : 0;
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            margin.rightMargin = iconSize;
            margin.setMarginEnd(iconSize);
            titleView.setLayoutParams(margin);
        }
        titleView.setTextColor(Color.parseColor(highlighted ? "#FFFFFF" : "#666666"));
        // INVISIBLE rather than GONE keeps the status view's space in the layout.
        iconView.setVisibility(highlighted ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Requires at least two award-process entries; a third is optional. Call it before
     * showCountdown so the countdown and captions take effect. Titles use the current progress
     * value.
     */
    public void bindConfig(TaskDialogConfig config) {
        this.config = config;
        this.countDown = config.getAutoTriggerCountDown();
        dialogTitle.setText(config.getTitle());
        pendingText.setText(config.getLabel());
        List<TaskDialogConfig.AwardProcessDTO> process = config.getAwardProcess();
        stepTitle1.setText(formatText(process.get(0).getTitle(), this.progress));
        stepTitle2.setText(formatText(process.get(1).getTitle(), this.progress));
        if (TextUtils.isEmpty(process.get(0).getContent())) {
            this.stepDescLayout.setVisibility(View.GONE);
        } else {
            this.stepDescLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.xlx_voice_tv_step_desc1)).setText(process.get(0).getContent());
        }
        stepStatus1.setText(process.get(0).getStatusText());
        stepStatus2.setText(process.get(1).getStatusText());
        // With only two steps, step 3 is hidden and step 2 gets 29dp spacing; with three steps, it
        // gets 14dp.
        if (process.size() < 3) {
            step3Group.setVisibility(View.GONE);
            ViewUtils.adjustSpacing(step2Layout, getContext().getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_29));
        } else {
            step3Group.setVisibility(View.VISIBLE);
            stepTitle3.setText(formatText(process.get(2).getTitle(), this.progress));
            ViewUtils.adjustSpacing(step2Layout, getContext().getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_14));
        }
        // Button captions from the config replace the built-in defaults, which stay where the
        // config leaves them out.
        this.jumpButtonText = config.getFirstStepJumpButton() != null ? config.getFirstStepJumpButton() : jumpButtonText;
        this.buttonText = config.getFirstStepButton() != null ? config.getFirstStepButton() : buttonText;
        this.countDown = config.getAutoTriggerCountDown();
    }

    /**
     * ${duration} is replaced first, then ${rewardName}, and the result is parsed as HTML so
     * captions can carry markup; for example, "Wait ${duration}s" with seconds 3 becomes "Wait
     * 3s".
     */
    public final CharSequence formatText(String input, int seconds) {
        String replaced = input.replace("${duration}", String.valueOf(seconds));
        return Html.fromHtml(replaced.replace("${rewardName}", reward.getRewardInfo()));
    }

    /**
     * Any pending timeout is finished first, so at most one task is posted at a time. With
     * countDown 2, the new task fires after 2000 ms, shows the close button and jump caption, and
     * then calls clickListener with 0.
     */
    public void showCountdown(int second) {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask.onExpire();
            timeoutTask = null;
        }
        confirmButton.setText(formatText(buttonText, progress));
        closeButton.setVisibility(View.INVISIBLE);
        timeoutTask = new AutoCloseTask(this);
        handler.postDelayed(timeoutTask, countDown * 1000L);
        animatePulse(step2Active);
        super.show();
    }

    /**
     * Step-2 captions are used only when a config is bound and has them; otherwise the step-1
     * captions remain.
     */
    public void switchToStep2() {
        if (config != null) {
            buttonText = config.getSecondStepButton() != null ? config.getSecondStepButton() : buttonText;
            jumpButtonText = config.getSecondStepJumpButton() != null ? config.getSecondStepJumpButton() : jumpButtonText;
        }
        // Highlights step 2 only when animateEnabled is true; the caption change below happens
        // either way.
        setStepState(true);
        confirmButton.setText(formatText(jumpButtonText, progress));
    }

    /**
     * Titles jump straight to the target value while the button caption counts up to it. The
     * dialog is shown if it is hidden, without starting a countdown.
     */
    public void animateProgress(int progress, TaskDialogConfig config) {
        if (config != null) {
            stepTitle1.setText(formatText(config.getAwardProcess().get(0).getTitle(), progress));
            stepTitle2.setText(formatText(config.getAwardProcess().get(1).getTitle(), progress));
            if (config.getAwardProcess().size() > 2) {
                stepTitle3.setText(formatText(config.getAwardProcess().get(2).getTitle(), progress));
            }
        }
        // CycleInterpolator(2) makes the button shift 10px back and forth twice within one second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(confirmButton, "translationX", 0, 10F);
        animator.setInterpolator(new CycleInterpolator(2));
        animator.setDuration(1000L);
        animator.start();
        // For example, moving from 0 to 30 over 1000 ms updates the field on each frame, so later
        // formatText calls use the latest value.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(this.progress, progress);
        valueAnimator.setDuration(1000L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                MultipleRewardDialog.this.progress = (int) animation.getAnimatedValue();
                confirmButton.setText(formatText(jumpButtonText, MultipleRewardDialog.this.progress));
            }
        });
        valueAnimator.start();
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * The scale follows 1 + 0.1·sin(3πt) over 800 ms, dipping to 0.9 as well as rising to 1.1, and
     * ends at sin(3π) = 0, which leaves the view at scale 1.
     */
    public void animatePulse(boolean isExternal) {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        View target = (isExternal && animateEnabled) ? step2Layout : step1Layout;
        scaleAnimator = ValueAnimator.ofFloat(1f, 1.1f);
        scaleAnimator.setDuration(800);
        scaleAnimator.setInterpolator(new CycleInterpolator(1.5F));
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                target.setScaleX(scale);
                target.setScaleY(scale);
            }
        });
        scaleAnimator.start();
    }

    /**
     * Clears the field only if it still refers to this task, so a newer task that has already been
     * posted is not forgotten.
     */
    public abstract class TimeoutTask implements Runnable {
        @Override
        public void run() {
            onExpire();
            if (MultipleRewardDialog.this.clickListener != null) {
                MultipleRewardDialog.this.clickListener.onClick(MultipleRewardDialog.this, 0);
            }
            if (timeoutTask == this) {
                timeoutTask = null;
            }
        }

        public abstract void onExpire();
    }

    /**
     * Null when no timeout is pending.
     */
    public TimeoutTask timeoutTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires when the dialog is first created, so stepCallback must be set before the first
        // show for the view to be reported.
        if (stepCallback != null) {
            stepCallback.onPageView();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
