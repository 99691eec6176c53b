/*
 * Maps a landing-page description to the Activity class that should show it.
 * resolveDistributeActivity is the broadest entry: it dispatches on the advert type string, sends
 * some types to fixed screens, and otherwise falls back to resolveMaterialActivity. That method
 * picks an introduce screen when material is present, or defers to resolveAdvertActivity when it
 * is not. resolveAdvertActivity dispatches on the same type string again, also consulting a stored
 * preference and the page card mode. Every path returns a class; none starts an Activity.
 */
package app.landing;

import android.app.Activity;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceCouponIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.download.SpeechVoiceDownloadLandingCardActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.download.SpeechVoiceDownloadLandingClockActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.download.SpeechVoiceDownloadLandingWebviewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.exposure.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.mall.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultipleExternalActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultiplePrimaryLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultiplePrimarySingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperLandingActivity;

import app.keys.KeyCodeGroups;
import app.voice.util.AppPrefs;

/**
 * 根据落地页详情选择要打开的界面
 */
public class LandingActivityRouter {

    /**
     * hasMaterial 0 means no material, so routing continues by advert type; any other value counts
     * as material, where material type 3 selects the coupon screen and every other type the media
     * screen.
     */
    public static Class<? extends Activity> resolveMaterialActivity(LandingPageDetails landingDetails) {
        if (landingDetails.getMaterialConfig().getHasMaterial() == 0) {
            return resolveAdvertActivity(landingDetails);
        }

        if (landingDetails.getMaterialConfig().getMaterialType() == 3) {
            return SpeechVoiceCouponIntroduceActivity.class;
        }

        return SpeechVoiceMediaIntroduceActivity.class;
    }

    /**
     * Type "1" has one fixed screen, "3" splits on a stored preference, "0" splits on card mode,
     * and any other type, including null, gets the card download screen.
     */
    public static Class<? extends Activity> resolveAdvertActivity(LandingPageDetails landingDetails) {
        AdvertDistributeDetails advertDetails = landingDetails.getAdvertDetails();
        String type = advertDetails.getAdvertType();
        if (TextUtils.equals("1", type)) {
            return SpeechWebLocationActivity.class;
        } else if (TextUtils.equals("3", type)) {
            // Defaults to false when the preference was never stored, giving the primary multiple
            // screen.
            boolean needDuplicate = AppPrefs.getPreferences().getBoolean("duplicates_exclude_question", false);
            if (needDuplicate) {
                return SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class;
            }

            return SpeechVoiceMultiplePrimaryLandingActivity.class;
        } else if (TextUtils.equals("0", type)) {
            int cardType = landingDetails.getMaterialConfig().getPageCardMode();
            // Clock mode is tested before webview mode, so a value matching both opens the clock
            // screen; unmatched modes fall to the card screen.
            if (KeyCodeGroups.isClockCardMode(cardType)) {
                return SpeechVoiceDownloadLandingClockActivity.class;
            } else if (KeyCodeGroups.isWebviewCardMode(cardType)) {
                return SpeechVoiceDownloadLandingWebviewActivity.class;
            }

            return SpeechVoiceDownloadLandingCardActivity.class;
        } else {
            return SpeechVoiceDownloadLandingCardActivity.class;
        }
    }

    public static Class<? extends Activity> resolveDistributeActivity(LandingPageDetails landingDetails) {
        AdvertDistributeDetails advertDetails = landingDetails.getAdvertDetails();
        String type = advertDetails.getAdvertType();
        if (TextUtils.equals("2", type)) {
            return SpeechVoiceTiktokMallIntroduceActivity.class;
        } else if (TextUtils.equals("8", type)) {
            // For type "8", task type 2 picks the single screen and every other task type the
            // external screen.
            if (advertDetails.getAdvertTypeData().getTaskType() == 2) {
                return SpeechVoiceMultiplePrimarySingleActivity.class;
            } else {
                return SpeechVoiceMultipleExternalActivity.class;
            }
        } else if (TextUtils.equals("3", type)) {
            AdvertDistributeDetails details = landingDetails.getAdvertDetails();
            // Any one of task type 2, experience flag 1 or read-no-reward flag 1 is enough for the
            // single screen.
            if (details.getAdvertTypeData().getTaskType() == 2
                    || details.getAdvertTypeData().getIsExperience() == 1
                    || details.getAdvertTypeData().getReadNoReward() == 1) {
                return SpeechVoiceMultiplePrimarySingleActivity.class;
            }

            // Type "3" without those flags goes through material routing, which may end in
            // resolveAdvertActivity and its own type "3" branch.
            return resolveMaterialActivity(landingDetails);
        } else if (TextUtils.equals("5", type)) {
            return SpeechVoiceLiveAdActivity.class;
        } else if (TextUtils.equals("7", type)) {
            return SpeechVoiceLiveVideoV2Activity.class;
        } else if (TextUtils.equals("9", type)) {
            return SpeechVoiceLiveVideoH5Activity.class;
        } else if (TextUtils.equals("15", type)) {
            return SpeechVoiceReadPaperLandingActivity.class;
        } else {
            // Unlisted types, including null, fall back to material-based routing.
            return resolveMaterialActivity(landingDetails);
        }
    }

    /**
     * True only for types "3" and "8"; RewardCache uses this to choose which reward parameters to
     * request.
     */
    public static boolean isMultipleAdvertType(String advertType) {
        return TextUtils.equals("3", advertType) || TextUtils.equals("8", advertType);
    }

}
