/*
 * Looks up the landing page's views from an activity's content and keeps them in public fields for
 * other classes to read and update. The constructor stores the activity and calls bindViews at
 * once, so the activity's layout must already be set. Any id absent from that layout leaves its
 * field null. Step texts and step check boxes are also gathered into lists in step order.
 */
package landing.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.CircularProgressView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.Arrays;
import java.util.List;

public class LandingViewBinder {

    /**
     * The activity whose views are searched; findViewById looks only in its current content view.
     */
    public Activity activity;

    public TextView rewardCountText, rewardNameText, titleText, appNameText, appIntroText, stepNameText, stepDescText, stepTitleText, stepActionText, recommendText, loadMoreText;
    /**
     * The download button is a vertical text switcher like the reward-people view, not a plain
     * button.
     */
    public XlxVoiceVerticalTextSwitcher downloadButton, rewardPeopleSwitcher;
    public CircularProgressView progressView;
    public ViewGroup tagLayout, recommendLayout, stepTipsLayout, recommendImagesLayout;

    public XzVoiceRoundImageView iconImage;
    public ConstraintLayout stepLayout;
    /**
     * The MotionLayout whose transition listeners LandingListenerRemover detaches.
     */
    public MotionLayout scrollLayout;
    public ImageView pauseImage, gestureImage;
    public CheckedTextView step1CheckBox, step2CheckBox;
    /**
     * Holds the three step check boxes, at index 0 to 2 for steps 1 to 3; the third box is
     * reachable only through this list.
     */
    public List<CheckedTextView> stepCheckBoxes;

    /**
     * The three step labels in step order, matching stepCheckBoxes index by index.
     */
    public List<TextView> stepTexts;

    /**
     * nextStepView is bound to the second step-next arrow.
     */
    public View nextStepView, tipLayout, swipeView;

    public LandingViewBinder(Activity activity) {
        this.activity = activity;
        // Runs during construction, so a binder made before setContentView ends up with null
        // fields.
        bindViews();
    }

    /**
     * Final, so a subclass cannot override it while the constructor is calling it. Calling it
     * again re-reads every id from the current layout and replaces both lists.
     */
    public final void bindViews() {
        rewardCountText = activity.findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameText = activity.findViewById(R.id.xlx_voice_tv_reward_name);
        TextView pending = activity.findViewById(R.id.xlx_voice_tv_pending);
        titleText = activity.findViewById(R.id.xlx_voice_tv_title);

        tagLayout = activity.findViewById(R.id.xlx_voice_layout_tag);

        appNameText = activity.findViewById(R.id.xlx_voice_tv_app_name);
        appIntroText = activity.findViewById(R.id.xlx_voice_tv_app_introduce);
        View container = activity.findViewById(R.id.xlx_voice_layout_app_introduce);
        stepTitleText = activity.findViewById(R.id.xlx_voice_tv_step_title);
        ImageView stepTips = activity.findViewById(R.id.xlx_voice_iv_step_tips);
        XlxVoiceRewardView reward = activity.findViewById(R.id.xlx_voice_reward_view);

        scrollLayout = activity.findViewById(R.id.xlx_voice_scroll_view);
        iconImage = activity.findViewById(R.id.xlx_voice_iv_icon);
        pauseImage = activity.findViewById(R.id.xlx_voice_iv_pause);

        TextView step1 = activity.findViewById(R.id.xlx_voice_tv_step1);
        TextView step2 = activity.findViewById(R.id.xlx_voice_tv_step2);
        TextView step3 = activity.findViewById(R.id.xlx_voice_tv_step3);
        // Arrays.asList gives a fixed-size list: elements may be replaced, but none can be added
        // or removed.
        stepTexts = Arrays.asList(step1, step2, step3);

        progressView = activity.findViewById(R.id.xlx_voice_progress);

        step1CheckBox = activity.findViewById(R.id.xlx_voice_cb_step1);
        step2CheckBox = activity.findViewById(R.id.xlx_voice_cb_step2);

        CheckedTextView xlx_voice_cb_step3 = activity.findViewById(R.id.xlx_voice_cb_step3);
        // Built from the current field values, so later reassigning step1CheckBox or step2CheckBox
        // does not change the list.
        stepCheckBoxes = Arrays.asList(step1CheckBox, step2CheckBox, xlx_voice_cb_step3);

        stepLayout = activity.findViewById(R.id.xlx_voice_layout_step);
        stepTipsLayout = activity.findViewById(R.id.xlx_voice_layout_step_tips);

        stepActionText = activity.findViewById(R.id.xlx_voice_tv_step_action);
        stepNameText = activity.findViewById(R.id.xlx_voice_tv_step_name);
        stepDescText = activity.findViewById(R.id.xlx_voice_tv_step_desc);
        // findViewById's generic result is cast here, so a view of another type under this id
        // fails with ClassCastException.
        downloadButton = activity.findViewById(R.id.xlx_voice_download_button);
        gestureImage = activity.findViewById(R.id.xlx_voice_iv_gesture);


        View next1 = activity.findViewById(R.id.xlx_voice_iv_step_next1);
        nextStepView = activity.findViewById(R.id.xlx_voice_iv_step_next2);

        ViewGroup xlx_voice_layout_reward_people = activity.findViewById(R.id.xlx_voice_layout_reward_people);
        rewardPeopleSwitcher = activity.findViewById(R.id.xlx_voice_tv_reward_people);

        tipLayout = activity.findViewById(R.id.xlx_voice_layout_tip);
        ViewGroup xlx_voice_layout_tip1 = activity.findViewById(R.id.xlx_voice_layout_tip1);
        TextView xlx_voice_tv_tip1 = activity.findViewById(R.id.xlx_voice_tv_tip1);
        ViewGroup xlx_voice_layout_tip2 = activity.findViewById(R.id.xlx_voice_layout_tip2);
        TextView xlx_voice_tv_tip2 = activity.findViewById(R.id.xlx_voice_tv_tip2);


        recommendLayout = activity.findViewById(R.id.xlx_voice_layout_recommend);
        recommendText = activity.findViewById(R.id.xlx_voice_tv_recommend);
        recommendImagesLayout = activity.findViewById(R.id.xlx_voice_layout_recommend_images);
        loadMoreText = activity.findViewById(R.id.xlx_voice_tv_load_more);

        swipeView = activity.findViewById(R.id.xlx_voice_layout_swipe);

        ViewGroup xlx_voice_container_top = activity.findViewById(R.id.xlx_voice_container_top);
    }


}
