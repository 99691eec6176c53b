/*
 * Base screen for a voice-reading red-packet ad page. It reads the landing-page details from the
 * launching intent and reports the page view once per fresh creation. It fills the ad's slogan,
 * name, icon and tips into views and leaves the layout, the quit dialog and page data to
 * subclasses. onCreate fixes the order: content view, then initViews finds views and wires the
 * close button, then bindAdInfo fills them and calls the subclass's initPageData. Lifecycle
 * callbacks drive a per-instance StepChain, and onDestroy releases the RecordManager's recorder;
 * microphone permission results are reported and, when the system will no longer ask, send the
 * user to a settings screen chosen by manufacturer.
 */
package com.meltara.speech.redpacket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.CloseButtonConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.audio.AudioStrategyFactory;
import app.landing.ViewVisibilityTimer;
import app.speech.step.StepChain;
import app.voice.util.AdCloseHelper;
import app.voice.util.AdvertEventReporter;
import app.voice.util.AudioRecorder;
import app.voice.util.ClickListener;
import app.voice.util.PageTipsHelper;
import app.voice.util.PermissionUtils;
import app.voice.util.SettingsLauncher;
import app.voice.util.StatusBarUtils;
import app.voice.util.StringUtils;
import app.voice.util.ToastUtils;
import app.voice.util.ViewUtils;

import app.reading.flow.RecordManager;
import app.reading.network.Analytics;
import app.reading.network.RequestManager;
import app.reading.animation.GestureAnimator;
import app.voice.image.ImageLoader;
import app.reading.http.HttpCallback;

import java.util.HashMap;

@SuppressLint("SetTextI18n")
public abstract class RedPacketBaseActivity extends BaseActivity2 {

    /**
     * Both details objects come from the intent extra in onCreate, which dereferences it directly,
     * so the launching intent must carry "extra_landing_page_details"; later methods read
     * advertDetails without null checks.
     */
    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    /**
     * Given this activity and the ad details in onCreate; onDestroy clears its activity, callback
     * and recorder references.
     */
    public RecordManager recordManager;
    public StepChain stepChain;
    /**
     * Set in initViews to a ViewVisibilityTimer bound to this activity's lifecycle and the close
     * button.
     */
    public LifecycleCountDownTimer countDownTimer;
    public IAudioStrategy audioStrategy;

    /**
     * The view fields below stay null until initViews runs; bindAdInfo and the click handler use
     * them without checks.
     */
    public View backLayout;
    public TextView closeSubtitleView;
    public TextView closeView;
    public View packageView;
    public XfermodeTextView adContentView;
    public TextView adTipView;
    public View adInfoLayout;
    public TextView adInfoView;
    public XzVoiceRoundImageView adIconView;
    public XlxVoiceCustomVoiceImage recordButton;
    public View recordShadowView;
    public View gestureView;

    public RedPacketBaseActivity() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Order matters: the status bar is made transparent before super.onCreate, the content view is
     * set before initViews calls findViewById, and initViews must precede bindAdInfo, which writes
     * into the views it finds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        StatusBarUtils.setTransparent(this);

        super.onCreate(savedInstanceState);

        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        this.advertDetails = landingPageDetails.getAdvertDetails();

        setContentView(getLayoutId());

        // A null bundle means a first launch rather than a recreation from saved state, so the
        // page-view event and the pageViewReport request with logId and tagId go out once per
        // visit, not again on each recreation.
        if (savedInstanceState == null) {
            AdvertEventReporter.reportAdvertEventWithRedPackage("red_packet_page_view", advertDetails);
            String logId = advertDetails.getLogId();
            String tagId = advertDetails.getAdvertTypeData().getTagId();
            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            HashMap<String, Object> params = new HashMap<>();
            params.put("logId", logId);
            params.put("tagId", tagId);
            requestManager.api.pageViewReport(requestManager.buildParams(params)).enqueue(new HttpCallback<>());
        }

        // Created before initViews and bindAdInfo so subclasses can use them from initPageData;
        // onResume, onPause and onDestroy assume they exist.
        stepChain = new StepChain();
        recordManager = new RecordManager();
        recordManager.activity = this;
        recordManager.fillDetails(advertDetails);

        audioStrategy = AudioStrategyFactory.getStrategy(this);

        initViews();

        bindAdInfo();
    }

    /**
     * The subclass layout must contain every id looked up in initViews, since those views are used
     * without null checks.
     */
    public abstract int getLayoutId();

    /**
     * Called by the close button only when the read-package config's quit-dialog flag equals 1.
     */
    public abstract void showQuitDialog();

    /**
     * Fills the views found by initViews from advertDetails and then hands off to initPageData, so
     * it must run after initViews.
     */
    public void bindAdInfo() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xlx_voice_ad_slogan_icon);
        // A one-space string whose single character is drawn as the slogan icon through an
        // ImageSpan over the range 0 to 1; the icon's bounds come from two dimension resources.
        SpannableString spannableString = new SpannableString(" ");
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_17), getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_28));
        ImageSpan imageSpan;
        // ALIGN_CENTER exists only from API 29 (Q), so older versions fall back to baseline
        // alignment, which sits the icon on the text baseline instead of centring it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
        } else {
            imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        }
        // With an exclusive end, text appended after the icon, such as the slogan below, is not
        // covered by the image span.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(spannableString);
        // The leading space separates the icon from the slogan, giving icon, space, slogan.
        builder.append(" " + advertDetails.getReadPackageConfig().getSlogan());
        adContentView.setText(builder);

        // Puts the ad name between 【 and 】 and follows it with the suffix, the name first passed
        // through StringUtils.truncate with a limit of 10; a name "Reader" and suffix "app" give
        // 【Reader】app if truncate leaves a six-character name unchanged.
        adInfoView.setText(String.format("【%s】%s",
                StringUtils.truncate(advertDetails.getAdName(), 10), advertDetails.getAdNameSuffix()));
        ImageLoader.getInstance().loadImage(this, advertDetails.getIconUrl(), adIconView);

        // The subtitle under the close button shows the start text of the red-package tips config,
        // formatted by ViewUtils.formatText.
        closeSubtitleView.setText(ViewUtils.formatText(RedPacketBaseActivity.this, advertDetails.getReadPackageConfig().getRedPackageTipsConfig().getStart()));

        // Shows the page tip stored under the "tip_waiting" key of the page tips config.
        PageTipsHelper.showTips(adTipView, advertDetails.getReadPackageConfig().getPageTipsConfig(), "tip_waiting");

        // Runs last, so subclasses see the ad info already bound.
        initPageData();
    }

    public abstract void initPageData();

    /**
     * Looks up the shared views, starts the gesture shake, wires the close button and starts the
     * wait before it shows; every id must exist in the subclass layout.
     */
    public void initViews() {
        backLayout = findViewById(R.id.xlx_voice_layout_back);
        closeSubtitleView = findViewById(R.id.xlx_voice_close_subtitle);
        closeView = findViewById(R.id.xlx_voice_tv_close);
        packageView = findViewById(R.id.xlx_voice_package_view);
        findViewById(R.id.xlx_voice_ad_tag);
        adContentView = findViewById(R.id.xlx_voice_detail_ad_content);
        adTipView = findViewById(R.id.xlx_voice_detail_ad_tip);
        adInfoView = findViewById(R.id.xlx_voice_tv_ad_info);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        findViewById(R.id.xlx_voice_iv_bg);
        recordButton = findViewById(R.id.xlx_voice_detail_record_btn);
        recordShadowView = findViewById(R.id.xlx_voice_iv_record_shadow);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);

        // Shifts the ad-info block down from its laid-out position by a dimension resource; this
        // class never translates it back.
        adInfoLayout.setTranslationY(getResources().getDimension(R.dimen.xlx_voice_dp_90));

        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        GestureAnimator.startShake(gestureView);

        ViewUtils.setCornerRadius(findViewById(R.id.xlx_voice_layout_back), getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_9));

        // Each tap reports the quit click and sends unreadExit with the ad id and closeType
        // "close" before choosing how to leave, so both reports go out even when the quit dialog
        // follows.
        closeView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                AdvertEventReporter.reportAdvertEventWithRedPackage("red_packet_quit_click", advertDetails);
                String adId = advertDetails.getAdId();
                RequestManager requestManager = RequestManager.InstanceHolder.instance;
                HashMap<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                params.put("closeType", "close");
                requestManager.api.unreadExit(requestManager.buildParams(params)).enqueue(new HttpCallback<>());
                // Only the exact value 1 shows the subclass dialog; 0 or any other value closes
                // the ad at once through AdCloseHelper.
                if (advertDetails.getReadPackageConfig().getQuitDialogIsShow() == 1) {
                    showQuitDialog();
                } else {
                    AdCloseHelper.InstanceHolder.instance.closeAd();
                }
            }
        });

        CloseButtonConfig closeButtonConfig = advertDetails.getReadPackageConfig().getCloseButtonConfig();
        closeView.setText(closeButtonConfig.getButtonText());
        // The configured wait is in seconds and is turned into milliseconds; the 1000L makes the
        // product a long, so a wait of 5 becomes 5000 and large values cannot overflow an int.
        countDownTimer = new ViewVisibilityTimer(getLifecycle(), closeButtonConfig.getShowWaitSecond() * 1000L, closeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the step chain whenever the page becomes visible again.
        stepChain.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the step chain while the page is not in the foreground.
        stepChain.pause();
    }

    /**
     * Stops any recorder, drops the RecordManager's references to this activity and its callback
     * so they do not outlive it, and cancels the step chain last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioRecorder audioRecorder = recordManager.recorder;
        if (audioRecorder != null) {
            // The recorder is marked not ready before its AudioRecord is released and nulled, and
            // a recorder without an AudioRecord skips the release.
            audioRecorder.status = AudioRecorder.RecorderStatus.STATUS_NO_READY;
            AudioRecord audioRecord = audioRecorder.audioRecord;
            if (audioRecord != null) {
                audioRecord.release();
                audioRecorder.audioRecord = null;
            }
            recordManager.recorder = null;
        }
        recordManager.activity = null;
        recordManager.callback = null;
        stepChain.cancel();
    }

    /**
     * Does not call super, so the back key neither finishes the page nor does anything else;
     * leaving goes through the close button.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and the grant is read again from PermissionUtils for
        // RECORD_AUDIO rather than taken from grantResults.
        if (requestCode == 1) {
            // granted is 1 when RECORD_AUDIO is held and 0 otherwise; allowMicStatus receives that
            // value as status.
            int granted = PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO) ? 1 : 0;
            HashMap<String, Object> authParams = new HashMap<>();
            authParams.put("issuccess", granted ^ 1);
            Analytics.reportEventWithData("voice_auth_click", authParams);
            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            HashMap<String, Object> statusParams = new HashMap<>();
            statusParams.put("status", granted);
            requestManager.api.allowMicStatus(requestManager.buildParams(statusParams)).enqueue(new HttpCallback<>());
            // The user is sent to a settings screen only when the permission is still missing and
            // the system will not show a rationale, as after a denial with don't-ask-again; if a
            // rationale may still be shown, nothing further happens.
            if (!PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    int brand;
                    // Maps the lowercased manufacturer string to a code for the switch below, so
                    // any capitalisation of a listed name matches its case; unlisted makers get -1
                    // and reach the default branch.
                    String manufacturer = android.os.Build.MANUFACTURER;
                    switch (manufacturer.toLowerCase()) {
                        case "huawei":
                            brand = 0;
                            break;
                        case "xiaomi":
                            brand = 1;
                            break;

                        case "lg":
                            brand = 2;
                            break;

                        case "oppo":
                            brand = 5;
                            break;

                        case "samsung":
                            brand = 9;
                            break;

                        case "meizu":
                            brand = 8;
                            break;

                        case "sony":
                            brand = 7;
                            break;

                        case "letv":
                            brand = 4;
                            break;

                        case "360":
                            brand = 3;
                            break;

                        case "qiku":
                            brand = 6;
                            break;
                        default:
                            brand = -1;
                    }
                    // Each vendor branch starts a specific settings component by explicit name and
                    // falls back to SettingsLauncher.openSettings if starting it throws; codes 0,
                    // 9 and the default go straight to that fallback.
                    switch (brand) {
                        case 0:
                            SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            break;
                        case 1:
                            Intent intent;
                            // Two editor activity names are tried in turn before the generic
                            // fallback; this branch catches Throwable, while the other branches
                            // catch only Exception.
                            try {
                                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                intent.putExtra("extra_pkgname", getPackageName());
                                startActivity(intent);
                            } catch (Throwable e) {
                                try {
                                    intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                    intent.setClassName("com.miui.securitycenter",
                                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                    intent.putExtra("extra_pkgname", getPackageName());
                                    startActivity(intent);
                                } catch (Throwable e1) {
                                    SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                                }
                            }
                            break;
                        case 2:
                            try {
                                intent = new Intent("android.intent.action.MAIN");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.android.settings",
                                        "com.android.settings.Settings$AccessLockSummaryActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            }
                            break;
                        case 3:
                        // Codes 3 and 6 share the same target component.
                        case 6:
                            try {
                                intent = new Intent("android.intent.action.MAIN");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.qihoo360.mobilesafe",
                                        "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            }
                            break;
                        case 4:
                            try {
                                intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.letv.android.letvsafe",
                                        "com.letv.android.letvsafe.PermissionAndApps");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            }
                            break;
                        case 5:
                            try {
                                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.coloros.securitypermission",
                                        "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            }
                            break;
                        case 7: // 索尼
                            try {
                                intent = new Intent();
                                // Unlike the neighbouring branches, this intent carries no
                                // packageName extra.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ComponentName comp = new ComponentName("com.sonymobile.cta",
                                        "com.sonymobile.cta.SomcCTAMainActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            }
                            break;
                        case 8: // 魅族
                            try {
                                intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("packageName", getPackageName());
                                startActivity(intent);
                            } catch (Exception e) {
                                SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            }
                            break;
                        case 9: // 三星
                            SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            break;
                        default:
                            SettingsLauncher.openSettings(RedPacketBaseActivity.this);
                            break;
                    }
                }
            } else {
                // Reached when the permission is held after the request.
                ToastUtils.showTopToast(this, "授权成功 开始朗读吧！");
            }
        }
    }

}
