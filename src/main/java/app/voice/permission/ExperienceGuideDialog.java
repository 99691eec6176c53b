/*
 * Runs a full-screen, non-cancelable dialog that tracks an experience task. bind fills the reward,
 * requirement and button texts from a guide config and seeds the second counters, and
 * updateProgress redraws the counts, the confirm label and the progress bar from totalSeconds and
 * remainingSeconds. Clicks on the confirm and sub buttons go through handleGuideClick, which
 * either plays a timed mask once per click type or calls onConfirmListener at once.
 * playShakeAnimation shakes the requirement rows and can animate remainingSeconds toward a checked
 * value, while dismiss stops any gesture animation started by showGesture.
 */
package app.voice.permission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertTypeConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;

import app.reading.animation.GestureAnimator;
import app.reading.animation.GestureAttachListener;
import app.voice.image.ImageLoader;
import app.dialog.ExtendedPageInfo;

import app.voice.util.AdvertEventReporter;
import app.voice.util.ClickListener;
import app.voice.util.FontUtils;
import app.voice.util.FormatUtils;
import app.voice.util.ToastUtils;
import app.voice.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Experience task guidance pop-up window
 */
@SuppressLint("SetTextI18n")
public class ExperienceGuideDialog extends BaseDialog {

    /**
     * Records which click types (1 for the confirm button, 2 for the sub button) have already
     * shown the guide mask, so each type shows it at most once per dialog instance; keys never set
     * read as false.
     */
    public SparseBooleanArray clickedTypes = new SparseBooleanArray();

    /**
     * Both patterns capture the inner text of a font tag with the given class as group 1; the lazy
     * quantifiers make find() stop at the first such tag, so only one underline and one
     * strike-through range are applied per requirement.
     */
    public static final Pattern underlinePattern = Pattern.compile("<font[^>]*?class='under-line'[^>]*?>(.*?)</font>");
    public static final Pattern strikeThruPattern = Pattern.compile("<font[^>]*?class='strike-thru'[^>]*?>(.*?)</font>");

    /**
     * Stays null until bind receives a non-null config; the null checks on it fall back to
     * defaults: click guide on, a 3-second mask, the sub button acting like confirm, and no shake.
     */
    public AdvertTypeConfig.ExperienceGuideDTO guideDto;
    /**
     * Optional; when set, it gets onPageView in onCreate and onPageClick on confirm clicks, and
     * its details go with the sub-button event report.
     */
    public ExtendedPageInfo pageInfo;

    /**
     * Mask view
     */
    public View maskView;

    /**
     * Mask button
     */
    public TextView maskButton;

    /**
     * Mask tip
     */
    public View maskTip;

    /**
     * Confirm button
     */
    public TextView confirmButton;

    /**
     * Required Text 1
     */
    public XlxVoiceUnderlineTextView requireText1;

    /**
     * Required Text 2
     */
    public XlxVoiceUnderlineTextView requireText2;

    /**
     * Requirement 2 layout
     */
    public View require2Layout;

    /**
     * Progress bar
     */
    public ProgressBar progressBar;

    /**
     * Reward quantity
     */
    public TextView rewardCountView;

    /**
     * Reward name
     */
    public TextView rewardNameView;

    /**
     * Experienced time
     */
    public TextView experiencedTimesView;

    /**
     * Remaining time
     */
    public TextView remainingTimesView;

    /**
     * Sub-button
     */
    public TextView receiveButton;

    /**
     * Gesture guide
     */
    public ImageView gestureImage;

    /**
     * 手势引导父布局 Gesture guidance parent layout
     */
    public View gestureLayout;

    /**
     * 指引文案 Guide text
     */
    public TextView guideTipView;

    /**
     * 标题图片 Title image
     */
    public ImageView titleImage;

    /**
     * Requirement tip
     */
    public TextView requireTipView;

    /**
     * Replaced on each showGuideMask call; its end hides the mask and fires onConfirmListener.
     */
    public Animator countdownAnimator;
    /**
     * Kept so a new playShakeAnimation call can cancel a still-running shake before building
     * another.
     */
    public AnimatorSet shakeAnimatorSet;

    /**
     * Non-null once showGesture has started a gesture animation; dismiss cancels and clears it so
     * a later showGesture starts a fresh one.
     */
    public GestureAnimator.Disposable gestureDisposable;

    /**
     * Total duration
     */
    public int totalSeconds;

    /**
     * Remaining duration
     */
    public int remainingSeconds = -1;

    /**
     * Invoked with this dialog and the confirm button's view id, either straight from
     * handleGuideClick or when the mask timer ends.
     */
    public DialogInterface.OnClickListener onConfirmListener;

    public BaseActivity2 hostContext;

    /**
     * Hides the gesture layout, then on the first click of a given type, when the guide shows on
     * click (config null or show type 1), plays the mask and marks the type; otherwise it confirms
     * at once. Example: with show type 1, a first confirm click shows the mask, a second confirm
     * click calls onConfirmListener directly, and a first sub-button click still shows the mask.
     */
    public static void handleGuideClick(ExperienceGuideDialog experienceGuideDialog, int clickType) {
        experienceGuideDialog.gestureLayout.setVisibility(View.GONE);

        boolean clickGuide = experienceGuideDialog.guideDto == null || experienceGuideDialog.guideDto.getShowGuideType() == 1;
        if (clickGuide && !experienceGuideDialog.clickedTypes.get(clickType)) {
            experienceGuideDialog.showGuideMask();
            experienceGuideDialog.clickedTypes.put(clickType, true);
        } else if (experienceGuideDialog.onConfirmListener != null) {
            experienceGuideDialog.onConfirmListener.onClick(experienceGuideDialog, experienceGuideDialog.confirmButton.getId());
        }
    }

    /**
     * Fades the mask, its button and its tip in over 800 ms, cycles zero to four trailing dots on
     * the mask button every 1.5 s, and runs a separate timer whose end hides the mask, stops the
     * dots and confirms.
     */
    public final void showGuideMask() {
        maskView.setVisibility(View.VISIBLE);
        maskView.setClickable(true);
        maskButton.setVisibility(View.VISIBLE);
        maskTip.setVisibility(View.VISIBLE);
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1f);
        alphaAnimator.setDuration(800);
        alphaAnimator.addUpdateListener(new MaskAlphaUpdater(this));
        alphaAnimator.start();

        // Repeats forever, so it has to be cancelled; the countdown end listener below is where
        // that happens.
        ValueAnimator loadingAnimator = ValueAnimator.ofInt(0, 4);
        loadingAnimator.setDuration(1500);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.addUpdateListener(new LoadingDotsUpdater(this));
        loadingAnimator.start();

        // Acts as a timer through its duration and end callback.
        countdownAnimator = ValueAnimator.ofFloat(0, 1f);
        // Example: a configured show duration of 5 gives 5000 ms, and a null config gives 3000 ms.
        countdownAnimator.setDuration((guideDto != null ? guideDto.getShowGuideDuration() : 3) * 1000L);
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                maskView.setVisibility(View.GONE);
                maskButton.setVisibility(View.GONE);
                maskTip.setVisibility(View.GONE);
                loadingAnimator.cancel();
                if (onConfirmListener != null) {
                    // Confirms with the confirm button id no matter which button opened the mask.
                    onConfirmListener.onClick(ExperienceGuideDialog.this, confirmButton.getId());
                }
            }
        });
        countdownAnimator.start();
    }

    /**
     * Cancels any running shake, then picks targets: when the seconds value (needSecond from the
     * result, or remainingSeconds without one) is below the config's failure threshold, only the
     * second requirement row shakes; otherwise the first requirement text and then the second row.
     * Example: threshold 10 and needSecond 6 shakes one row, needSecond 12 shakes both in turn.
     * Returns at once before bind has set a config.
     */
    public void playShakeAnimation(@Nullable ExperienceCheckResult checkResult) {
        if (guideDto == null) {
            return;
        }

        if (shakeAnimatorSet != null && shakeAnimatorSet.isRunning()) {
            shakeAnimatorSet.cancel();
        }

        int animationModifySeconds = checkResult == null ? remainingSeconds : checkResult.getNeedSecond();
        List<View> animationTargets;
        if (animationModifySeconds < guideDto.getFailureAnimationModifySeconds()) {
            animationTargets = Collections.singletonList(require2Layout);
        } else {
            animationTargets = Arrays.asList(requireText1, require2Layout);
        }

        List<Animator> waitAnimators = new ArrayList<>(animationTargets.size());

        for (int i = 0; i < animationTargets.size(); i++) {
            View target = animationTargets.get(i);
            // CycleInterpolator(2) turns the 0 to 10 range into two full swings between -10 and 10
            // px over the 1000 ms, ending back at 0.
            Animator animator = ObjectAnimator.ofFloat(target, "translationX", 0, 10);
            animator.setInterpolator(new CycleInterpolator(2f));
            animator.setDuration(1000);

            // Only the last target is paired with the counter animation, so the number changes
            // while the final row shakes.
            if (i == animationTargets.size() - 1 && checkResult != null) {
                // animate the remaining seconds together with the last layout's shake
                ValueAnimator numberAnimator = ValueAnimator.ofInt(remainingSeconds, checkResult.getNeedSecond());
                // Duration is 100 ms per second of difference, capped at 1.6 s: going from 20 to 5
                // takes 1500 ms, from 40 to 5 takes 1600 ms, and equal values give 0 ms.
                numberAnimator.setDuration(Math.min(Math.abs(remainingSeconds - checkResult.getNeedSecond()), 16) * 100L);
                numberAnimator.addUpdateListener(new CountdownUpdater(this));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator, numberAnimator);
                animator = animatorSet;
            }

            waitAnimators.add(animator);
        }

        shakeAnimatorSet = new AnimatorSet();
        // Sequential play makes the two-target case finish shaking the first text before the
        // second row starts.
        shakeAnimatorSet.playSequentially(waitAnimators);
        shakeAnimatorSet.start();
    }

    /**
     * Reward texts and both second counters are always applied; with a null config the method
     * returns there, leaving guideDto, the requirement texts, buttons and progress as they were.
     * The final updateProgress uses the config's button text, while counter animations later use
     * its continue-button text.
     */
    public void bind(@Nullable AdvertTypeConfig.ExperienceGuideDTO guideDTO, AdReward adReward, int totalSeconds, int remainingSeconds) {
        rewardCountView.setText("+" + FormatUtils.formatNumber(adReward.getRewardCount()));
        rewardNameView.setText(adReward.getRewardName());

        this.totalSeconds = totalSeconds;
        this.remainingSeconds = remainingSeconds;

        if (guideDTO == null) {
            return;
        }

        guideDto = guideDTO;

        setRequireText(requireText1, guideDTO.getTaskRequirement1());

        String taskRequirement2 = guideDTO.getTaskRequirement2();
        setRequireText(requireText2, taskRequirement2);

        // A second requirement starting with "2. " makes bind pass the xlx_voice_dp_19 pixel
        // offset for the progress bar to ViewUtils.applyOffset.
        if (taskRequirement2 != null && taskRequirement2.startsWith("2. ")) {
            ViewUtils.applyOffset(
                    progressBar,
                    getContext().getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_19)
            );
        }

        // 这里做了一个替换占位符处理 Here we do a replacement placeholder processing
        String buttonText = guideDTO.getSubButton();
        // The ${rewardName} placeholder is filled from getRewardInfo, not getRewardName, and
        // replace swaps every occurrence.
        receiveButton.setText(buttonText.replace("${rewardName}", adReward.getRewardInfo()));

        //指引文案 Guide text
        guideTipView.setText(guideDTO.getGuideTip());

        //要求文案 Requirement tip
        requireTipView.setText(guideDTO.getRequireTip());

        //标题图片 Title image
        if(!TextUtils.isEmpty(guideDTO.getTitlePic())){
            // Loads only when a non-empty picture URL is configured; otherwise titleImage keeps
            // what the layout gave it.
            ImageLoader.getInstance().loadImage(getContext(),guideDTO.getTitlePic(),titleImage);
        }

        // Draws the first progress state from the remainingSeconds just stored.
        updateProgress(guideDTO.getButton(), remainingSeconds);
    }

    /**
     * Sets the rendered HTML, applies any underline range, and if a strike-through tag is found,
     * hands the strike range to a runnable posted on requireText2, because the range check needs
     * line layout that exists only after the text is laid out. The Matcher is passed after a
     * successful find(), so its groups are still readable when the runnable runs.
     */
    public final void setRequireText(XlxVoiceUnderlineTextView requireText, String requirement) {
        requireText.setText(Html.fromHtml(requirement));

        applyUnderline(requireText, requirement);

        Matcher strikeThruMatcher = strikeThruPattern.matcher(requirement);
        if (!strikeThruMatcher.find()) {
            return;
        }

        // 需要在此处设置 layout 后计算划线 The strike-through line is calculated once the layout is available
        requireText2.post(new StrikeThruRunnable(this, strikeThruMatcher, requirement, requireText));
    }

    /**
     * Finds the first under-line tag's inner text by its first occurrence in the rendered plain
     * text and sets that span as the underline range. Example: "Watch <font
     * class='under-line'>30s</font> now" renders as "Watch 30s now", giving the range 6 to 9. With
     * no matching tag the view is left unchanged.
     */
    public final void applyUnderline(XlxVoiceUnderlineTextView requireText, String requirement) {
        Matcher underlineMatcher = underlinePattern.matcher(requirement);
        if (!underlineMatcher.find()) {
            return;
        }

        String underlineText = underlineMatcher.group(1);
        int start = Html.fromHtml(requirement).toString().indexOf(underlineText);
        requireText.setUnderLinePoint(new XlxVoiceUnderlineTextView.Range(start, start + underlineText.length()));
    }

    /**
     * Derives experienced seconds as total minus remaining, and the bar as their truncated
     * percentage. Example: total 30 and remaining 12 give 18 experienced, fraction 0.6, progress
     * 60. Both counters go into HTML format strings inside a colored font tag, and ${duration} in
     * the button text becomes the remaining seconds.
     */
    @SuppressLint("DefaultLocale")
    public final void updateProgress(String buttonText, int remainingSeconds) {
        int experiencedSeconds = totalSeconds - remainingSeconds;

        experiencedTimesView.setText(
                Html.fromHtml(String.format("\u5df2\u4f53\u9a8c<font color='#C74C00'>%d</font>\u79d2", experiencedSeconds)));

        remainingTimesView.setText(
                Html.fromHtml(String.format("\u5269\u4f59<font color='#C74C00'>%d</font>\u79d2", remainingSeconds)));

        // 这里做了一个替换占位符处理 Here we do a replacement placeholder processing
        confirmButton.setText(buttonText.replace("${duration}", String.valueOf(remainingSeconds)));

        // Multiplying by 1f forces float division; integer division would give 0 until the task
        // was fully done.
        float fraction = 1f * experiencedSeconds / totalSeconds;
        progressBar.setProgress((int) (fraction * 100));
    }

    /**
     * Reports the page view first when pageInfo is set, then stretches the window to match the
     * parent in both directions with a 0.8 dim behind it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (pageInfo != null) {
            pageInfo.onPageView();
        }

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.8f;
        getWindow().setAttributes(attributes);
    }

    /**
     * Inflates the layout, binds the views and wires the click handlers; pageInfo and guideDto are
     * read at click time, so they can be assigned after construction. Back presses and outside
     * touches cannot close the dialog, and the close icon dismisses it.
     */
    public ExperienceGuideDialog(@NonNull BaseActivity2 activity) {
        super(activity, R.style.xlx_voice_dialog);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        hostContext = activity;

        setContentView(R.layout.xlx_voice_dialog_multiple_reward_experience_guide);

        maskView = findViewById(R.id.xlx_voice_mask_view);
        maskButton = findViewById(R.id.xlx_voice_mask_button);
        maskTip = findViewById(R.id.xlx_voice_mask_tip);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        requireText1 = findViewById(R.id.xlx_voice_tv_require1);
        requireText2 = findViewById(R.id.xlx_voice_tv_require2);
        require2Layout = findViewById(R.id.xlx_voice_layout_require2);
        progressBar = findViewById(R.id.xlx_voice_pb_experience);
        // Disabled here; its value comes from updateProgress.
        progressBar.setEnabled(false);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        experiencedTimesView = findViewById(R.id.xlx_voice_tv_experienced_times);
        remainingTimesView = findViewById(R.id.xlx_voice_tv_remaining_times);
        receiveButton = findViewById(R.id.xlx_voice_tv_receive);
        // Underlines the sub-button text through its paint rather than with spans, so the
        // underline holds for any text set later.
        receiveButton.getPaint().setUnderlineText(true);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        gestureLayout = findViewById(R.id.xlx_voice_layout_gesture);
        guideTipView = findViewById(R.id.xlx_voice_tv_guide_tip);
        titleImage = findViewById(R.id.xlx_voice_iv_title);

        FontUtils.applyFont(rewardNameView);

        confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (pageInfo != null) {
                    pageInfo.onPageClick();
                }

                // Click type 1 stands for the confirm button in clickedTypes.
                handleGuideClick(ExperienceGuideDialog.this, 1);
            }
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        receiveButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {

                if (pageInfo != null) {
                    // The event is reported before branching, so every sub-button click is counted
                    // whether it guides or shows a toast.
                    AdvertEventReporter.reportLandingEvent("experience_dialog_page_sub_button_click", pageInfo.details);
                }

                // A null config or click type 1 makes the sub button act like confirm under its
                // own click type 2; any other type shows the configured tip with ${duration}
                // replaced by the current remainingSeconds.
                if (guideDto == null || guideDto.getSubButtonClickType() == 1) {
                    handleGuideClick(ExperienceGuideDialog.this, 2);
                    return;
                }

                // 这里做了一个替换占位符处理 Here we do a replacement placeholder processing
                String clickTips = guideDto.getSubButtonClickTips();
                ToastUtils.showToast(clickTips.replace("${duration}", String.valueOf(remainingSeconds)), false);
            }
        });

        requireTipView = findViewById(R.id.xlx_voice_tv_experience_require);
    }

    /**
     * Passing false changes nothing; true hides the guide tip, shows the gesture layout, and
     * starts the gesture animation only if none has been started since the last dismiss. The same
     * disposable also goes to an attach-state listener on the gesture image.
     */
    public void showGesture(boolean isShowGesture) {
        if (isShowGesture) {
            guideTipView.setVisibility(View.GONE);
            gestureLayout.setVisibility(View.VISIBLE);

            Resources resources = getContext().getResources();
            if(gestureDisposable == null){
                //自有手势指引动画
                float[] location = new float[]{resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7),-resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30)};
                GestureAnimator.Disposable disposable = new GestureAnimator.Disposable();
                // Passes the dp_7 and negative dp_30 pixel offsets as the location for
                // GestureAnimator.
                GestureAnimator.playShakeAnimation(gestureLayout, gestureImage, false, disposable, location);
                gestureImage.addOnAttachStateChangeListener(new GestureAttachListener(disposable));
                gestureDisposable = disposable;
            }
        }
    }

    @Override
    public void dismiss() {

        if(gestureDisposable != null){
            gestureDisposable.cancel();
            gestureDisposable = null;
        }

        // The gesture layout is hidden even when no animation was running.
        gestureLayout.setVisibility(View.GONE);

        super.dismiss();
    }
}
