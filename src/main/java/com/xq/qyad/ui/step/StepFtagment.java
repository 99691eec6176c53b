/*
 * Runs a fragment page that shows a clock-derived step count with six step red packets, up to four
 * task bubbles, five reward tiers and a timed red-rain animation, and turns taps on them into page
 * jumps or rewarded-video flows. Data comes from AdApi requests sent through ServiceManager. Each
 * request is answered by an inner callback that writes fields, the NewsViewModel or ConfigStore
 * and then redraws; task bubbles reach taskInfoUpdate through the ViewModel's LiveData.
 * onRewardVideoFinished routes a finished video by its type code and relies on clickedTaskPos set
 * by the tap that opened it, while award amounts pass to showRewardDialog through the shared gold
 * and txq_num fields. Startup dialogs run in the order login, sign-in, red rain, and only after
 * the sign-in status has loaded.
 */
package com.xq.qyad.ui.step;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.rsl.jsdr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.CAdAwardCreate;
import com.xq.qyad.bean.CPhoneCollectionBean;
import com.xq.qyad.bean.MAdAwardCreate;
import com.xq.qyad.bean.dt.CTaskBean;
import com.xq.qyad.bean.goodfortune.CGoodFortuneCreate;
import com.xq.qyad.bean.goodfortune.MGoodFortuneConfigs;
import com.xq.qyad.bean.goodfortune.MGoodFortuneCreate;
import com.xq.qyad.bean.goodfortune.MGoodFortunesIndex;
import com.xq.qyad.bean.home.CRedrainBean;
import com.xq.qyad.bean.home.CRedrainDataBean;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.bean.home.MRedrainSuccessBean;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.bean.task.MTaskBubbleData;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.databinding.FraStepBinding;
import com.xq.qyad.databinding.ItemFraStepGetItemBinding;
import com.xq.qyad.databinding.ItemFraStepGoodFortuneBinding;
import com.xq.qyad.databinding.ItemFraStepRpBinding;
import com.xq.qyad.ui.BaseFragment;
import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.dialog.LoginDialogActivity;
import com.xq.qyad.ui.dialog.SignDialogActivity;
import com.xq.qyad.ui.news.NewsViewModel;

import base.module.app.event.SignEvent;
import base.module.app.event.StepPageEvent;
import app.core.ads.network.AdApi;
import app.core.ads.network.ServiceManager;
import base.module.app.entity.step.OpenDayCounter;
import app.core.ads.util.AnalyticsHost;
import app.main.core.helper.util.AppLog;
import base.module.app.tool.util.SpHelper;
import app.main.core.helper.util.AppPrefs;
import base.module.app.util.helper.PageJumper;
import base.module.app.util.helper.ToastUtil;
import app.main.core.helper.util.ConfigStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

// 步数页：展示步数、步数红包、福气/气泡/红包雨入口，并协调登录、签到弹窗。
public class StepFtagment extends BaseFragment {
    /**
     * Scoped to this fragment by the ViewModelProvider in onCreateView; holds the task bubble
     * list, the profile and the login and sign-in dialog flags that several methods read and
     * clear.
     */
    public NewsViewModel viewModel;

    private static final String TAG = "StepFtagment";

    /**
     * Four bubble containers in slot order; slot i shows task i of the task list, and clickTask(i)
     * reads that same index.
     */
    public ArrayList<RelativeLayout> arr_step_rl;
    /**
     * Amount labels for the same four slots, indexed in step with arr_step_rl, as is the countdown
     * label list below.
     */
    public ArrayList<TextView> arr_tv_price_rb;
    public ArrayList<TextView> arr_tv_time_ex;
    /**
     * Six step red packets; slot i stands for a target of (i + 1) * 1000 steps, so the last one
     * needs 6000.
     */
    public ArrayList<ItemFraStepRpBinding> arr_bd_rp;
    /**
     * Five tier cards and, in the next list, their claim buttons; updateGoodFortuneItem and
     * updateGoodFortuneButtonView index both by the position in list.
     */
    public ArrayList<ItemFraStepGoodFortuneBinding> arr_bd_goodfortune;
    public ArrayList<ItemFraStepGetItemBinding> arr_bd_getitem;
    /**
     * Set in onCreateView, so any method that touches views must run after that.
     */
    public FraStepBinding mLayout;
    /**
     * Whether today's sign-in is done; set from the sign-info response and from SignEvent, and
     * checked before any sign-in dialog is opened.
     */
    public boolean signFlag = false;
    /**
     * Consecutive sign-in days, passed to SignDialogActivity as the signDays extra.
     */
    public int signDay = 0;


    /**
     * Longest remaining countdown in seconds among the shown bubbles, recomputed on every
     * taskInfoUpdate.
     */
    public int mSecond;
    /**
     * Red-rain settings from the server; null until RedRainDataCallback succeeds, and while it is
     * null redRainReady answers false.
     */
    public CRedrainBean mRedrainBean;
    /**
     * Lets the first onResume skip the work that onViewCreated already starts.
     */
    public boolean isFirst = true;
    public CountDownTimer countDownTimer;
    /**
     * True while countDownTimer runs; startCountdown refuses to start another while it is set.
     */
    public boolean isCountdown;
    /**
     * Coins and txq count of the latest award, cleared before most award requests and filled by
     * their callbacks, then read by showRewardDialog.
     */
    public long gold = 0;
    public long txq_num = 0;
    /**
     * Last value from computeCurrentStep; clickStep compares red packet targets against it.
     */
    public int mCurrentStep = 1100;
    /**
     * computeCurrentStep returns this flat base before minute mStepOfMinute (360 is 06:00), then
     * adds mStepDense steps per minute after it.
     */
    public int mStepBase = 1100;
    public int mStepOfMinute = 360;
    public int mStepDense = 8;
    /**
     * Tier settings from the server; null until GoodFortuneConfigsCallback succeeds, and the tier
     * methods that index it need it loaded.
     */
    public List<MGoodFortuneConfigs.MGoodFortuneConfigsItem> list;
    /**
     * Position of the tier to claim next, set from the claimed count by
     * updateGoodFortuneButtonView.
     */
    public int mGoodFortuneIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With this fragment as owner, the provider returns the same NewsViewModel for as long as
        // the fragment lives, so it outlasts a recreated view.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(NewsViewModel.class);
        mLayout = FraStepBinding.inflate(inflater, container, false);
        return mLayout.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackDestroy(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPause(TAG);
        // The countdown only ticks while the page is visible; taskInfoUpdate starts a new timer
        // when fresh task data arrives after resume.
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackResume(TAG);

        // onViewCreated already calls loadMyCenter and loadSignInfo, whose callback runs the
        // dialog chain, so the first resume skips them to avoid a second request and a doubled
        // dialog check.
        if (!isFirst) {
            // 非首次进入时刷新资料并补弹窗
            loadMyCenter();
            showPendingLoginSignRedpackDialogs();
        } else {
            isFirst = false;
        }
        // Header values come from ConfigStore, which MyCenterCallback and the award callbacks keep
        // current, so the page shows the last known values before the network answers.
        if (mLayout != null) {
            mLayout.tvCredits.setText(String.valueOf(ConfigStore.getInstance().getCredits()));
            mLayout.tvMoney.setText("≈ " + ConfigStore.getInstance().getMoney() + "元");
            updateCurrentStep();
        }
        // Runs on every resume, including the first; the response reaches taskInfoUpdate through
        // the ViewModel observer and restarts the countdown that onPause stopped.
        loadTaskInfo();
    }


    //签到成功广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignResoult(SignEvent event) {
        // Keeps the local flag in step with sign-ins done elsewhere, so the dialog methods don't
        // offer the sign-in dialog again.
        signFlag = event.isSigned();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregister in onDestroy, not onDestroyView. The
        // subscriber stays registered until the fragment itself is destroyed, so a recreated view
        // finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        trackCreate(TAG);



        // Use the ViewModel
        viewModel.getMyCenterData().observe(getViewLifecycleOwner(), myCenter -> {
            // Update your UI with the data
            mLayout.tvCredits.setText(String.valueOf(myCenter.getCredits()));
            mLayout.tvMoney.setText("≈ " + myCenter.getMoney()  + "元");
        });

        // Each new task list redraws the bubbles and may start the countdown; the observer is tied
        // to the view lifecycle, so it stops with the view.
        viewModel.getTaskBubbleData().observe(getViewLifecycleOwner(), taskBubble -> {
            taskInfoUpdate();
        });

        // 红包雨
        mLayout.redRainTipGet.setOnClickListener(v -> openRedRainFullAd());
        mLayout.redRainTipClose.setOnClickListener(v -> mLayout.redRainTipLayout.setVisibility(View.GONE));

        mLayout.btnRule.setOnClickListener(v -> PageJumper.openRule(getContext()));
        mLayout.tvRule.setOnClickListener(v -> PageJumper.openRule(getContext()));
        mLayout.btnSettings.setOnClickListener(v -> PageJumper.openSettings(getContext()));

        //刷新
        mLayout.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh recomputes steps locally and reloads the tier configs;
                // GoodFortuneConfigsCallback ends the spinner on both success and error.
                updateCurrentStep();
                getGoodFortuneConfigs();
            }
        });
        // initData must run first: it builds the view lists that updateCurrentStep and the
        // callbacks index into.
        initData();
        updateCurrentStep();
        loadMyCenter();
        // On success its callback runs the startup dialog chain; the red-rain step in that chain
        // only fires if loadRedRainData has already answered.
        loadSignInfo();
        loadRedRainData();
        getGoodFortuneConfigs();
    }

    /**
     * Collects the repeated bindings into lists so each group can be handled by index, and wires
     * each tap to a method along with its slot index.
     */
    public final void initData() {
        arr_step_rl = new ArrayList<>();
        arr_step_rl.add(mLayout.bubbleLayout1);
        arr_step_rl.add(mLayout.bubbleLayout2);
        arr_step_rl.add(mLayout.bubbleLayout3);
        arr_step_rl.add(mLayout.bubbleLayout4);

        arr_tv_price_rb = new ArrayList<>();
        arr_tv_price_rb.add(mLayout.bubblePrice1);
        arr_tv_price_rb.add(mLayout.bubblePrice2);
        arr_tv_price_rb.add(mLayout.bubblePrice3);
        arr_tv_price_rb.add(mLayout.bubblePrice4);

        arr_tv_time_ex = new ArrayList<>();
        arr_tv_time_ex.add(mLayout.bubbleTime1);
        arr_tv_time_ex.add(mLayout.bubbleTime2);
        arr_tv_time_ex.add(mLayout.bubbleTime3);
        arr_tv_time_ex.add(mLayout.bubbleTime4);

        arr_bd_rp = new ArrayList<>();
        arr_bd_rp.add(mLayout.stepRp1);
        arr_bd_rp.add(mLayout.stepRp2);
        arr_bd_rp.add(mLayout.stepRp3);
        arr_bd_rp.add(mLayout.stepRp4);
        arr_bd_rp.add(mLayout.stepRp5);
        arr_bd_rp.add(mLayout.stepRp6);
        arr_bd_goodfortune = new ArrayList<>();
        arr_bd_goodfortune.add(mLayout.goodFortune1);
        arr_bd_goodfortune.add(mLayout.goodFortune2);
        arr_bd_goodfortune.add(mLayout.goodFortune3);
        arr_bd_goodfortune.add(mLayout.goodFortune4);
        arr_bd_goodfortune.add(mLayout.goodFortune5);
        arr_bd_getitem = new ArrayList<>();
        arr_bd_getitem.add(mLayout.getItem1);
        arr_bd_getitem.add(mLayout.getItem2);
        arr_bd_getitem.add(mLayout.getItem3);
        arr_bd_getitem.add(mLayout.getItem4);
        arr_bd_getitem.add(mLayout.getItem5);

        for (int i = 0; i < arr_step_rl.size(); i++) {
            // The loop index is copied into a final local because a lambda can only capture
            // effectively final variables.
            final int pos = i;
            arr_step_rl.get(i).setOnClickListener(v -> clickTask(pos));
        }

        for (int i = 0; i < arr_bd_goodfortune.size(); i++) {
            // Tapping a tier icon only scrolls the page to the bottom, where the claim buttons
            // are.
            arr_bd_goodfortune.get(i).fortuneIcon.setOnClickListener(v -> mLayout.scrollView.fullScroll(View.FOCUS_DOWN));
        }
        mLayout.btnMainPage.setOnClickListener(v -> PageJumper.openMainPage(getContext()));
        //签到
        mLayout.btnCheckIn.setOnClickListener(v -> checkIn());
        mLayout.btnScrollDown.setOnClickListener(v -> mLayout.scrollView.fullScroll(View.FOCUS_DOWN));

        for (int i = 0; i < arr_bd_rp.size(); i++) {
            final int pos = i;
            arr_bd_rp.get(i).rpIcon.setOnClickListener(v -> clickStep(pos));
        }
        for (int i = 0; i < arr_bd_getitem.size(); i++) {
            final int pos = i;
            arr_bd_getitem.get(i).btnGet.setOnClickListener(v -> clickGoodFortune(pos));
        }
    }

    // 拉取个人中心资料
    public void loadMyCenter() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getMyCenter(buildBody(new BaseBean())), new MyCenterCallback(this, false));
    }

    /**
     * Fetches the claimed tiers; GoodFortuneIndexCallback turns their count into mGoodFortuneIndex
     * and button states, which needs list to be loaded already.
     */
    public final void loadGoodFortuneIndex() {
        AppLog.log(TAG, "getGoodFortuneIndex  = ");
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getGoodFortuneIndex(buildBody(new BaseBean())), new GoodFortuneIndexCallback(this, false));
    }

    /**
     * Starts the tier chain: the configs callback fills the cards and then calls
     * loadGoodFortuneIndex.
     */
    public final void getGoodFortuneConfigs() {
        AppLog.log(TAG, "getGoodFortuneConfigs  = ");
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getGoodFortuneConfigs(buildBody(new BaseBean())), new GoodFortuneConfigsCallback(this, false));
    }


    /**
     * Opens the sign-in dialog only when no red rain is due, the ViewModel's signDialogFlag is
     * false and today is unsigned; unlike the startup chain it leaves the flag unchanged.
     */
    public void showSignDialog() {
        // 红包雨未就绪，且签到弹窗flag为false，签到未签则弹出
        if (!redRainReady() && !viewModel.signDialogFlag.getValue() && !signFlag) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SignDialogActivity.class);
            intent.putExtra("signDays", signDay);
            getActivity().startActivity(intent);
        }
    }

    // 弹窗顺序：登录 -> 签到 -> 红包雨
    public final void showPendingLoginSignRedpackDialogs() {
        // Without the account (its request failed) none of these dialogs is shown, red rain included.
        if (ConfigStore.getInstance().getLogin() == null) {
            return;
        }
        //登陆
        if (viewModel.loginDialogFlag.getValue() == true) {
            // The flag is cleared before the award check, so the login step is tried at most once;
            // when is_xs_award is not 1 the chain falls through to sign-in.
            viewModel.loginDialogFlag.setValue(false);
            MLogin loginBean = ConfigStore.getInstance().getLogin();
            if (loginBean != null && loginBean.getIs_xs_award() == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginDialogActivity.class);
                getActivity().startActivity(intent);
                // Returning here leaves sign-in and red rain for a later call, which onResume
                // makes when the page is shown again.
                return;
            }
        }

        //签到
        if (viewModel.signDialogFlag.getValue() == true) {
            // As with login, the sign-in flag is consumed whether or not the dialog opens; a user
            // who has already signed in goes on to the red-rain check.
            viewModel.signDialogFlag.setValue(false);
            if (signFlag == false) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SignDialogActivity.class);
                intent.putExtra("signDays", signDay);
                getActivity().startActivity(intent);
                return;
            }
        }
        //红包雨
        if (redRainReady()) showView();
    }

    /**
     * Tab code 28 is the same type that onRewardVideoFinished routes to requestRedRainAward; the
     * tip bar is hidden once the tab is requested.
     */
    public final void openRedRainFullAd() {
        ((MainStepActivity) getActivity()).openFragmentTab(28, "fra_0");
        mLayout.redRainTipLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the main page and posts StepPageEvent 500 ms later through a Handler on the calling
     * thread rather than posting it at once.
     */
    public final void checkIn() {
        PageJumper.openMainPage(getContext());
        // 延迟 500ms 后发送事件
        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(new StepPageEvent());
        }, 500);
    }


    //判断红包雨是否准备好
    public final boolean redRainReady() {
        // Ready needs a loaded bean, rounds left and a full cooldown since showView last saved its
        // start time. Example: cdtime 600 means 600000 ms, so a rain started at 10:00 makes the
        // next one due after 10:10.
        if (mRedrainBean != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long savedTimestamp = AppPrefs.getRedRainTime();
            return mRedrainBean.getSy_num() > 0 && currentTimeMillis - savedTimestamp > mRedrainBean.getCdtime() * 1000;

        }
        return false;
    }

    //获取签到状态
    public void loadSignInfo() {
        // SignInfoCallback stores the sign state and then runs the dialog chain.
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getSignInfo(buildBody(new BaseBean())), new SignInfoCallback(this));
    }

    public final void taskInfoUpdate() {
        // Reset so that a countdown from an earlier list can't carry over into this one.
        mSecond = 0;
        List<MTaskItem> arr = viewModel.getTaskBubbleData().getValue().getTask_list();
        MTaskItem vo;
        int len = arr.size();
        // 气泡按任务列表动态展示：有任务才显示，无任务则隐藏。
        for (int i = 0; i < arr_step_rl.size(); i++) {
            if (len > i) {
                vo = arr.get(i);
                if (vo.getAmount() > 0) {
                    arr_tv_price_rb.get(i).setText(String.valueOf(vo.getAmount()));
                } else {
                    arr_tv_price_rb.get(i).setText("?");
                }

                // 记录最长的剩余倒计时
                if (vo.getSy_time() > 0) {
                    arr_tv_time_ex.get(i).setText(vo.getSy_time() + "S");
                    mSecond = mSecond < vo.getSy_time() ? vo.getSy_time() : mSecond;
                } else {
                    arr_tv_time_ex.get(i).setText("点击领取");
                }


                // The animation is cleared before restarting, so each refresh replays the shake
                // from the start.
                arr_step_rl.get(i).clearAnimation();
                arr_step_rl.get(i).setVisibility(View.VISIBLE);

                Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.qy_anim_point);
                arr_step_rl.get(i).startAnimation(shakeAnimation);
            } else {
                arr_step_rl.get(i).clearAnimation();
                // INVISIBLE rather than GONE keeps the slot's space, so the remaining bubbles
                // don't move.
                arr_step_rl.get(i).setVisibility(View.INVISIBLE);
            }
        }


        // 存在倒计时气泡时启动倒计时，定时刷新显示文案
        if (mSecond > 0) {
            // Example: remaining times 5 and 12 give mSecond 12, so a 12000 ms timer ticks about
            // once per second; if a timer is already running, this call is ignored.
            startCountdown(mSecond * 1000);
        }
    }

    //获取任务信息
    public final void loadTaskInfo() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getTaskInfo(buildBody(new BaseBean())), new TaskInfoCallback(this));
    }


    public final void startCountdown(long countdown) {
        // Only one timer runs at a time. Later calls are ignored until stopCountdown or the end of
        // the timer resets the flag, even if a longer countdown arrives.
        if (isCountdown) return;
        isCountdown = true;
        // Each tick calls updateGoldNormalTasksText, which lowers every shown countdown by one, so
        // values in seconds track the clock.
        countDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateGoldNormalTasksText();
            }

            @Override
            public void onFinish() {
                // Clearing the flag lets the next taskInfoUpdate start a fresh timer.
                isCountdown = false;
            }
        };
        countDownTimer.start(); // 启动计时器
    }

    public final void stopCountdown() {
        // Does nothing when no timer exists; otherwise cancels it and clears the flag so
        // startCountdown will accept a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isCountdown = false;
            countDownTimer = null;
        }
    }

    public final void updateGoldNormalTasksText() {
        // The amount is redrawn on every tick too, with the same "?" placeholder for zero that
        // taskInfoUpdate uses.
        List<MTaskItem> arr = viewModel.getTaskBubbleData().getValue().getTask_list();
        // 更新所有普通金币气泡的“点击领取/倒计时”文本
        for (int i = 0; i < arr.size() && i < arr_tv_time_ex.size(); i++) {
            // 若金币有变更，文案也要同步更新
            if (arr.get(i).getAmount() > 0) {
                arr_tv_price_rb.get(i).setText(String.valueOf(arr.get(i).getAmount()));
            } else {
                arr_tv_price_rb.get(i).setText("?");
            }
            // This decrements sy_time in place on the items held by the ViewModel, once per tick.
            // clickTask reads the same items, so a bubble becomes clickable once its count hits 0.
            // The loop indexes the four-slot view lists by task position, so it stops at the fourth
            // task, the last one shown.
            arr.get(i).setSy_time(arr.get(i).getSy_time() - 1);
            // Example: sy_time 1 becomes 0 on this tick, so the label switches to the claim text
            // and clickTask stops ignoring the bubble.
            if (arr.get(i).getSy_time() > 0) {
                arr_tv_time_ex.get(i).setText(arr.get(i).getSy_time() + "S");

            } else {
                arr_tv_time_ex.get(i).setText("点击领取");
            }
        }
    }

    //点击任务气泡
    public final void clickTask(int pos) {
        // pos is the bubble slot, which equals the task's index because taskInfoUpdate fills slot
        // i from task i.
        MTaskItem vo = viewModel.getTaskBubbleData().getValue().getTask_list().get(pos);
        // Checks run in this order: finished (status 4), still counting down (ignored without a
        // message), then daily cap (status 3); only after all three is the scene dispatched.
        if (vo.getTask_status() == 4) {
            ToastUtil.show("任务已完成");
            return;
        }
        if (vo.getSy_time() > 0) {
            return;
        }

        if (vo.getTask_status() == 3) {
            ToastUtil.show("气泡视频已达上限");
            return;
        }
        // Scenes not listed here do nothing on tap.
        switch (vo.getScene()) {
            // 首页气泡统一入口：按任务场景分发到各业务页。
            case 1:
                PageJumper.openTaskDetail(getContext(), vo.getId());
                break;
            case 2:
                PageJumper.openRedPacketPage(getContext(), vo.getId());
                break;
            case 3:
                PageJumper.openSignTask(getContext(), vo.getId());
                break;
            case 6:
                PageJumper.openRule(getContext());
                break;
            case 7:
                // Scene 7 plays a video in the activity; since 7 is none of 30, 35 or 28,
                // onRewardVideoFinished treats its result as a task reward for the stored
                // position.
                openTaskVideo(7, pos);
                break;
            case 8: // 步数气泡（视频气泡），达标前需先看完 times 个视频
                handleStepVideoBubbleClick(vo);
                break;
            case 9:
                PageJumper.openAppTask(getContext(), vo.getLogid(), vo.getPackagename(), String.valueOf(vo.getAmount()), String.valueOf(vo.getTxq_num()));
                break;
            case 10:
                PageJumper.openInviteTask(getContext());
                break;
            case 11:
                PageJumper.openWithdraw(getContext());
                break;
            case 13:
                checkIn();
                break;
            case 14:
                PageJumper.openCountdownTask(getContext(), vo.getId(), vo.getTimes(), vo.getVtimes(), vo.getJg_time());
                break;
            case 15:
                PageJumper.openTaskExtra(getContext(), vo.getId());
                break;
            case 17:
                PageJumper.openTimedTask(getContext(), vo.getId(), vo.getTimes(), vo.getVtimes(), vo.getJg_time());
                break;
            case 18:
                PageJumper.openRateTask(getContext(), vo.getId(), vo.getTimes(), vo.getVtimes(), vo.getJg_time(), vo.getRate_ad_1());
                break;
            case 31:
                PageJumper.openWithdraw(getContext());
                break;
            case 32:
                PageJumper.openSpecialTask(getContext(), vo.getId());
                break;
        }
    }


    //步数视频气泡 解锁逻辑（不弹解锁弹窗）
    public final void handleStepVideoBubbleClick(MTaskItem vo) {
        // 达标后跳转到任务详情页；未达标通过顶部提示引导用户完成观看
        if (vo.getVtimes() >= vo.getTimes()) {
            // Unlocked once the watched count meets the required count; the reward page gets the
            // log id and the amounts as strings.
            PageJumper.openTaskReward(getContext(), vo.getLogid(), String.valueOf(vo.getAmount()), String.valueOf(vo.getTxq_num()));
        } else {
            // 未达标 → 不跳转，给出提示引导继续观看
            int need = vo.getTimes() - vo.getVtimes();
            // Example: times 5 and vtimes 2 give need 3.
            ToastUtil.show("还未解锁，继续看" + need + "个视频进行解锁该任务");
        }
    }

    public final void openTaskVideo(int scene, int pos) {
        // Stored before the video starts because the result handler gets only ecpm and type and
        // finds the task by this position.
        clickedTaskPos = pos;
        ((MainStepActivity) getActivity()).openTabWithScene(scene, "fra_0");
    }

    /**
     * Shared by all three video flows: openTaskVideo stores a bubble index, showStepRewardDialog a
     * red packet or tier index, and a second tap before a video returns replaces it.
     */
    public int clickedTaskPos;

    public void onRewardVideoFinished(String ecpm, int type) {
        // The type codes match the tap handlers: 30 from clickStep, 35 from the tier dialogs and
        // 28 from openRedRainFullAd; any other type is read as a bubble task.
        if (type == 30) {//步数
            requestStepVideoAward(ecpm, type, clickedTaskPos);
        } else if (type == 35) {//福气
            sendGoodFortuneCreate(ecpm, type, clickedTaskPos);
        } else if (type == 28) {//红包雨
            requestRedRainAward(ecpm, type);
        } else {
            // The task is looked up when the video returns, so it comes from the current list at
            // clickedTaskPos.
            MTaskItem task = viewModel.getTaskBubbleData().getValue().getTask_list().get(clickedTaskPos);
            requestTaskReward(task.getId(), ecpm, task.getScene());
        }
    }

    // 广告观看完成后上报任务奖励
    public final void requestTaskReward(long sgid, String ecpm, int taskScene) {
        // Cleared before each request; the callback sets both again on success just before it
        // shows the dialog.
        gold = 0;
        txq_num = 0;
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // taskScene is carried to TaskAwardCallback, which passes it to showRewardDialog as the
        // dialog type.
        ServiceManager.getInstance().request(adApi.requestTaskReward(buildBody(new CTaskBean(sgid, ecpm))), new TaskAwardCallback(this, taskScene));
    }

    /**
     * Reads gold and txq_num, so callers must set them first, as each award callback does.
     */
    public void showRewardDialog(int type) {
        ((MainStepActivity) getActivity()).showCoinReward(type, String.valueOf(gold), String.valueOf(txq_num));
    }

    public final void showStepRewardDialog(int type, int pos, String title, String subTitle, String content) {
        // Records the slot so that the type 30 or 35 result of the video can be matched to the red
        // packet or tier that was tapped.
        clickedTaskPos = pos;
        ((MainStepActivity) getActivity()).showRewardVideoDialog(type, "fra_0", title, subTitle, content);
    }

    public final void requestStepVideoAward(String ecpm, int type, int pos) {
        gold = 0;
        txq_num = 0;
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // pos also travels with the callback, so the red packet marked collected is the one
        // requested even if clickedTaskPos changes meanwhile.
        ServiceManager.getInstance().request(adApi.createAdAward(buildBody(new CAdAwardCreate(ecpm, type))), new StepAdAwardCallback(this, type, pos));
    }

    public final void sendGoodFortuneCreate(String ecpm, int type, int pos) {
        gold = 0;
        txq_num = 0;
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // pos indexes list, so the tier configs must be loaded; the server gets that tier's id.
        ServiceManager.getInstance().request(adApi.createGoodFortune(buildBody(new CGoodFortuneCreate(ecpm, list.get(pos).getId()))), new GoodFortuneCreateCallback(this, type, pos));
    }

    public final void requestRedRainAward(String ecpm, int type) {
        AppLog.log(TAG, "onRedRainVideoBack  = ");
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // Unlike the other award requests, gold and txq_num are not cleared first; the callback
        // overwrites both on success.
        ServiceManager.getInstance().request(adApi.getRedRainAward(buildBody(new CPhoneCollectionBean(ecpm))), new RedRainAwardCallback(this, true, type));
    }

    /**
     * Starts the rain animation and saves its start time straight away, so redRainReady reports
     * false from this moment until cdtime seconds have passed.
     */
    public final void showView() {
        AnalyticsHost.AnalyticsTracker.getInstance().track("RedRainView", "RedRainView", "SHOW", -1, "");
        // 红包雨开始
        Glide.with(getContext())
                .load(R.mipmap.ic_hby)
                .into(mLayout.ivRedRainAnim);
        mLayout.redRainAnimLayout.setVisibility(View.VISIBLE);
        // 保存当前时间戳
        AppPrefs.setRedRainTime(System.currentTimeMillis());
        // After 3000 ms the animation is hidden and the tip shows the rounds left and the cooldown
        // in whole minutes; cdtime 90 shows 1 because of integer division.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 红包雨结束
                mLayout.redRainAnimLayout.setVisibility(View.GONE);
                mLayout.tvRedRainRemain.setText("今日剩" + mRedrainBean.getSy_num() + "个红包");
                mLayout.tvRedRainRound.setText("每" + mRedrainBean.getCdtime() / 60 + "分钟一轮");
                mLayout.redRainTipLayout.setVisibility(View.VISIBLE);
            }
        }, 3000);

    }

    //获取红包雨数据
    public final void loadRedRainData() {
        AppLog.log(TAG, "getRedrainData  = ");
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // Only stores the bean; nothing is shown until the dialog chain checks redRainReady.
        ServiceManager.getInstance().request(adApi.getRedRainData(buildBody(new BaseBean())), new RedRainDataCallback(this, false));
    }

    /**
     * Derives steps from the clock rather than a sensor, using minutes since midnight against
     * mStepOfMinute. Example at 09:30: 570 minutes, 570 - 360 = 210, 210 * 8 + 1100 = 2780; at
     * 23:59 it reaches 9732.
     */
    public int computeCurrentStep() {
        Calendar mCalendar = Calendar.getInstance();
        int mCurrentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mCurrentMinute = mCalendar.get(Calendar.MINUTE);
        int mMinuteofDay = mCurrentHour * 60 + mCurrentMinute;

        if (mMinuteofDay < mStepOfMinute) {
            return mStepBase;
        } else {
            return mStepBase + (mMinuteofDay - mStepOfMinute) * mStepDense;
        }
    }

    /**
     * Red packet slot pos is stored as flag pos + 1 in the counter.
     */
    public final boolean checkStepRbGet(int pos) {
        return openDayCounter.isCollected(pos + 1);
    }

    public final void saveStepRbGet(int pos) {
        openDayCounter.setCollected(pos + 1, true);
        // Persisted under the key that updateCurrentStep reads when it first builds the counter.
        new SpHelper(getContext()).putInt("qy_open_day_status", openDayCounter.getDayCount());
    }

    public final void updateCurrentStep() {
        // The counter is built once per fragment instance from the saved value, so later calls
        // reuse the marks set by saveStepRbGet.
        if (openDayCounter == null) {
            openDayCounter = new OpenDayCounter();
            int dayCount = new SpHelper(getContext()).getInt("qy_open_day_status", 0);
            AppLog.log(TAG, "dayCount = " + dayCount);
            openDayCounter.setDayCount(dayCount);
        }

        AppLog.log(TAG, "countBean = " + openDayCounter.getBean());

        mCurrentStep = computeCurrentStep();
        mLayout.tvStepCount.setText(mCurrentStep + "步");
        // The bar is full at 6000 steps, the last target. Below that, 2780 steps gives 2780 * 100
        // / 500 = 556, then 556 / 12 = 46 percent.
        if (mCurrentStep >= 500 * 12) {
            mLayout.stepProgress.setProgress(100);
        } else {
            mLayout.stepProgress.setProgress((mCurrentStep * 100 / 500) / 12);
        }

        for (int i = 0; i < arr_bd_rp.size(); i++) {
            int target = (i + 1) * 1000;
            arr_bd_rp.get(i).tvStep.setText(target + "步");
            // Reached slots get the ready icon; the loop below then overrides collected ones with
            // the done icon, so the two loops must run in this order.
            if (target < mCurrentStep) {
                arr_bd_rp.get(i).rpIcon.setBackgroundResource(R.mipmap.ic_step_fra_rp_sign);
            } else {
                arr_bd_rp.get(i).rpIcon.setBackgroundResource(R.mipmap.ic_step_fra_rp_unsign);
            }
        }

        // 6 matches the number of red packet bindings in arr_bd_rp.
        for (int i = 0; i < 6; i++) {
            if (checkStepRbGet(i)) {
                arr_bd_rp.get(i).rpIcon.setBackgroundResource(R.mipmap.ic_step_fra_rp_do);
            }
        }

    }

    public final void clickStep(int pos) {
        AppLog.log(TAG, "onStepRpClick pos =" + pos);
        AppLog.log(TAG, "onStepRpClick mCurrentStep =" + mCurrentStep);
        // 1，先判断是否达到领取条件
        if ((pos + 1) * 1000 <= mCurrentStep) {
            try {
                // Taps on packets already collected are ignored; otherwise the reward video dialog
                // opens with type 30 and this slot.
                if (!checkStepRbGet(pos)) {
                    showStepRewardDialog(30, pos, "步数红包", "恭喜获得步数红包", "点击领取奖励！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void clickGoodFortune(int pos) {
        AppLog.log(TAG, "onGoodFortuneGetClick pos =" + pos);
        // Only the current tier opens directly; tapping another tier asks whether to take the
        // current one first.
        if (pos == mGoodFortuneIndex) {
            showStepRewardDialog(35, pos, "翻倍红包", "平台福气值达标", "此次奖励翻倍！");
        } else {
            showDialog(mGoodFortuneIndex);
        }
    }

    //福气领取
    public final void showDialog(int pos) {
        // The multiplier shown is the current tier's, and confirming opens type 35 for pos rather
        // than for the card that was tapped.
        mLayout.tvFortuneDialogMsg.setText("是否先领取" + list.get(pos).getTimes() + "倍红包？");
        mLayout.fortuneDialogLayout.setVisibility(View.VISIBLE);
        // The listeners are replaced on each call, so confirm always uses the latest pos.
        mLayout.fortuneDialogCancel.setOnClickListener(v -> mLayout.fortuneDialogLayout.setVisibility(View.GONE));
        mLayout.fortuneDialogConfirm.setOnClickListener(v -> {
            showStepRewardDialog(35, pos, "福气弹窗", "翻倍红包", "平台福气值达标 奖励翻倍！");
            mLayout.fortuneDialogLayout.setVisibility(View.GONE);

        });
    }

    //福气
    public final void updateGoodFortuneButtonView(int pos) {
        // Without configs the index falls back to 0; the size check holds after initData, which
        // adds five tier bindings.
        if (list == null || arr_bd_goodfortune.size() != 5) {
            mGoodFortuneIndex = 0;
            return;
        }
        // pos is the number of claimed tiers from the index response, which makes it the position
        // of the next tier.
        mGoodFortuneIndex = pos;
        for (int i = 0; i < list.size(); i++) {
            MGoodFortuneConfigs.MGoodFortuneConfigsItem vo = list.get(i);
            if (!vo.isStatus()) {
                arr_bd_getitem.get(i).btnGet.setText("预计" + vo.getTarget_time() + "\n" + "达标");
                arr_bd_getitem.get(i).btnGet.setClickable(false);
                arr_bd_getitem.get(i).btnGet.setBackgroundResource(R.drawable.dw_home_btn_undo);
            } else {
                // Example with statuses reached, reached, reached, not, not and pos 1: item 0
                // shows the come-back text, items 1 and 2 are clickable, items 3 and 4 show their
                // target times.
                if (i < pos) {
                    arr_bd_getitem.get(i).btnGet.setClickable(false);
                    arr_bd_getitem.get(i).btnGet.setText("明日继续");
                    arr_bd_getitem.get(i).btnGet.setBackgroundResource(R.drawable.dw_home_btn_undo);
                } else {
                    arr_bd_getitem.get(i).btnGet.setClickable(true);
                    arr_bd_getitem.get(i).btnGet.setText("点击领取");
                    arr_bd_getitem.get(i).btnGet.setBackgroundResource(R.drawable.dw_home_btn_do);
                }
            }
        }
    }

    public final void updateGoodFortuneItem() {
        if (list == null || arr_bd_goodfortune.size() != 5) {
            return;
        }
        // Ends as the index of the last reached tier; with none reached it stays 0.
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            MGoodFortuneConfigs.MGoodFortuneConfigsItem vo = list.get(i);
            arr_bd_getitem.get(i).tvTimes.setText(vo.getTimes() + "倍奖励");
            if (vo.isStatus()) {
                arr_bd_goodfortune.get(i).tvFortuneState.setText("已达标" + "\n" + "可领取翻倍");
                arr_bd_goodfortune.get(i).tvFortuneState.setTextColor(getResources().getColor(R.color.c_step_gree));
                arr_bd_goodfortune.get(i).fortuneIcon.setBackgroundResource(R.mipmap.ic_step_fra_fq_on);
                pos = i;
            } else {
                arr_bd_goodfortune.get(i).tvFortuneState.setText("预计" + vo.getTarget_time() + "\n" + "达标");
                arr_bd_goodfortune.get(i).tvFortuneState.setTextColor(getResources().getColor(R.color.c_666666));
                arr_bd_goodfortune.get(i).fortuneIcon.setBackgroundResource(R.mipmap.ic_step_fra_fq_off_ex);
            }
        }
        // Each reached tier adds 25: a last reached index of 2 gives 75, and with none reached the
        // bar still shows 25.
        mLayout.fortuneProgress.setProgress((pos + 1) * 25);
    }


    public OpenDayCounter openDayCounter;

    /**
     * Handles the tier reward: stores and applies the award, shows the activity's reward dialog
     * with the tier multiplier, then reloads the claimed tiers so the buttons move on.
     */
    private class GoodFortuneCreateCallback extends BaseFragment.BaseCallback<BaseResultBean<MGoodFortuneCreate>> {
        private final StepFtagment fragment;
        private final int type;
        private final int pos;

        public GoodFortuneCreateCallback(StepFtagment fragment, int type, int pos) {
            this.fragment = fragment;
            this.type = type;
            this.pos = pos;
        }

        @Override
        public void onResult(BaseResultBean<MGoodFortuneCreate> bean) {
            if (bean.doesSuccess()) {
                AppLog.log(TAG, "sendVideoLooked 成功");
                fragment.gold = bean.getData().getGold();
                fragment.txq_num = bean.getData().getTxq_num();
                ConfigStore.getInstance().updateCoin(bean.getData().getGold());
                ConfigStore.getInstance().updateTxq(bean.getData().getTxq_num());
                ((MainStepActivity) fragment.getActivity()).showStepRewardDialog(type, String.valueOf(fragment.gold), String.valueOf(fragment.txq_num), fragment.list.get(pos).getTimes());
                // Reloading the index moves mGoodFortuneIndex on to the next tier.
                fragment.loadGoodFortuneIndex();
            } else {
                AppLog.log(TAG, "sendVideoLooked 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "sendVideoLooked 失败");
        }
    }

    /**
     * Handles the step red packet reward after its video; pos is the red packet slot captured at
     * request time.
     */
    private class StepAdAwardCallback extends BaseFragment.BaseCallback<BaseResultBean<MAdAwardCreate>> {
        private final StepFtagment fragment;
        private final int type;
        private final int pos;

        public StepAdAwardCallback(StepFtagment fragment, int type, int pos) {
            this.fragment = fragment;
            this.type = type;
            this.pos = pos;
        }

        @Override
        public void onResult(BaseResultBean<MAdAwardCreate> bean) {
            if (bean.doesSuccess()) {
                AppLog.log(TAG, "onStepVideoBack 成功");
                fragment.gold = bean.getData().getGold();
                fragment.txq_num = bean.getData().getTxq_num();
                ConfigStore.getInstance().updateCoin(bean.getData().getGold());
                ConfigStore.getInstance().updateTxq(bean.getData().getTxq_num());
                fragment.showRewardDialog(type);
                // Marking the slot collected and then redrawing turns its icon to the done state
                // and makes clickStep ignore further taps on it.
                fragment.saveStepRbGet(pos);
                fragment.updateCurrentStep();
            } else {
                AppLog.log(TAG, "onStepVideoBack 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "sendVideoLooked 失败");
        }
    }

    /**
     * Stores the tier configs and ends the pull-to-refresh spinner whether the request succeeded,
     * failed or raised an error.
     */
    private class GoodFortuneConfigsCallback extends BaseFragment.BaseCallback<BaseResultBean<MGoodFortuneConfigs>> {
        private final StepFtagment fragment;

        public GoodFortuneConfigsCallback(StepFtagment fragment, boolean showLoading) {
            super(showLoading);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MGoodFortuneConfigs> bean) {
            if (bean.doesSuccess()) {
                if (bean.doesSuccess()) {
                    AppLog.log(TAG, "getGoodFortuneConfigs success");
                    fragment.list = bean.getData().getList();
                    // The cards are drawn before the index is requested because
                    // updateGoodFortuneButtonView needs list to be set.
                    fragment.updateGoodFortuneItem();
                    fragment.loadGoodFortuneIndex();
                } else {
                    AppLog.log(TAG, "getGoodFortuneConfigs 失败");
                }
            }
            if (fragment.mLayout.swipeRefresh.isRefreshing()) {
                fragment.mLayout.swipeRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "getGoodFortuneConfigs 失败");
            if (fragment.mLayout.swipeRefresh.isRefreshing()) {
                fragment.mLayout.swipeRefresh.setRefreshing(false);
            }
        }
    }

    private class GoodFortuneIndexCallback extends BaseFragment.BaseCallback<BaseResultBean<MGoodFortunesIndex>> {
        private final StepFtagment fragment;

        public GoodFortuneIndexCallback(StepFtagment fragment, boolean showLoading) {
            super(showLoading);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MGoodFortunesIndex> bean) {
            if (bean.doesSuccess()) {
                if (bean.doesSuccess()) {
                    AppLog.log(TAG, "getGoodFortuneIndex success");
                    // The count of claimed entries becomes the position of the next tier.
                    fragment.updateGoodFortuneButtonView(bean.getData().getList().size());
                } else {
                    AppLog.log(TAG, "getGoodFortuneIndex 失败");
                }
            }
        }
    }

    private class RedRainAwardCallback extends BaseFragment.BaseCallback<BaseResultBean<MRedrainSuccessBean>> {
        private final StepFtagment fragment;
        private final int type;

        public RedRainAwardCallback(StepFtagment fragment, boolean showLoading, int type) {
            super(showLoading);
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public void onResult(BaseResultBean<MRedrainSuccessBean> bean) {
            if (bean.doesSuccess()) {
                // Updating sy_num keeps redRainReady and the tip counts in step with the server;
                // mRedrainBean must already be loaded.
                fragment.mRedrainBean.setSy_num(bean.getData().getSy_num());
                fragment.gold = bean.getData().getAward();
                fragment.txq_num = bean.getData().getTxq_num();
                ConfigStore.getInstance().updateCoin(bean.getData().getAward());
                ConfigStore.getInstance().updateTxq(bean.getData().getTxq_num());
                fragment.showRewardDialog(type);
            } else {
                AppLog.log(TAG, "getRedrainData 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "getRedrainData 失败");
        }
    }

    private class RedRainDataCallback extends BaseFragment.BaseCallback<BaseResultBean<CRedrainDataBean>> {
        private final StepFtagment fragment;

        public RedRainDataCallback(StepFtagment fragment, boolean showLoading) {
            super(showLoading);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<CRedrainDataBean> bean) {
            if (bean.doesSuccess()) {
                // Until this runs, mRedrainBean is null and no red rain is offered.
                fragment.mRedrainBean = bean.getData().getRed_rain();
            } else {
                AppLog.log(TAG, "getRedrainData 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "getRedrainData 失败");
        }
    }

    private class TaskInfoCallback extends BaseFragment.SimpleCallback<BaseResultBean<MTaskBubbleData>> {
        private final StepFtagment fragment;

        public TaskInfoCallback(StepFtagment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MTaskBubbleData> bean) {
            if (bean.doesSuccess()) {
                AppLog.log(TAG, "getTaskInfo 成功");
                // Setting the ViewModel value triggers the observer in onViewCreated, which
                // redraws the bubbles.
                fragment.viewModel.setTaskBubbleData(bean.getData());
            } else {
                AppLog.log(TAG, "getTaskInfo 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "getTaskInfo 失败");
        }
    }

    private class SignInfoCallback extends BaseFragment.BaseCallback<BaseResultBean<MSignData>> {
        private final StepFtagment fragment;

        public SignInfoCallback(StepFtagment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MSignData> bean) {
            if (bean.doesSuccess()) {
                AppLog.log(TAG, "getSignInfo 成功");
                // 1 means signed today; any other value leaves the dialog chain free to offer
                // sign-in.
                fragment.signFlag = bean.getData().getSign().getUser().getIsSignToday() == 1;
                fragment.signDay = bean.getData().getSign().getUser().getIsSignDays();
                // The chain runs only once the sign state is known, so its sign-in step sees
                // current values.
                fragment.showPendingLoginSignRedpackDialogs();
            } else {
                AppLog.log(TAG, "getSignInfo 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "getSignInfo 失败");
        }
    }

    private class TaskAwardCallback extends BaseFragment.BaseCallback<BaseResultBean<MAdSuccess>> {
        private final StepFtagment fragment;
        private final int taskScene;

        public TaskAwardCallback(StepFtagment fragment, int taskScene) {
            this.fragment = fragment;
            this.taskScene = taskScene;
        }

        @Override
        public void onResult(BaseResultBean<MAdSuccess> bean) {
            if (bean.doesSuccess()) {
                AppLog.log(TAG, "sendVideoLooked 成功");
                // This award reads amount, whereas the other award callbacks read gold or award.
                fragment.gold = bean.getData().getAmount();
                fragment.txq_num = bean.getData().getTxq_num();
                ConfigStore.getInstance().updateCoin(bean.getData().getAmount());
                ConfigStore.getInstance().updateTxq(bean.getData().getTxq_num());
                // The tasks are reloaded so the bubbles refresh to match the award.
                fragment.loadTaskInfo();
                fragment.showRewardDialog(taskScene);
            } else {
                AppLog.log(TAG, "sendVideoLooked 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "sendVideoLooked 失败");
        }
    }

    /**
     * Mirrors the profile into the ViewModel, which updates the header. It also stores the values
     * in ConfigStore, which onResume reads.
     */
    private class MyCenterCallback extends BaseFragment.BaseCallback<BaseResultBean<MMyCenter>> {
        private final StepFtagment fragment;

        public MyCenterCallback(StepFtagment fragment, boolean showLoading) {
            super(showLoading);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MMyCenter> bean) {
            if (bean.doesSuccess()) {
                AppLog.log(TAG, "getMyCenter 成功");
                // Setting the ViewModel value triggers the header observer in onViewCreated.
                fragment.viewModel.setMyCenter(bean.getData());
                ConfigStore.getInstance().setTodayCoin(bean.getData().getTodaycoin());
                ConfigStore.getInstance().setCredits(bean.getData().getCredits());
                ConfigStore.getInstance().setWelfare(bean.getData().getWelfare());
                ConfigStore.getInstance().setTxqCount(bean.getData().getTxq_num());
                ConfigStore.getInstance().setFragmentNum(bean.getData().getFragment());
            } else {
                AppLog.log(TAG, "getMyCenter 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.log(TAG, "getMyCenter 失败");
        }
    }
}
