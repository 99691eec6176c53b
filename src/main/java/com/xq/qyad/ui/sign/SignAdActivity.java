/*
 * Drives the daily sign-in screen. It fetches the sign data and draws seven day slots and a task
 * list from it. It also runs the rewarded-video flows for signing in and for video tasks. A click
 * sets videoPending and pendingTaskId and shows an overlay whose confirm loads a video. Two video
 * callbacks then branch on videoPending: onRewardAdInfo reports the eCPM, and onRewardVideoClosed
 * claims the task or shows the sign reward. The sign reply and the video close can arrive in
 * either order, so signReplyPending and rewardScreenPending make the reward screen open once,
 * after the reply. Network replies return through callback classes that write into the public
 * fields here.
 */
package com.xq.qyad.ui.sign;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.rsl.jsdr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.dt.CSignRPBean;
import com.xq.qyad.bean.dt.CTaskSceneBean;
import com.xq.qyad.bean.fastapp.CFastAppCreate;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.bean.sign.CSignSuccess;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.databinding.ActivitySignBinding;
import com.xq.qyad.databinding.ItemTaskSignBinding;
import com.xq.qyad.ui.BaseAdActivity;
import com.xq.qyad.ui.RewardDialogAdActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import app.common.core.util.StatusBarUtil;
import app.core.ads.network.AdApi;
import app.core.ads.network.ServiceManager;
import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import base.module.app.event.SignEvent;
import base.module.app.util.helper.ToastUtil;
import base.module.app.widget.dialog.TxResultDialog;
import shared.common.base.util.CalendarReminder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignAdActivity extends BaseAdActivity {

    /**
     * Null until SignInfoCallback fills it. updateSignViews and submitSignSuccess read it without
     * a check, so a successful loadSignInfo must come first.
     */
    public MSignData signData;
    /**
     * Meaningful only while videoPending is true, and the sign button resets it to 0.
     */
    public int pendingTaskId; // Task id to reward after the video
    /**
     * True selects the task branch in onRewardAdInfo and onRewardVideoClosed, and false selects
     * the sign-in branch. It is set by handleTaskClick and cleared by the sign button and after a
     * task video closes.
     */
    public boolean videoPending = false; // Flag for video ad
    public String rewardValue; // Amount shown on the reward screen
    public int rewardType; // Reward type
    /**
     * The sign reply is still on its way when the video closes (the reward arrives just before the
     * close): the reward screen then waits for the reply, which shows it.
     */
    public boolean signReplyPending;
    /**
     * Set when the video closes while the sign reply is still pending. SignSuccessCallback then
     * calls showSignReward, which clears it, and any failure clears it without showing anything.
     */
    public boolean rewardScreenPending;

    // View binding
    public ActivitySignBinding binding;
    /**
     * The seven day-slot bindings in day order, index 0 for day 1. updateSignViews indexes this in
     * step with the sign info list, which is why onCreate fills it before calling loadSignInfo.
     */
    public ArrayList<ItemTaskSignBinding> itemBindings = new ArrayList<>();



    /**
     * The id here is the task's id from MyAdapter, not a row position. Only state 1 (claimable)
     * reacts, so buttons in states 0 and 2 are drawn but ignore clicks.
     */
    private void onTaskClicked(int id , MSignData.TaskListItem item) {
        if (item.getState()==1){
            handleTaskClick(id,item);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSignButtonClick(View v) {
        // Clearing both makes the coming video callbacks take the sign-in branch, and scene 6
        // travels through the overlay into loadRewardVideo.
        videoPending = false;
        pendingTaskId = 0;
        showRewardDialogOverlay("视频签到", "看完视频", "即可签到成功", 6);
    }

    /**
     * Redraws the screen from signData. It posts a SignEvent with today's sign state, styles up to
     * seven slots, sets the sign button and replaces the task adapter. Slot i counts as signed
     * when i < sevenSignDays; for example, with 3, slots 0 to 2 get the done icons and slots 3 to
     * 6 show "4天" to "7天". The icon is picked by type 3 first, then is_ecpm 1, then the default,
     * and those two special kinds also hide the amount text.
     */
    public final void updateSignViews() {
        int todaySign = signData.getSign().getUser().getIsSignToday();
        EventBus.getDefault().post(new SignEvent(todaySign == 1));
        // size ends up as min(7, number of info entries). For example, 10 entries give 7, and 4
        // entries leave slots 5 to 7 as they were.
        int size = 7;
        int totalSign = signData.getSign().getInfo().size();
        if (totalSign > 7) {
            size = 7;
        } else {
            size = totalSign;
        }
        int currentSign = signData.getSign().getUser().getIsSignDays();
        int weekSign = signData.getSign().getUser().getSevenSignDays();
        // Days left toward a 365-day streak; for example, 40 signed days shows 325.
        binding.signDay.setText("还需连续签到"+(365-currentSign)+"天，直接到账");

        for (int i = 0; i < size; i++) {
            MSignData.Info info = signData.getSign().getInfo().get(i);
            if (i < weekSign) {
                if (info.getType() == 3) {
                    itemBindings.get(i).iconView.setBackgroundResource(R.mipmap.icon_txj_do);
                } else if (info.getIs_ecpm()==1){
                    itemBindings.get(i).iconView.setBackgroundResource(R.mipmap.ic_task_coin_sign);
                }else {
                    itemBindings.get(i).iconView.setBackgroundResource(R.mipmap.ic_tx_icon_do);
                }
                itemBindings.get(i).doneIcon.setVisibility(View.VISIBLE);
                itemBindings.get(i).dayText.setVisibility(View.INVISIBLE);
                itemBindings.get(i).badgeText.setVisibility(View.INVISIBLE);
                itemBindings.get(i).amountText.setTextColor(this.getResources().getColor(R.color.color_sign_do));
            } else {
                if (info.getType() == 3) {
                    itemBindings.get(i).iconView.setBackgroundResource(R.mipmap.icon_txj);
                } else if (info.getIs_ecpm()==1) {
                    itemBindings.get(i).iconView.setBackgroundResource(R.mipmap.ic_task_coin_un);
                }else {
                    itemBindings.get(i).iconView.setBackgroundResource(R.mipmap.ic_tx_icon_un);
                }
                itemBindings.get(i).doneIcon.setVisibility(View.INVISIBLE);
                itemBindings.get(i).dayText.setVisibility(View.VISIBLE);
                itemBindings.get(i).dayText.setText((i+1)+"天");
                itemBindings.get(i).amountText.setTextColor(this.getResources().getColor(R.color.color_sign_undo));

                if (TextUtils.isEmpty(info.getRight_icon())) {
                    itemBindings.get(i).badgeText.setVisibility(View.INVISIBLE);
                } else {
                    itemBindings.get(i).badgeText.setText(info.getRight_icon());
                    // The seventh slot, index 6, gets its own badge background.
                    if (i==6){
                        itemBindings.get(i).badgeText.setBackgroundResource(R.mipmap.ic_sign_bg_more);
                    }else {
                        itemBindings.get(i).badgeText.setBackgroundResource(R.mipmap.ic_sign_bg_normal);
                    }
                    itemBindings.get(i).badgeText.setVisibility(View.VISIBLE);
                }
            }
            if (info.getType() == 3 || info.getIs_ecpm()==1) {
                itemBindings.get(i).amountText.setVisibility(View.GONE);
            } else {
                itemBindings.get(i).amountText.setText(info.getAct_min_amount());
                itemBindings.get(i).amountText.setVisibility(View.VISIBLE);
            }
        }
        binding.signLayout.setVisibility(View.VISIBLE);
        if (signData.getSign().getUser().getIsSignToday() == 1) {
            binding.signBtn.setText("已完成");
            binding.signBtn.setBackgroundResource(R.drawable.dw_home_btn_undo);
            // Not clickable once signed today, so the button cannot start a second sign-in video.
            binding.signBtn.setClickable(false);
        } else {
            binding.signBtn.setText("去签到");
            binding.signBtn.setBackgroundResource(R.drawable.dw_home_btn_do);
            binding.signBtn.setClickable(true);
        }
        // A fresh adapter is set on every refresh. The lambda's first argument is the task id
        // passed by MyAdapter.onItemClicked.
        MyAdapter adapter = new MyAdapter(signData.getTask_list(), this, (position, task) -> onTaskClicked(position, task));
        binding.recycler.setAdapter(adapter);
    }

    public final void openFastAppLink(String link) {
        try {
            // An ActivityNotFoundException is caught and ignored. Because reportFastAppOpened runs
            // after startActivity, an unopened link is never reported.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
            reportFastAppOpened();
        } catch (ActivityNotFoundException e) {
        }
    }

    public final void reportFastAppOpened() {
        AppLog.debug("SignActivity", "sendFastAppOpenSuccess  = ");
        // Relies on a config item being stored, which onOpenFastApp checks before the link is
        // opened.
        int fastId = ConfigStore.getInstance().getFastAppConfigItem().getId();
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.reportFastAppOpen(getRequestBody(new CFastAppCreate(fastId))), new FastAppOpenCallback(this, true));
    }


    /**
     * Claims a task reward, and FinishRewardCallback shows the reward or the server's error. It is
     * called at once for tasks without video, or from onRewardVideoClosed with pendingTaskId.
     */
    public final void submitTaskReward(int id) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.finishSignTask(getRequestBody(new CSignRPBean(id))), new FinishRewardCallback(this));
    }


    /**
     * The target is info[sevenSignDays], the first unsigned slot of the week; for example, with 3
     * days signed it sends the id of the fourth entry. signReplyPending is set before the request
     * so that a video closing before the reply waits for it.
     */
    public void submitSignSuccess(String ecpm) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        int currentSign = signData.getSign().getUser().getSevenSignDays();
        int aid = signData.getSign().getInfo().get(currentSign).getId();
        signReplyPending = true;
        ServiceManager.getInstance().request(adApi.signSuccess(getRequestBody(new CSignSuccess(ecpm, aid))), new SignSuccessCallback(this));

    }


    public final void submitVideoAward(String ecpm) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // Scene 21 is the same scene handleTaskClick gives the task-video overlay. The callback
        // gets showLoading false.
        ServiceManager.getInstance().request(adApi.reportTaskScene(getRequestBody(new CTaskSceneBean(21, ecpm))), new VideoAwardCallback(this, false));
    }



    /**
     * Receives the task id and the task row from MyAdapter.
     */
    public interface OnTaskClickListener {
        void onItemClick(int taskId, MSignData.TaskListItem task);
    }


    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds 10 pixels of space below every task row.
            outRect.set(0, 0, 0, 10);
        }
    }

    /**
     * Rewrites the calendar reminders by deleting each title before adding it again. AppPrefs then
     * records that they were added, which makes shouldSkipReminder suppress the prompt. The first
     * four start tomorrow at 00:00, 08:10, 13:10 and 19:00, and the last starts in 15 days at
     * 07:30. Below API 24 nothing is written and the flag stays unset.
     */
    public final void scheduleSignNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CalendarReminder.deleteEvent(this, "【极速达人】凌晨时段奖励较高，打开APP领取奖励~");
            CalendarReminder.deleteEvent(this, "【极速达人】连续签到领现金红包，打开APP去签到！！");
            CalendarReminder.deleteEvent(this, "【极速达人】看资讯/刷视频赚零钱，今天你提现了么~");
            CalendarReminder.deleteEvent(this, "【极速达人】又一波高奖励时段，打开APP领取奖励！！");
            CalendarReminder.deleteEvent(this, "【极速达人】连续签到一年，领1000元，别忘了签到哦！");

            CalendarReminder.addEvent(this, "【极速达人】凌晨时段奖励较高，打开APP领取奖励~", "【极速达人】凌晨时段奖励较高，打开APP领取奖励~", computeTriggerTime(1, 0, 0), 14, 15);
            CalendarReminder.addEvent(this, "【极速达人】连续签到领现金红包，打开APP去签到！！", "【极速达人】连续签到领现金红包，打开APP去签到！！", computeTriggerTime(1, 8, 10), 14, 20);
            CalendarReminder.addEvent(this, "【极速达人】看资讯/刷视频赚零钱，今天你提现了么~", "【极速达人】看资讯/刷视频赚零钱，今天你提现了么~", computeTriggerTime(1, 13, 10), 14, 20);
            CalendarReminder.addEvent(this, "【极速达人】又一波高奖励时段，打开APP领取奖励！！", "【极速达人】又一波高奖励时段，打开APP领取奖励！！", computeTriggerTime(1, 19, 0), 14, 15);
            CalendarReminder.addEvent(this, "【极速达人】连续签到一年，领1000元，别忘了签到哦！", "【极速达人】连续签到一年，领1000元，别忘了签到哦！", computeTriggerTime(15, 7, 30), 300, 10);
            AppPrefs.setCalendarReminderAdded(true);
        }
    }

    /**
     * Returns epoch milliseconds for dayOffset days from now at hour:minute:00.000 local time. For
     * example, (1, 8, 10) called at 22:30 gives 08:10:00 the next day. Calendar.add rolls over the
     * month or year when needed.
     */
    public final Long computeTriggerTime(int dayOffset, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, dayOffset);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public final void showNativeAd() {
        ATNativeAdView adContainer = binding.adContainer;
        // The self_render_view inside the container is handed over as the render view, and the ad
        // loads with scene 6.
        initNativeAd(adContainer, adContainer.findViewById(R.id.self_render_view));
        loadNativeAd(6);
    }

    /**
     * Shows a full-screen TxResultDialog by adding it to the first child of android.R.id.content,
     * which must be a RelativeLayout or the cast throws. Confirm removes it and loads the reward
     * video for the scene. Cancel only removes it, leaving videoPending and pendingTaskId as the
     * caller set them.
     */
    public final void showRewardDialogOverlay(String title, String buttonText, String rewardText, int scene) {
        TxResultDialog rewardDialog = new TxResultDialog(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        rewardDialog.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        TxResultDialog.ResultListener callback = new TxResultDialog.ResultListener() {
            @Override
            public void onConfirm() {
                RelativeLayout layout = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                layout.removeView(rewardDialog);
                loadRewardVideo(scene);
            }

            @Override
            public void onCancel() {
                RelativeLayout layout = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                layout.removeView(rewardDialog);
            }
        };
        rewardDialog.setResultListener(callback, scene);
        rewardDialog.setContent(title, buttonText, rewardText);
        ViewGroup decor = findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) decor.getChildAt(0);
        layout.addView(rewardDialog);
    }

    public final void showCalendarReminderDialog() {
        // Skipped once scheduleSignNotifications has set the added flag. The API 24 check also
        // keeps checkAndRequestPermission, which uses API 23 calls, from running on older devices.
        if (shouldSkipReminder()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("强烈建议打开日历提醒，不错过每一天签到，连续签到一年，秒到1000元现金！");
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkAndRequestPermission();
            }
        });
        builder.setNeutralButton("取消", null);
        builder.show();
    }

    /**
     * After a task video, the reward is claimed. After a sign-in video, the reward screen is shown
     * with the coin or txq amount according to rewardType (once the sign reply is in); other types
     * leave both empty.
     */
    @Override
    public void onRewardVideoClosed() {
        super.onRewardVideoClosed();
        if (videoPending) {
            // Video completed for task
            submitTaskReward(pendingTaskId);
            // Cleared after claiming so that the next close falls back to the sign-in branches.
            videoPending = false;
        } else if (signReplyPending) {
            rewardScreenPending = true;
        } else {
            showSignReward();
        }
    }

    /** The reward screen of a sign-in, with the coins or coupons of the sign reply. */
    public final void showSignReward() {
        // Cleared here so that a later sign reply does not open this screen a second time.
        rewardScreenPending = false;
        String coinCount = "";
        String txqCount = "";
        if (rewardType == 1) {
            coinCount = rewardValue;
        } else if (rewardType == 3) {
            txqCount = rewardValue;
        }
        Intent intent = new Intent();
        intent.setClass(this, RewardAdFullActivity.class);
        intent.putExtra("coin", coinCount);
        intent.putExtra("txq", txqCount);
        intent.putExtra("scene", 6);
        startActivityForResult(intent, 10086);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void checkAndRequestPermission() {
        List<String> needToGetPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            needToGetPermission.add(Manifest.permission.READ_CALENDAR);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            needToGetPermission.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (needToGetPermission.size() == 0) {
            onPermissionBack();
        } else {
            String[] permissions = new String[needToGetPermission.size()];
            needToGetPermission.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    @Override
    public void onRewardAdInfo(ATAdInfo adInfo) {
        super.onRewardAdInfo(adInfo);
        String ecpm = String.valueOf(adInfo.getEcpm());
        if (!videoPending) {
            submitSignSuccess(ecpm);
        } else {
            submitVideoAward(ecpm);
        }
    }

    public final boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array counts as all granted, because the loop never returns false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onOpenFastApp() {
        // Returns quietly when no config item is stored or its link is empty.
        MFastAppConfig.MFastAppConfigItem config = ConfigStore.getInstance().getFastAppConfigItem();
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.getLink())) {
            return;
        }
        openFastAppLink(config.getLink());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        // The layout set just above is replaced by the binding's root, so the binding's views are
        // the ones shown and wired up.
        binding = ActivitySignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.initStatusBar(this);

        // Bind view listeners
        bindClickListeners();

        // Setup RecyclerView
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.addItemDecoration(new SpaceItemDecoration());

        // Initialize view bindings list
        itemBindings.add(binding.dayLayout1);
        itemBindings.add(binding.dayLayout2);
        itemBindings.add(binding.dayLayout3);
        itemBindings.add(binding.dayLayout4);
        itemBindings.add(binding.dayLayout5);
        itemBindings.add(binding.dayLayout6);
        itemBindings.add(binding.dayLayout7);

        // The sign views, the sign button among them, stay hidden until SignInfoCallback fills
        // signData.
        loadSignInfo();
        // Set sign button listener
        binding.signBtn.setOnClickListener(v -> onSignButtonClick(v));
        showNativeAd();
    }

    public final void onPermissionBack() {
        scheduleSignNotifications();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other outcome shows the missing-permission toast, including replies under other
        // request codes.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            onPermissionBack();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请打开所需要的权限以便正常使用。", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each reply replaces signData and rebuilds the views through SignInfoCallback. It is called
     * on create, after a task claim and after a successful sign-in.
     */
    public void loadSignInfo() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getSignInfo(getRequestBody(new BaseBean<>())), new SignInfoCallback(this));
    }

    /**
     * The title is the dialog's message; callers pass an error message in it.
     */
    public void showRewardDialog(String title, int scene) {
        Intent intent = new Intent();
        intent.setClass(this, RewardDialogAdActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("scene", scene);
        intent.putExtra("onlyShow", false);
        startActivityForResult(intent, 10086);
    }

    // Helper method to bind all click listeners
    public final void bindClickListeners() {
        binding.backView.setOnClickListener(v -> onBackClick(v));
        // The rule view only writes a debug log line.
        binding.rule.setOnClickListener(v -> {
            AppLog.debug("SignActivity", "SHOW 规则");
        });

    }


    public final boolean shouldSkipReminder() {
        return AppPrefs.isCalendarReminderAdded();
    }


    /**
     * A video task needs total_video_num >= video_num; for example, 2 watched of 3 required shows
     * the toast and stops. Otherwise it sets videoPending and pendingTaskId for the video
     * callbacks and opens the scene-21 overlay. Tasks without video are claimed at once.
     */
    public final void handleTaskClick(int id, MSignData.TaskListItem item) {
        if (item.getIs_view_video() == 1) {
            // Check if watched enough
            if (item.getTotal_video_num() < item.getVideo_num()) {
                ToastUtil.show("累计看视频次数不足，请再看视频后尝试拆开！");
                return;
            }
            // Start video ad
            videoPending = true;
            pendingTaskId = id;
            showRewardDialogOverlay("视频红包", "看完视频", "即可直接到账", 21);
        } else {
            // Directly submit reward
            submitTaskReward(id);
        }
    }




    /**
     * Binds the task rows. A null list gives zero rows, and a null listener makes the buttons do
     * nothing.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.TaskViewHolder> {
        public List<MSignData.TaskListItem> items;
        public Context context;
        public OnTaskClickListener listener;

        public MyAdapter(List<MSignData.TaskListItem> items, Context context, OnTaskClickListener listener) {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }

        private void onItemClicked(MSignData.TaskListItem item, View v) {
            if (listener != null) {
                listener.onItemClick(item.getId(), item);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            MSignData.TaskListItem item = items.get(position);

            // Progress: completed days capped at the required count
            int doneDays = item.getVtimes() > item.getNum() ? item.getNum() : item.getVtimes();
            // Percent of required days done, capped at 100 by doneDays; for example, vtimes 5 of
            // num 7 gives 5*100/7 = 71. num must be above zero.
            int progress = doneDays * 100 / item.getNum();
            TaskViewHolder.getProgress(holder).setProgress(progress);

            // Button text and background based on state
            if (item.getState() == 0) {
                // Not yet claimable
                int sum = item.getNum() - item.getVtimes();
                // The days still missing; for example, num 7 with vtimes 5 shows "差2天".
                TaskViewHolder.getButton(holder).setText("差" + sum + "天");
                TaskViewHolder.getButton(holder).setBackgroundResource(R.drawable.dw_home_btn_undo);
            } else if (item.getState() == 1) {
                // Claimable
                TaskViewHolder.getButton(holder).setText("领取");
                TaskViewHolder.getButton(holder).setBackgroundResource(R.drawable.dw_home_btn_do);
            } else if (item.getState() == 2) {
                // Already claimed
                TaskViewHolder.getButton(holder).setText("已领取");
                TaskViewHolder.getButton(holder).setBackgroundResource(R.drawable.dw_home_btn_undo);
            }

            // Button click listener
            TaskViewHolder.getButton(holder).setOnClickListener(v -> onItemClicked(item, v));

            // Title, content, count
            TaskViewHolder.getTitle(holder).setText(item.getName());
            TaskViewHolder.getContent(holder).setText(item.getDesc());
            TaskViewHolder.getCount(holder).setText("第" + item.getNum() + "天");
        }

        @NonNull
        @Override
        public MyAdapter.TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null task list is shown as empty rather than failing.
            return items == null ? 0 : items.size();
        }

        public static class TaskViewHolder extends RecyclerView.ViewHolder {
            public TextView title, content, button, count;
            public ProgressBar progress;

            /**
             * Looks up the row's views once per inflated row, so binding only sets values on them.
             */
            public TaskViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.sign_title);
                content = itemView.findViewById(R.id.sign_content);
                button = itemView.findViewById(R.id.sign_btn);
                count = itemView.findViewById(R.id.sign_count);
                progress = itemView.findViewById(R.id.progress);
            }

            public static TextView getCount(TaskViewHolder holder) {
                return holder.count;
            }

            public static ProgressBar getProgress(TaskViewHolder holder) {
                return holder.progress;
            }

            public static TextView getButton(TaskViewHolder holder) {
                return holder.button;
            }

            public static TextView getTitle(TaskViewHolder holder) {
                return holder.title;
            }

            public static TextView getContent(TaskViewHolder holder) {
                return holder.content;
            }
        }
    }



}
