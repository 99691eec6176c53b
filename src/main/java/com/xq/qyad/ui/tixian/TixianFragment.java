/*
 * Runs the withdrawal page. It fetches the cash options and splits them into two selectable grids,
 * and for the chosen option it shows the amounts, the coupon-task progress and a withdraw button
 * whose state follows the stored credits, the coupon count and the daily limit. requestTxData
 * hands its reply to bindTxData through TxDataCallback, which fills normalCashList and
 * flhbCashList and then calls updateCashLists and updateWithdrawButton. Once data is bound, one of
 * selectedNormalIndex and selectedFlhbIndex is -1, marking the grid that holds no selection. A tap
 * on the withdraw button goes through tryWithdraw, which may first demand a reward video depending
 * on conditionType; after onReward sets rewarded, onRewardClosed calls doWithdraw. A Handler
 * rotates the tip line every 2 s between onResume and onPause.
 */
package com.xq.qyad.ui.tixian;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.rsl.jsdr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.dt.CTaskSceneBean;
import com.xq.qyad.bean.home.CTxBean;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.task.CAdreportError;
import com.xq.qyad.bean.task.CAdreportReward;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.bean.tx.MTXTips;
import com.xq.qyad.databinding.FragmentTixianBinding;
import com.xq.qyad.ui.BaseFragment;
import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.mine.TxRecordActivity;

import app.nativead.RewardVideoManager;
import app.core.ads.network.AdApi;
import app.core.ads.network.ServiceManager;
import base.module.app.util.AppConfig;
import base.module.app.util.helper.PageJumper;
import base.module.app.util.helper.ToastUtil;
import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import base.module.app.widget.dialog.TxResultDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TixianFragment extends BaseFragment {
    
    /**
     * Set in onCreateView and set to null in onDestroyView. onResume checks it for null before
     * use.
     */
    public FragmentTixianBinding binding;
    /**
     * The last data passed to bindTxData. It stays null until the first accepted getTxData reply,
     * so tryWithdraw returns early while it is null.
     */
    public MTXData txData;
    /**
     * Defaults to 4, which means no video is needed; onViewCreated overwrites it from
     * ConfigStore.
     */
    public int conditionType = 4;
    /**
     * Written only by updateAdRequirement. When true, tryWithdraw shows the video dialog unless
     * rewarded is already set, and TxWithdrawCallback records the day after a successful
     * withdrawal.
     */
    public boolean adRequired;
    /**
     * Set to true by onReward. updateAdRequirement resets it for condition types 1 to 3, and that
     * method runs in every updateWithdrawButton call, so a new grid selection made after watching
     * clears it.
     */
    public boolean rewarded;
    /**
     * Recomputed by updateWithdrawButton; it decides whether txTaskLayout is visible.
     */
    public boolean hasTxqTask = false;
    /**
     * When true, the host activity is cast to MainStepActivity in showMessage and
     * showResultDialog; otherwise it is cast to TixianActivity.
     */
    public boolean isTab = false;
    /**
     * Comes from the "needBack" argument and decides whether the back button is visible and wired.
     */
    public boolean needBack = false;

    /**
     * Created by initTips with new Handler(), which binds it to the calling thread's Looper.
     * onDestroyView removes its pending callbacks and sets it to null.
     */
    public Handler handler;
    public ArrayList<MTXTips.MTXTipBean> tipList;
    /**
     * Index of the tip to show on the next scrollTips call. It wraps to 0 after the last entry.
     */
    public int tipIndex;
    /**
     * A single Runnable instance, so removeCallbacks can match exactly what postDelayed queued.
     */
    public Runnable tipRunnable = this::scrollTips;
    
    /**
     * Filled by bindTxData with every option whose cash_type is not 1. The list is cleared and
     * refilled rather than replaced, so the adapter keeps working on the same list object.
     */
    public ArrayList<MTXData.Cash> normalCashList;
    public ArrayList<MTXData.Cash> flhbCashList;
    /**
     * Position selected in the top grid, or -1 when the selection lies in the bottom grid.
     */
    public int selectedNormalIndex = 0;
    public int selectedFlhbIndex = 0;
    /**
     * Set by onReward so that the next onResume skips requestTxData once. A refresh would rebind
     * the data, and updateAdRequirement would then reset rewarded before onRewardClosed could
     * withdraw.
     */
    public boolean skipRefresh;
    /**
     * Created on the first non-empty list; later data reaches it through updateData.
     */
    public CashAdapter normalAdapter;
    public CashAdapter flhbAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentTixianBinding.inflate(inflater, container, false);
        // Without arguments, both needBack and isTab keep their default of false.
        if (getArguments() != null) {
            needBack = getArguments().getBoolean("needBack");
            isTab = getArguments().getBoolean("isTab");
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        trackDestroy("TixianFragment");
        binding = null;
        // Removing the pending tip runnable stops it from running after binding has become null.
        if (handler != null) {
            handler.removeCallbacks(tipRunnable);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPause("TixianFragment");
        // Pausing stops the tip rotation; onResume restarts it through scrollTips.
        if (handler != null) {
            handler.removeCallbacks(tipRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackResume("TixianFragment");
        // Shows the cached ConfigStore totals at once, before any server reply arrives.
        if (binding != null) {
            binding.txCoinCoin.setText(String.valueOf(ConfigStore.getInstance().getCredits()));
            binding.txCoinTxq.setText(ConfigStore.getInstance().getTxqCount() + "");
            binding.txCoinXj.setText(ConfigStore.getInstance().getMoney() + "元");
        }
        // skipRefresh suppresses exactly one refresh. It is then cleared, so every later resume
        // refreshes again.
        if(!skipRefresh){
            requestTxData();
        }
        skipRefresh = false;
        // Restarts the tip loop. scrollTips does nothing while tipList is null or empty.
        scrollTips();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackCreate("TixianFragment");
        initViews();
        // A pull-to-refresh reloads the data; TxDataCallback stops the spinner in both its success
        // and error paths.
        binding.refresh.setOnRefreshListener(() -> requestTxData());
        // The coupon section and the flhb section are made visible only when is_txq or is_flhb
        // equals 1; otherwise they keep whatever visibility the layout gives them.
        if (ConfigStore.getInstance().getTxConfig().getIs_txq() == 1) {
            binding.txCoinTxqLayout.setVisibility(View.VISIBLE);
        }
        if (ConfigStore.getInstance().getTxConfig().getIs_flhb() == 1) {
            binding.txCoinZsLayout.setVisibility(View.VISIBLE);
            binding.tipFl.setVisibility(View.VISIBLE);
        }
        // Read from ConfigStore each time the view is created, so a change in config takes effect
        // only on a new view.
        conditionType = ConfigStore.getInstance().getConditionType();
    }

    public void initViews() {
        initTips();
        // INVISIBLE keeps the button's space in the layout, which GONE would give up.
        binding.back.setVisibility(needBack ? View.VISIBLE : View.INVISIBLE);
        if (needBack) {
            binding.back.setOnClickListener(this::onBackClick);
        }
        binding.txRecord.setOnClickListener(this::onTxRecordClick);
        binding.txCoinLayout.setOnClickListener(this::onHelpClick);
        binding.txCoinTxqLayout.setOnClickListener(this::onServiceClick);
        binding.txBottomMoneyBtn.setOnClickListener(this::onWithdrawClick);
        binding.txTaskVideoGet.setOnClickListener(this::onAdWithdrawClick);
        binding.txCoinZsLayout.setOnClickListener(this::onShowMaskClick);
        binding.hbGzClose.setOnClickListener(this::onHideMaskClick);

        // Both grids use three columns, and BottomSpaceDecoration adds 20 px below every item.
        binding.txRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.txRecycler.addItemDecoration(new BottomSpaceDecoration());
        binding.txBottomRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.txBottomRecycler.addItemDecoration(new BottomSpaceDecoration());

        // Starts the first load as soon as the views are wired.
        requestTxData();
    }

    private void onBackClick(View v) {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    private void onTxRecordClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getContext(), TxRecordActivity.class);
        startActivity(intent);
    }

    private void onHelpClick(View v) {
        PageJumper.openHelp(getContext());
    }

    private void onServiceClick(View v) {
        PageJumper.openService(getContext());
    }

    private void onWithdrawClick(View v) {
        tryWithdraw();
    }

    private void onAdWithdrawClick(View v) {
        startAdWithdraw();
    }

    private void onShowMaskClick(View v) {
        setMaskVisible(true);
    }

    private void onHideMaskClick(View v) {
        setMaskVisible(false);
    }

    private void onCouponClick(View v) {
        PageJumper.openCoupon(getContext());
    }

    public void requestMyCenter() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // The body is built by buildBody from an empty BaseBean, and MyCenterCallback applies the
        // reply.
        ServiceManager.getInstance().request(adApi.getMyCenter(buildBody(new BaseBean<>())), new MyCenterCallback(this));
    }

    public void requestTxData() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // TxDataCallback passes an accepted reply to bindTxData.
        ServiceManager.getInstance().request(adApi.getTxData(buildBody(new BaseBean<>())), new TxDataCallback(this));
    }


    public final void setMaskVisible(boolean visible) {
        // GONE removes the rules overlay from the layout entirely instead of just hiding it.
        binding.hbGzLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

  
    public final void bindTxData(MTXData data) {
        txData = data;

        // The coin count comes from the reply itself, while the coupon count still comes from
        // ConfigStore.
        binding.txCoinCoin.setText(String.valueOf(data.getCredit()));
        binding.txCoinTxq.setText(ConfigStore.getInstance().getTxqCount() + "");
        String creditContent =data.getCredit_content();
        String rmb ;
        // credit_content is split on "≈" and the second piece is shown. For example, "1000≈0.1元"
        // shows "0.1元"; text without "≈" shows "0元".
        if (creditContent.contains("≈")) {
            String[] split = creditContent.split("≈");
            rmb = split[1];
            binding.txCoinXj.setText(rmb);
        }else {
            binding.txCoinXj.setText("0元");
        }
        binding.txCoinCoinZs.setText(data.getWelfare() + "元");
        binding.txWxAccount.setText("微信客服：" + data.getWxkf());

        ConfigStore.getInstance().setWxKf(data.getWxkf());
        // With a null or empty cash list, the lists, selections, grids, button and WeChat name all
        // keep their earlier state.
        if (data.getCash() != null && data.getCash().size() > 0) {
            // bindTxData always resets the selection to the first option, so any earlier tap is
            // lost on a refresh.
            selectedNormalIndex = 0;
            // The default selection is the first top-list item, or the first bottom-list item when
            // the top list turns out empty.
            selectedFlhbIndex = -1;
            if (normalCashList == null) {
                normalCashList = new ArrayList<>();
            }else {
                normalCashList.clear();
            }
            if(flhbCashList == null){
                flhbCashList = new ArrayList<>();
            }else {
                flhbCashList.clear();
            }
            // Cash type 1 goes to the bottom list, all others to the top list
            for (int i = 0; i < data.getCash().size(); i++) {
                if (data.getCash().get(i).getCash_type() ==1 ){
                    flhbCashList.add(data.getCash().get(i));
                }else {
                    normalCashList.add(data.getCash().get(i));
                }

            }
            if (normalCashList.isEmpty()) {
                selectedNormalIndex = -1;
                selectedFlhbIndex = 0;
            }
            // The lists must be filled before updateWithdrawButton runs, because it reads the
            // selected entry from them.
            updateCashLists();
            updateWithdrawButton();
            MLogin login = ConfigStore.getInstance().getLogin();
            // A null login leaves wxName as it was; a login without WeChat binding hides it.
            if (login != null) {
                if (login.getIs_wx_bind() == 1) {
                    binding.wxName.setText("微信昵称：" + login.getNickname());
                    binding.wxName.setVisibility(View.VISIBLE);
                }else {
                    binding.wxName.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void updateWithdrawButton() {
        MTXData.Cash selectedCash;
        // The selected option is taken from whichever grid's index is not -1.
        if (selectedNormalIndex == -1) {
            if (flhbCashList.isEmpty()) {
                ToastUtil.show("未知错误，请联系客服3");
                return;
            }
            selectedCash = flhbCashList.get(selectedFlhbIndex);
        } else {
            if (normalCashList.isEmpty()) {
                ToastUtil.show("未知错误，请联系客服4");
                return;
            }
            selectedCash = normalCashList.get(selectedNormalIndex);
        }

        // Every time this runs it also refreshes the amount line, the welfare block, the
        // coupon-task row, the ad requirement and the button.
        binding.txBottomMoney.setText(selectedCash.getAmount_rmb() + "元");
        if (ConfigStore.getInstance().getTxConfig().getIs_flhb() == 1) {
            // The actual amount is shown only when is_flhb is 1; INVISIBLE keeps its space
            // otherwise.
            binding.txBottomMoneyAll.setText("实际到账" + selectedCash.getActual_rmb() + "元");
            binding.txBottomMoneyAll.setVisibility(View.VISIBLE);
        } else {
            binding.txBottomMoneyAll.setVisibility(View.INVISIBLE);
        }
        if (ConfigStore.getInstance().getTxConfig().getIs_flhb() == 1) {
            // When welfare_rmb equals actual_rmb, txMoreLayout shows the actual amount; otherwise
            // txMoreEmptyLayout shows the welfare amount.
            if (selectedCash.getWelfare_rmb().equals(selectedCash.getActual_rmb())) {
                binding.txMoreLayoutNum.setText(String.valueOf(selectedCash.getActual_rmb()));
                binding.txMoreLayout.setVisibility(View.VISIBLE);
                binding.txMoreEmptyLayout.setVisibility(View.GONE);
            } else {
                binding.txMoreEmptyLayoutNum.setText(String.valueOf(selectedCash.getWelfare_rmb()));
                binding.txMoreEmptyLayout.setVisibility(View.VISIBLE);
                binding.txMoreLayout.setVisibility(View.GONE);
            }
        }else {
            binding.txMoreEmptyLayout.setVisibility(View.GONE);
            binding.txMoreLayout.setVisibility(View.GONE);
        }
        // The coupon-task row appears only when coupons are enabled in the config and this option
        // carries a txq_task.
        if (ConfigStore.getInstance().getTxConfig().getIs_txq() == 1 && selectedCash.getTxq_task() != null) {
            long txqCount = ConfigStore.getInstance().getTxqCount();
            binding.txTaskTxqNum.setText(selectedCash.getTxq_task().getName());
            // The count is capped at the required number for display. For example, 7 coupons
            // against num 5 shows "5/5" and 100%, while 3 against 5 shows "3/5" and 3*100/5 = 60%.
            if (txqCount > selectedCash.getTxq_task().getNum()) {
                txqCount = selectedCash.getTxq_task().getNum();
            }
            binding.txTaskTxqCount.setText(txqCount + "/" + selectedCash.getTxq_task().getNum());
            binding.txTaskTxqProgress.setProgress((int) (txqCount * 100 / selectedCash.getTxq_task().getNum()));
            binding.txTaskTitle.setText(selectedCash.getAmount_rmb() + "元提现需要满足以下条件");
            // Once the target is met, the button gets an empty listener, so earlier coupon-page
            // clicks stop working; below the target it opens the coupon page.
            if (txqCount >= selectedCash.getTxq_task().getNum()) {
                binding.txTaskTxqGet.setText("已达标");
                binding.txTaskTxqGet.setBackgroundResource(R.drawable.dw_tx_grid_tx_red_un);
                binding.txTaskTxqGet.setOnClickListener(v -> {
                });
            } else {
                binding.txTaskTxqGet.setTextColor(getResources().getColor(R.color.white));
                binding.txTaskTxqGet.setText("领提现券");
                binding.txTaskTxqGet.setBackgroundResource(R.drawable.dw_tx_grid_tx_red);
                binding.txTaskTxqGet.setOnClickListener(this::onCouponClick);
            }
            hasTxqTask = true;
            binding.txTxqLayout.setVisibility(View.VISIBLE);
        } else {
            hasTxqTask = false;
            binding.txTxqLayout.setVisibility(View.GONE);
        }
        // Running this here means every selection change recomputes adRequired and, for condition
        // types 1 to 3, clears rewarded.
        updateAdRequirement();
        if (adRequired) {
            binding.txVideoLayout.setVisibility(View.GONE);
        } else {
            binding.txVideoLayout.setVisibility(View.GONE);
        }
        if (hasTxqTask) {
            binding.txTaskLayout.setVisibility(View.VISIBLE);
        } else {
            binding.txTaskLayout.setVisibility(View.GONE);
        }
        // The checks run in order and the first match wins. The daily limit comes first: txflag 3
        // with today_txflag 3 gives 0, so the button is locked for today whatever option is
        // chosen.
        if (txData.getTxflag() - txData.getToday_txflag() <= 0) {
            binding.txBottomMoneyBtn.setText("明日再来");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        } else if (selectedCash.getCash_type()==1&&ConfigStore.getInstance().getCredits()<selectedCash.getAmount()){
            binding.txBottomMoneyBtn.setText("金币不足");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        }  else if (selectedCash.getCash_type()==2&&ConfigStore.getInstance().getTxConfig().getIs_txq() == 1 && selectedCash.getTxq_task() != null && ConfigStore.getInstance().getTxqCount() < selectedCash.getTxq_task().getNum()) {
            binding.txBottomMoneyBtn.setText("提现券不足");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        } else if (selectedCash.getCash_type()==3&&ConfigStore.getInstance().getCredits()<selectedCash.getAmount()) {
            binding.txBottomMoneyBtn.setText("金币不足");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        }else if (selectedCash.getCash_type()==3&&ConfigStore.getInstance().getTxConfig().getIs_txq() == 1 && selectedCash.getTxq_task() != null && ConfigStore.getInstance().getTxqCount() < selectedCash.getTxq_task().getNum()){
            binding.txBottomMoneyBtn.setText("提现券不足");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        } else {
            // Only when none of the checks above applies is the button red and clickable.
            binding.txBottomMoneyBtn.setText("提现");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_red);
            binding.txBottomMoneyBtn.setClickable(true);
        }
    }

    public final void updateCashLists() {
        // An empty grid is hidden, and its adapter, if any, keeps its old list reference.
        if (normalCashList.isEmpty()) {
            binding.txRecycler.setVisibility(View.GONE);
        } else {
            if (normalAdapter == null) {
                // Tapping a top-grid item selects it and sets the bottom index to -1, so only one
                // grid shows a highlight.
                normalAdapter = new CashAdapter(normalCashList, new CashSelectListener() {
                    @Override
                    public void onCashSelected(int position) {
                        selectedNormalIndex = position;
                        selectedFlhbIndex = -1;
                        refreshCashViews();
                    }
                }, true);
                binding.txRecycler.setAdapter(normalAdapter);
            } else {
                normalAdapter.updateData(normalCashList);
            }
            binding.txRecycler.setVisibility(View.VISIBLE);
        }

        if (flhbCashList.isEmpty()) {
            binding.txBottomRecycler.setVisibility(View.GONE);
        } else {
            if (flhbAdapter == null) {
                // The mirror of the top-grid listener: a tap here selects in the bottom grid and
                // clears the top index.
                flhbAdapter = new CashAdapter(flhbCashList, new CashSelectListener() {
                    @Override
                    public void onCashSelected(int position) {
                        selectedFlhbIndex = position;
                        selectedNormalIndex = -1;
                        refreshCashViews();
                    }
                }, false);
                binding.txBottomRecycler.setAdapter(flhbAdapter);
            } else {
                flhbAdapter.updateData(flhbCashList);
            }
            binding.txBottomRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the ad closes. It redraws the video-task row, and it withdraws only if onReward
     * fired before the close.
     */
    public final void onRewardClosed() {
        updateTaskUI();
        if (rewarded) {
            doWithdraw();
        }
    }

    public final void refreshCashViews() {
        // Both grids are redrawn, because a tap in one grid removes the highlight from the other.
        if (normalAdapter != null) {
            normalAdapter.notifyDataSetChanged();
        }
        if (flhbAdapter != null) {
            flhbAdapter.notifyDataSetChanged();
        }
        updateWithdrawButton();
    }

    public final void sendAdReportError(int errorCode, String errorMsg, String extra) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // The callback only logs the outcome, and the false flag is passed to its constructor.
        ServiceManager.getInstance().request(adApi.reportAdError(buildBody(new CAdreportError(errorMsg, errorCode, extra))), new AdReportErrorCallback(this, false));
    }

    public final void sendAdRewardReport(int action) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // Callers pass action 1 when the reward is granted and action 2 when the ad is clicked;
        // scene 19 is fixed.
        ServiceManager.getInstance().request(adApi.reportAdReward(buildBody(new CAdreportReward(19, action))), new AdReportShowCallback(this));
    }

    public final void doWithdraw() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        MTXData.Cash selectedCash;
        // Uses the same selection rule as updateWithdrawButton, then sends only the option's
        // cash_id.
        if (selectedNormalIndex == -1) {
            if (flhbCashList.isEmpty()) {
                ToastUtil.show("未知错误，请联系客服1");
                return;
            }
            selectedCash = flhbCashList.get(selectedFlhbIndex);
        } else {
            if (normalCashList.isEmpty()) {
                ToastUtil.show("未知错误，请联系客服2");
                return;
            }
            selectedCash = normalCashList.get(selectedNormalIndex);
        }
        // The selected Cash object is handed to the callback so the success dialog can show its
        // actual amount.
        ServiceManager.getInstance().request(adApi.withdraw(buildBody(new CTxBean(selectedCash.getCash_id()))), new TxWithdrawCallback(this, selectedCash));
    }

 
    public final void sendVideoLooked(String ecpm) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // Sends the ecpm string that onReward also saved in ConfigStore.
        ServiceManager.getInstance().request(adApi.reportTaskScene(buildBody(new CTaskSceneBean(19, ecpm))), new VideoLookedCallback(this, false));
    }

    /**
     * The date is stored as year * 1000 + day of the year, so the same day number in a later
     * month does not count as today.
     */
    public final void saveTodayDate() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        AppPrefs.saveTxDay(day);
    }

    public final boolean isTodayMarked() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        // The value is built the same way as in saveTodayDate, so this is true only when
        // saveTodayDate ran earlier on the same calendar day.
        int storedDay = AppPrefs.getTxDay();
        return day == storedDay;
    }

    public final void showMessage(String message, int scene) {
        // The host activity is cast by the isTab flag; a host of any other type raises
        // ClassCastException.
        if (isTab) {
            if (AppConfig.isMainApp) {
                ((MainStepActivity) getActivity()).showRewardDialog(message, scene);
            } else {
                ((MainStepActivity) getActivity()).showRewardDialog(message, scene);
            }
        } else {
            ((TixianActivity) getActivity()).showRewardDialog(message, scene);
        }
    }

    public final void showResultDialog(String title, String buttonText, String rewardText, int scene) {
        // The same cast rule as showMessage, but the call goes to the host's showRewardFullAd.
        if (isTab) {
            if (AppConfig.isMainApp) {
                ((MainStepActivity) getActivity()).showRewardFullAd(title, buttonText, rewardText, scene);
            } else {
                ((MainStepActivity) getActivity()).showRewardFullAd(title, buttonText, rewardText, scene);
            }
        } else {
            ((TixianActivity) getActivity()).showRewardFullAd(title, buttonText, rewardText, scene);
        }
    }

    public final void showRewardVideo(boolean needAd) {
        // Ad events are routed back to this fragment through the listener; 19 is passed as the
        // scene.
        RewardVideoManager.getInstance().showRewardVideo(getActivity(), new RewardVideoManager.RewardListener() {
            @Override
            public void onRewardFailed(int code, String adsCode, String errorMsg) {
                // Loading is hidden when playback starts or when the ad fails. The failure is
                // reported with code 9, the ad code and the error text.
                hideLoading();
                sendAdReportError(9, adsCode, errorMsg);
            }

            @Override
            public void onReward(ATAdInfo info) {
                // Besides sending the reward report, this marks the video as watched and guards
                // the flag against a refresh on resume.
                sendAdRewardReport(1);
                skipRefresh = true;
                rewarded = true;
                String ecpm = String.valueOf(info.getEcpm());
                ConfigStore.getInstance().saveEcpm(ecpm);
                sendVideoLooked(ecpm);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                // The withdrawal happens here, on close, rather than in onReward. The manager's
                // callback is then removed so a later ad does not reach this listener.
                onRewardClosed();
                RewardVideoManager.getInstance().removeRewardCallBack();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                // Clicks inside the ad are reported as action 2.
                sendAdRewardReport(2);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                hideLoading();
            }
        }, 19);
    }

    public final void startAdWithdraw() {
        // The ad is requested first and the loading view appears next; one of the listener
        // callbacks hides it again.
        showRewardVideo(true);
        showLoading();
    }

    public final void updateTaskUI() {
        // Shows the single video task as done (1/1) or still to do (0/1). The "get" button becomes
        // clickable only while the task is not done.
        if (rewarded) {
            binding.txTaskVideoProgress.setProgress(100);
            binding.txTaskVideoCount.setText("1/1");
            binding.txTaskVideoGet.setText("已完成");
            binding.txTaskVideoGet.setClickable(false);
        } else {
            binding.txTaskVideoProgress.setProgress(0);
            binding.txTaskVideoCount.setText("0/1");
            binding.txTaskVideoGet.setText("去完成");
            binding.txTaskVideoGet.setClickable(true);
        }
    }

    public final void tryWithdraw() {
        // Before the first data reply (or after a failed one) there is nothing to withdraw.
        if (txData == null) return;
        // A reply with an empty weixin field opens the WeChat binding page instead of withdrawing.
        if(TextUtils.isEmpty(txData.getWeixin())){
            PageJumper.openBindWechat(getContext());
            return;
        }
        // A video is demanded only when adRequired is set and no reward has been recorded since
        // the last updateAdRequirement.
        if (adRequired && !rewarded) {
            showRewardDialog("视频提现", "看完视频", "即可提现成功", 19);
        } else {
            doWithdraw();
        }
    }

    public final void showRewardDialog(String title, String buttonText, String rewardText, int scene) {
        // The dialog is a view added to rootView and sized to the full screen, not a separate
        // window.
        TxResultDialog resultDialog = new TxResultDialog(getContext());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        resultDialog.setLayoutParams(params);
        resultDialog.setResultListener(new TxResultDialog.ResultListener() {
            @Override
            public void onConfirm() {
                // Both buttons remove the dialog view; confirm then starts the reward video.
                binding.rootView.removeView(resultDialog);
                startAdWithdraw();
            }

            @Override
            public void onCancel() {
                binding.rootView.removeView(resultDialog);
            }
        }, scene);
        resultDialog.setContent(title, buttonText, rewardText);
        binding.rootView.addView(resultDialog);
    }

    // Decides from the configured condition type whether a reward video must be watched before withdrawing
    public final void updateAdRequirement() {
        // Type 4 never requires a video. Type 3 always requires one. Type 2 requires one unless a
        // video withdrawal was already recorded today, for example after one recorded yesterday.
        // Type 1 requires one while the stored day is 0. Any other value requires none. Types 1 to
        // 3 also clear rewarded.
        if (conditionType == 4) {
            adRequired = false;
        } else if (conditionType == 3) {
            adRequired = true;
            rewarded = false;
        } else if (conditionType == 2) {
            adRequired = !isTodayMarked();
            rewarded = false;
        } else if (conditionType == 1) {
            adRequired = AppPrefs.getTxDay() == 0;
            rewarded = false;
        } else {
            adRequired = false;
        }
    }

  
    /**
     * Shows the nickname and title of the entry at the current index, moving on to the next,
     * wrapping at the end, then reschedules itself every 2 s. After a full cycle the list is
     * reloaded from ConfigStore.
     */
    public final void scrollTips() {
        if (tipList != null && tipList.size() > 0) {
            // Nickname and title are joined with no separator.
            binding.tips.setText(tipList.get(tipIndex).getNickname() + tipList.get(tipIndex).getTitle());
            tipIndex++;
            if (tipIndex >= tipList.size()) {
                tipIndex = 0;
                // Reloading after each full pass picks up new tips. If the reloaded list is empty,
                // the next call finds nothing to do, so the loop stops.
                tipList = ConfigStore.getInstance().getTipList();
            }
            // Removing the pending runnable first keeps only one timer alive when onResume and
            // initTips both call this method.
            handler.removeCallbacks(tipRunnable);
            handler.postDelayed(tipRunnable, 2000);
        }
    }

    public final void initTips() {
        tipList = ConfigStore.getInstance().getTipList();
        // The handler survives pauses but not onDestroyView; a new view creates a new one here.
        if (handler == null) {
            handler = new Handler();
        }
        // Every new view starts from the first tip; scrollTips shows it at once and advances the
        // index.
        tipIndex = 0;
        if (tipList.size() > 0) {
            scrollTips();
            binding.tips.setVisibility(View.VISIBLE);
        } else {
            binding.tips.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so onBindViewHolder can read the fragment's selected indices directly to
     * draw the highlight.
     */
    public class CashAdapter extends RecyclerView.Adapter<CashAdapter.CashViewHolder> {
        /**
         * true links the adapter to selectedNormalIndex, false to selectedFlhbIndex.
         */
        public boolean isNormalList;
        public List<MTXData.Cash> cashList;
        public CashSelectListener listener;

        public CashAdapter(List<MTXData.Cash> cashList, CashSelectListener listener, boolean isNormalList) {
            this.cashList = cashList;
            this.listener = listener;
            this.isNormalList = isNormalList;
        }

        private void onItemClick(int position, View view) {
            if (listener != null) {
                listener.onCashSelected(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CashViewHolder holder, int position) {
            MTXData.Cash cash = cashList.get(position);
            CashViewHolder.getAmountText(holder).setText(cash.getAmount_rmb() + "元");
            CashViewHolder.getStatusText(holder).setText(cash.getContent());
            // The listener captures the position at bind time; notifyDataSetChanged rebinds the
            // items, so the captured positions stay current after each data change.
            CashViewHolder.getRootLayout(holder).setOnClickListener(v -> onItemClick(position, v));
            // tips_type 2 gets the red status background; every other value gets the plain one.
            if (cash.getTips_type() == 2) {
                CashViewHolder.getStatusText(holder).setBackgroundResource(R.drawable.dw_tx_grid_tx_status_red);
            } else {
                CashViewHolder.getStatusText(holder).setBackgroundResource(R.drawable.dw_tx_grid_tx);
            }
            // Type 2 options that carry a task show their coupon requirement; all others show the
            // amount in coins.
            if (cash.getCash_type() == 2 && cash.getTxq_task() != null) {
                CashViewHolder.getCoinText(holder).setText("提现券X" + cash.getTxq_task().getNum());
            } else {
                CashViewHolder.getCoinText(holder).setText("约" + cash.getAmount() + "金币");
            }
            if (isNormalList == true) {
                if (selectedNormalIndex == position) {
                    CashViewHolder.getRootLayout(holder).setBackgroundResource(R.drawable.dw_tx_grid_do);
                } else {
                    CashViewHolder.getRootLayout(holder).setBackgroundResource(R.drawable.dw_tx_grid_un);
                }
            } else if (selectedFlhbIndex == position) {
                CashViewHolder.getRootLayout(holder).setBackgroundResource(R.drawable.dw_tx_grid_do);
            } else {
                CashViewHolder.getRootLayout(holder).setBackgroundResource(R.drawable.dw_tx_grid_un);
            }
        }

        @NonNull
        @Override
        public CashViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx_grid, parent, false);
            return new CashViewHolder(itemView);
        }

        public void updateData(List<MTXData.Cash> newList) {
            // The new list replaces the reference, and the whole grid is rebound.
            cashList = newList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return cashList == null ? 0 : cashList.size();
        }

        public class CashViewHolder extends RecyclerView.ViewHolder {
            public TextView amountText;
            public TextView statusText;
            public TextView coinText;
            public RelativeLayout rootLayout;

            public CashViewHolder(@NonNull View itemView) {
                super(itemView);
                amountText = itemView.findViewById(R.id.tx_grid_m);
                coinText = itemView.findViewById(R.id.tx_grid_jb);
                statusText = itemView.findViewById(R.id.status);
                rootLayout = itemView.findViewById(com.kwad.sdk.R.id.root);
            }

            public static TextView getAmountText(CashViewHolder holder) {
                return holder.amountText;
            }

            public static TextView getStatusText(CashViewHolder holder) {
                return holder.statusText;
            }

            public static RelativeLayout getRootLayout(CashViewHolder holder) {
                return holder.rootLayout;
            }

            public static TextView getCoinText(CashViewHolder holder) {
                return holder.coinText;
            }
        }
    }


    /**
     * The index passed is the position inside the grid that was tapped.
     */
    public interface CashSelectListener {
        void onCashSelected(int index);
    }

    public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 20 px gap below each item; the value is in pixels, so the gap's visual size
            // depends on screen density.
            outRect.set(0, 0, 0, 20);
        }
    }
}
