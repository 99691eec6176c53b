/*
 * Hosts the four bottom tabs and the ad-driven reward flows around them. onCreate fires the
 * startup requests, preloads ads and starts location or asks for it. Each reply comes back through
 * a ResultCallback subclass that writes into this activity's public fields or into ConfigStore.
 * The fast-app config is applied only once both the config list (from initTabs) and the city (from
 * the reverse-geocode reply) are set, in whichever order they arrive. The shared field scene picks
 * the cached ball, the point type and the window that overlays attach to, while fragmentTag
 * decides where onRewardEarned sends a reward, so it must be set before an ad is shown.
 */
package com.xq.qyad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.core.api.ATAdInfo;
import com.baidu.mobads.sdk.api.AppActivity;
import com.rsl.jsdr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.CTaskSceneBean;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.bean.dt.CTaskBall;
import com.xq.qyad.bean.dt.MTaskBall;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.bean.task.CReportDaily;
import com.xq.qyad.databinding.ActivityMain2Binding;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.dialog.RewardStepRewardDialogActivity;
import com.xq.qyad.ui.mine.MineFragment;
import com.xq.qyad.ui.step.StepFtagment;
import com.xq.qyad.ui.task.NewsPointView;
import com.xq.qyad.ui.task.TaskFragment;
import com.xq.qyad.ui.tixian.TixianFragment;

import app.common.core.util.StatusBarUtil;
import app.main.core.ad.BannerAdManager;
import app.main.core.ad.FeedAdManager;
import app.nativead.NativeAdManager;
import app.nativead.RewardVideoManager;
import app.main.core.event.AppBackOrFrontEvent;
import app.main.core.event.PointScrollEvent;
import app.main.core.event.PointVideoEvent;
import app.main.core.event.PointViewEvent;
import app.main.core.event.RewardDialogEvent;
import app.main.core.event.ShowPointEvent;
import app.main.core.event.TabChangeEvent;
import app.main.core.event.VideoLookedEvent;
import app.main.core.event.VideoRewardClickEvent;
import app.core.ads.util.AnalyticsHost;
import app.main.core.helper.LoadingDialog;
import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import app.main.core.helper.util.DensityUtil;
import app.main.core.helper.util.UpdateHelper;
import app.core.ads.network.AdApi;
import app.core.ads.network.ServiceManager;
import app.main.core.tab.BottomTabItem;
import app.main.core.view.widget.LoadingView;
import app.main.core.view.widget.RedPacketView;
import base.module.app.widget.dialog.TxResultDialog;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainStepActivity extends BaseAdActivity {
    private static final String TAG = "MainStepActivity";
    /** The reverse-geocode address of lookupCity (a system property). */
    public static final String REGEO_PROPERTY = "stepapp.regeo";

    public ActivityMain2Binding binding;
    public NewsPointView pointView;

    /**
     * Indexed like the tabs: 0 StepFtagment, 1 TaskFragment, 2 TixianFragment, 3 MineFragment.
     * onRewardEarned and the tab listener cast entries by these positions.
     */
    public ArrayList<Fragment> fragments;

    /**
     * Tab reselected by onNewIntent; an intent without extras keeps the previous value.
     */
    public int tabIndex = 0;

    /**
     * Routes the next earned reward in onRewardEarned: fra_0, fra_task, point, fra_video or
     * fra_dy. The openTab methods, showPoint and onVideoRewardClick set it, and dismissPoint
     * clears it.
     */
    public String fragmentTag;
    /**
     * Scene handed to the fragment's reward handler together with the tag.
     */
    public int fragmentIndex;

    /**
     * Cached balls for scenes 1, 2 and 3. fetchTaskBall reuses a cached ball instead of sending a
     * request, and the ball's listener writes newer states back here.
     */
    public MTaskBall taskBall, stepBall, txBall;

    /**
     * White cover added while the app is in the background; null when none is shown.
     */
    public View backView;

    public LoadingDialog progressDialog;

    //地图定位服务
    public LocationManager locationManager;
    public LocationListener locationListener;
    public LoadingView loadingView;
    //城市
    public String city;
    //极速版配置
    public ArrayList<MFastAppConfig.MFastAppConfigItem> fastAppConfigs;

    // 0首页 1赚赚 2提现 3我的
    public NavigationController tabStrip;

    /**
     * Time in milliseconds when the app last went to the background.
     */
    public long backTime;

    /**
     * Info of the latest reward ad, read for its eCPM in onRewardEarned and cleared after each
     * reward.
     */
    public ATAdInfo adInfo;

    /**
     * For values other than 1, 2 and 3 the point type is 10, no ball is cached, and overlays go on
     * AppActivity's window.
     */
    public int scene;

    // region fragment相关的数据

    public final int getPointType() {
        // Maps scene to a point type: 3 gives 12, 2 gives 11, and 1 or any other value gives 10.
        int pointType = 10;
        if (scene == 3) {
            pointType = 12;
        } else if (scene == 2) {
            pointType = 11;
        } else {
            pointType = 10;
        }
        return pointType;
    }

    public final void initFragments() {
        // Builds new fragment instances on every call and replaces the list that the tab listener
        // reads.
        fragments = new ArrayList<>();
        fragments.add(new StepFtagment());
        fragments.add(new TaskFragment());
        TixianFragment tixianFragment = new TixianFragment();
        Bundle b = new Bundle();
        // The tab instance carries needBack false and isTab true in its arguments.
        b.putBoolean("needBack", false);
        b.putBoolean("isTab", true);
        tixianFragment.setArguments(b);
        fragments.add(tixianFragment);
        fragments.add(new MineFragment());

    }

    public final void initFirstFragment() {
        // Adds fragment 0 directly instead of going through the tab listener, so the first tab
        // raises no TabChangeEvent and no sign dialog.
        if (fragments != null && fragments.get(0) != null) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.add(R.id.frameLayout, fragments.get(0));
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved.
            mFragmentTransaction.commitAllowingStateLoss();
        } else {
            tabStrip.setSelect(0);
        }
    }

    public final void selectTab(int index) {
        // Indices outside 0 to 3, the four tabs, are ignored.
        if (index < 0 || index >= 4)
            return;
        tabStrip.setSelect(index);
    }

    //endregion

    public final void showLoadingDialog() {
        Activity mAc;
        // Scene 3 shows the dialog on this activity. Other scenes use AppActivity.getActivity(),
        // the same window that showPoint uses for them.
        if (scene == 3) {
            mAc = this;
        } else {
            mAc = AppActivity.getActivity();
        }

        // Each call replaces the field with a new dialog, so dismissDialog closes only the latest
        // one.
        progressDialog = new LoadingDialog(mAc, R.style.CustomDialog);
        progressDialog.show();
    }

    /**
     * onAdShow calls this, so the loading dialog stays up until the ad appears.
     */
    public final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Requests network-provider fixes with no minimum time or distance, and unregisters after the
     * first fix (or at onDestroy), so each call yields at most one city lookup.
     */
    public final void startLocation() {
        // 初始化定位管理器和监听器
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                // The first fix starts the city lookup and then removes this listener.
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                AppLog.log(TAG, "GAODEMAP -- Location   Latitude: " + latitude + ", Longitude: " + longitude);
                lookupCity(latitude, longitude);
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                AppLog.log(TAG, "GAODEMAP -- onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                AppLog.log(TAG, "GAODEMAP -- onProviderEnabled provider = " + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                AppLog.log(TAG, "GAODEMAP -- onProviderDisabled provider = " + provider);
            }
        };

        // 注册定位监听器
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location stops here only when neither fine nor coarse permission is granted; either
            // one is enough to go on.
            AppLog.log(TAG, "GAODEMAP -- stop = ");
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        AppLog.log(TAG, "GAODEMAP -- start = ");
    }

    /**
     * Returns the cached ball for scene 1, 2 or 3, or null for any other scene and for a scene
     * that has no ball yet.
     */
    public final MTaskBall getBallForScene() {
        if (scene == 1) {
            return stepBall;
        } else if (scene == 2) {
            return taskBall;
        } else if (scene == 3) {
            return txBall;
        }
        return null;
    }

    public final void bindViewListeners() {
        binding.bannerLayout.setVisibility(View.VISIBLE);
        // Shows the banner area and loads a native ad into its self-render view.
        initNativeAd(binding.bannerAdView, binding.bannerAdView.findViewById(R.id.self_render_view));
        loadNativeAd(24);
        binding.bannerClose.setOnClickListener(this::hideBanner);
        // The action button closes RewardVideoManager's current item, while the close button only
        // hides the banner.
        binding.bannerAction.setOnClickListener(v -> {
            RewardVideoManager.getInstance().close();
        });
    }

    private void hideBanner(View v) {
        binding.bannerLayout.setVisibility(View.GONE);
    }

    /**
     * Compares the date as year * 1000 + day of the year, so the same day number in a different
     * month does not count as a match.
     */
    public final boolean isSameDay() {
        Calendar now = Calendar.getInstance();
        // DAY_OF_YEAR is at most 366, so year * 1000 + day can never collide with a day of another
        // year.
        int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        // The last-check day is read from AppPrefs; this method never writes it.
        int lastDay = AppPrefs.getLastUpdateCheckDay();
        return day == lastDay;
    }

    /**
     * Uses request code 10081, which keeps its result apart from the 10086 used by the reward
     * screens below.
     */
    public void showRewardDialog(String title, int scene) {
        Intent i = new Intent();
        i.setClass(this, RewardDialogAdActivity.class);
        i.putExtra("title", title);
        i.putExtra("scene", scene);
        i.putExtra("onlyShow", false);
        startActivityForResult(i, 10081);
    }

    public void showRewardFullAd(String title, String des, String rp, int scene) {
        Intent i = new Intent();
        i.setClass(this, RewardAdFullActivity.class);
        i.putExtra("title", title);
        i.putExtra("des", des);
        i.putExtra("rp", rp);
        i.putExtra("scene", scene);
        startActivityForResult(i, 10086);
    }

    public void showStepRewardDialog(int type, String coin, String txQuan, String doubleBei) {
        Intent i = new Intent();
        i.setClass(this, RewardStepRewardDialogActivity.class);
        i.putExtra("coin", coin);
        i.putExtra("scene", type);
        i.putExtra("txq", txQuan);
        i.putExtra("doubleBeishu", doubleBei);
        startActivityForResult(i, 10086);
    }

    /**
     * Same screen as showCoinRewardFullAd, with an empty app name and an empty phone fragment
     * number.
     */
    public void showCoinReward(int scene, String coin, String txq) {
        showCoinRewardFullAd(scene, coin, txq, "", "");
    }

    public void showCoinRewardFullAd(int scene, String coin, String txq, String appName, String phoneFragmentNum) {
        Intent i = new Intent();
        i.setClass(this, RewardAdFullActivity.class);
        i.putExtra("coin", coin);
        i.putExtra("txq", txq);
        i.putExtra("scene", scene);
        i.putExtra("appName", appName);
        i.putExtra("phoneFragmentNum", phoneFragmentNum);

        startActivityForResult(i, 10086);
    }

    /**
     * The scene and tag are stored before the ad starts, so the reward callback of that ad knows
     * where to deliver.
     */
    public void openTabWithScene(int scene, String tag) {
        fragmentIndex = scene;
        fragmentTag = tag;
        showRewardAd(this, "", scene);
    }

    /**
     * Same ordering as openTabWithScene, but starts a full-screen ad.
     */
    public void openFragmentTab(int scene, String tag) {
        fragmentIndex = scene;
        fragmentTag = tag;
        showFullScreenAd(scene);
    }

    /**
     * Same ordering, passing the txq and scene values to the reward ad.
     */
    public void openTabWithParams(int scene, String tag, String txq, String adapSceneKey, String adapSceneStep) {
        fragmentIndex = scene;
        fragmentTag = tag;
        showRewardAdWithParams(this, txq, adapSceneKey, adapSceneStep, scene);
    }

    /**
     * With no ball on screen it shows the cached ball for the new scene or fetches one. With a
     * ball already shown it only refreshes it with the scene key.
     */
    public final void setSceneAndShowPoint(int scene, String adapSceneKey) {
        this.scene = scene;
        if (pointView == null) {
            fetchTaskBall();
        } else {
            pointView.refresh(adapSceneKey);
        }
    }

    public final BottomTabItem createTabItem(int resId, String title) {
        BottomTabItem tabItem = new BottomTabItem(this);
        tabItem.init(resId, title);
        return tabItem;
    }

    public final void initTabs() {
        // The base config's fast-app list (none without a config) waits here for the city.
        fastAppConfigs = ConfigStore.getInstance().getFastAppList();
        // If the city arrived first, the config is applied now; otherwise lookupCity applies it
        // when the city arrives.
        applyCityIfReady();
        // The fragments must exist before initBottomTabs, because its initFirstFragment adds
        // fragment 0.
        initFragments();
        initBottomTabs();
    }

    public final void initBottomTabs() {
        PageNavigationView.CustomBuilder navigationBuilder = binding.tabNavigation.custom();
        navigationBuilder.addItem(createTabItem(R.string.icon_home, "首页"));
        navigationBuilder.addItem(createTabItem(R.string.icon_task, "赚赚"));
        navigationBuilder.addItem(createTabItem(R.string.icon_tx, "提现"));

        navigationBuilder.addItem(createTabItem(R.string.icon_mine, "我的"));

        // build() returns the controller that selectTab and initFirstFragment later use.
        tabStrip = navigationBuilder.build();
        tabStrip.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int oldIndex) {
                AnalyticsHost.AnalyticsTracker.getInstance().track(TAG, "BottomTab", "CLICK", index, "TO-" + index, "", oldIndex + "");
                // Assumes the four fragments match the four tab items one to one.
                Fragment fragment = fragments.get(index);
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // An added fragment is shown and gets onResume called directly. A new fragment
                    // is added and shown in the same transaction.
                    if (fragment.isAdded()) {
                        fragmentTransaction.show(fragment);
                        fragment.onResume();
                    } else {
                        fragmentTransaction.add(R.id.frameLayout, fragment);
                        fragmentTransaction.show(fragment);
                    }
                    // The old tab's fragment gets onPause and is hidden rather than removed, so
                    // its state is kept for the next visit.
                    fragments.get(oldIndex).onPause();
                    fragmentTransaction.hide(fragments.get(oldIndex));

                    fragmentTransaction.commitAllowingStateLoss();
                }

                // Other listeners learn of the switch through EventBus once the commit is queued.
                EventBus.getDefault().post(new TabChangeEvent(index, oldIndex));

                // Returning to tab 0 asks the step page to show its sign dialog.
                if (index == 0) {
                    ((StepFtagment) fragments.get(0)).showSignDialog();
                }
            }

            @Override
            public void onRepeat(int index) {
            }
        });
        initFirstFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request goes out, so the @Subscribe handlers are live for early
        // events; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        binding = ActivityMain2Binding.inflate(getLayoutInflater());
        StatusBarUtil.initStatusBar(this);
        setContentView(binding.getRoot());

        // check tx tips
        requestTxTips();
        // The account comes first: LoginCallback goes on to the tabs, whose step page reads it.
        requestLogin();
        // check update
        requestVersion();

        // other configs
        requestDoubleConfig();

        //通知后台当日日活
        sendDailyReport();

        // Feed, banner and native ads are preloaded at startup, before any page needs them.
        FeedAdManager.getInstance().preload(false, this);
        BannerAdManager.getInstance().preload(false, this);
        NativeAdManager.getInstance().requestNativeAd(false);

        // 定位（极速版看城市）：已有权限则直接定位，否则请求，结果回到 1980
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION}, 1980);
        }
    }

    /**
     * Reuses a stored base config when there is one. Otherwise it requests one, and that callback
     * builds the tabs whatever the outcome.
     */
    public final void showTabs() {
        if (ConfigStore.getInstance().hasBaseConfig()) {
            initTabs();
        } else {
            getBaseConfig();
        }
    }

    // start 请求方法

    /**
     * 请求配置信息
     */
    public final void getBaseConfig() {
        // Passes true for the loading placeholder, unlike requestDoubleConfig.
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getBaseConfig(getRequestBody(new BaseBean())),
                new BaseConfigCallback(MainStepActivity.this, true));
    }

    public final void requestDoubleConfig() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getDoubleConfig(getRequestBody(new BaseBean())),
                new DoubleConfigCallback(MainStepActivity.this, false));
    }

    public final void fetchTaskBall() {
        // A cached ball for the scene is shown without a request. Otherwise the scene is sent with
        // an empty key, and TaskBallCallback stores and shows the reply.
        if (getBallForScene() != null) {
            showPoint(getBallForScene());
            return;
        }

        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getTaskFloatBall(getRequestBody(new CTaskBall(scene, ""))),
                new TaskBallCallback(MainStepActivity.this));
    }

    public final void requestLogin() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getLogin(getRequestBody(new BaseBean())),
                new LoginCallback(MainStepActivity.this));
    }

    public final void requestTxTips() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getTxTips(getRequestBody(new BaseBean())),
                new TxTipsCallback(MainStepActivity.this));
    }

    public final void requestVersion() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getVersion(getRequestBody(new BaseBean())),
                new VersionCallback(MainStepActivity.this));
    }

    /**
     * Sends the CReportDaily body as its constructor builds it; the reply is only logged.
     */
    public final void sendDailyReport() {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.sendDailyReport(getRequestBody(new CReportDaily())),
                new DailyReportCallback(MainStepActivity.this));
    }

    // end 请求方法

    // start 处理请求方法返回的结果

    public final void applyCityIfReady() {
        // Needs both a non-null list (set in initTabs) and a non-empty city (set in lookupCity).
        // An empty list still passes and clears the stored config.
        if (fastAppConfigs != null && !TextUtils.isEmpty(city)) {
            applyFastAppConfig(fastAppConfigs);
        }
    }

    // end


    // region ad相关的

    /**
     * 停止
     */
    public final void dismissPoint() {
        Log.d(TAG, "dismissPoint2");
        // When no ball is shown this does nothing and leaves fragmentTag as it is.
        if (pointView != null) {
            try {
                pointView.release();
                // The ball is removed from the same root it was added to: this activity for scene
                // 3, AppActivity's window otherwise. This only works if scene has not changed
                // since showPoint.
                if (scene == 3) {
                    ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).removeView(pointView);
                } else {
                    if (AppActivity.getActivity() != null) {
                        ((RelativeLayout) ((ViewGroup) AppActivity.getActivity().findViewById(android.R.id.content)).
                                getChildAt(0)).removeView(pointView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The field is cleared even when removal threw, so the next showPoint starts
                // fresh.
                pointView = null;
            }
            // With an empty tag, a reward earned afterwards matches no branch in onRewardEarned.
            fragmentTag = "";
        }
    }

    /**
     * 启动
     *
     * @param pointBean
     */
    public final void showPoint(MTaskBall pointBean) {
        // A null ball, for example a scene outside 1 to 3 with nothing cached, shows nothing.
        if (pointBean == null) return;
        try {
            if (pointView != null) {
                dismissPoint();
            }
            // The tag is set after dismissPoint, which clears it, so that a reward earned while
            // the ball is shown goes to the point branch.
            fragmentTag = "point";
            // The tag must be set here, after dismissPoint has cleared it.
            Log.d(TAG, "showPoint2");
            pointView = new NewsPointView(this);

            // The ball is 140 by 130 dp, centred vertically at the right edge with a 5 dp margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(MainStepActivity.this, 140.0F),
                    DensityUtil.dp2px(MainStepActivity.this, 130.0F));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DensityUtil.dp2px(this, 5.0F);
            pointView.setLayoutParams(params);
            pointView.setListener(new NewsPointView.PointListener() {
                @Override
                public void onPointClick() {
                    onRedPacketClick();
                }

                // Both callbacks write the ball back into the cache for the current scene, so the
                // next fetchTaskBall reuses its latest state.
                @Override
                public void onBallUpdated(MTaskBall pointBean) {
                    if (scene == 1) {
                        stepBall = pointBean;
                    }
                    if (scene == 2) {
                        taskBall = pointBean;
                    }
                    if (scene == 3) {
                        txBall = pointBean;
                    }
                }

                @Override
                public void onBallFinished(MTaskBall pointBean) {
                    if (scene == 1) {
                        stepBall = pointBean;
                    }
                    if (scene == 2) {
                        taskBall = pointBean;
                    }
                    if (scene == 3) {
                        txBall = pointBean;
                    }
                }

            });
            // The one-time loading overlay is added before the ball, so the ball is drawn above it
            // in the same root.
            showLoadingView();

            if (scene == 3) {
                ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).addView(pointView);
            } else {
                ((RelativeLayout) ((ViewGroup) AppActivity.getActivity().findViewById(android.R.id.content)).getChildAt(0)).addView(pointView);
            }
            pointView.start(scene, pointBean);
        } catch (Exception e) {
            // Exceptions are only printed; none reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Wraps showRedPacket so that a failure while building the overlay is only printed.
     */
    public final void onRedPacketClick() {

        Log.d(TAG, "onGetRedPClick");
        try {
            showRedPacket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showRedPacket() {
        final RedPacketView view = new RedPacketView(this);
        DisplayMetrics m = getResources().getDisplayMetrics();
        int mw = m.widthPixels;
        int mh = m.heightPixels;
        // The point type is read once, at the click, so both the overlay and the later reward
        // video use that scene's type.
        int pointType = getPointType();
        // Takes the display's full width and height, so the overlay covers the whole root.
        view.setLayoutParams(new RelativeLayout.LayoutParams(mw, mh));
        view.setListener(new RedPacketView.Listener() {
            @Override
            public void onOpen() {
                if (scene == 3) {
                    ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).removeView(view);
                } else {
                    ((RelativeLayout) ((ViewGroup) AppActivity.getActivity().findViewById(android.R.id.content)).getChildAt(0)).removeView(view);
                }

                // Removes the overlay, loads the reward video for the point type and shows the
                // loading dialog, which onAdShow then closes.
                loadRewardVideo(pointType);
                showLoadingDialog();

            }

            @Override
            public void onClose() {
                if (scene == 3) {
                    ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).removeView(view);
                } else {
                    ((RelativeLayout) ((ViewGroup) AppActivity.getActivity().findViewById(android.R.id.content)).getChildAt(0)).removeView(view);
                }
            }

        }, pointType);

        if (scene == 3) {
            ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).addView(view);
        } else {
            ((RelativeLayout) ((ViewGroup) AppActivity.getActivity().findViewById(android.R.id.content)).getChildAt(0)).addView(view);
        }
    }

    // endregion

    @Override
    public void onRewardAdInfo(ATAdInfo adInfo) {
        // Keeps the ad info for the reward that follows; onRewardEarned reads its eCPM and then
        // clears it.
        super.onRewardAdInfo(adInfo);
        AppLog.log("BaseAdActivity", "doDoubleReward fraTag = " + fragmentTag);
        this.adInfo = adInfo;
    }

    @Override
    public void onRewardEarned() {
        super.onRewardEarned();
        // 这里进行加倍
        try {
            // If adInfo is null this line throws, the catch prints the exception, and no reward is
            // routed.
            String eCPM = String.valueOf(this.adInfo.getEcpm());
            // Marked handled before routing, so the mark stays even if a branch throws.
            setRewardHandled(true);
            // fra_dy gets nothing here. fra_0 and fra_task go to fragments 0 and 1 with
            // fragmentIndex, point goes to the ball with the current point type, and fra_video is
            // announced with VideoLookedEvent.
            if (fragmentTag.equals("fra_dy")) {
                // donothing
            } else if (fragmentTag.equals("fra_0")) {
                ((StepFtagment) fragments.get(0)).onRewardVideoFinished(eCPM, fragmentIndex);
            } else if (fragmentTag.equals("fra_task")) {
                ((TaskFragment) fragments.get(1)).onTaskRewardFinished(eCPM, fragmentIndex);
            } else if (fragmentTag.equals("point")) {
                int pointType = getPointType();
                if (adInfo == null) {
                    pointView.onDoubleReward("", pointType);
                } else {
                    pointView.onDoubleReward(eCPM, pointType);
                }
            } else if (fragmentTag.equals("fra_video")) {
                EventBus.getDefault().post(new VideoLookedEvent(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared after every reward, so a later reward without fresh info cannot reuse an old
            // eCPM.
            if (this.adInfo != null) this.adInfo = null;
        }
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        // The ad is now visible, so the loading dialog started in the red packet flow is closed.
        dismissDialog();
    }

    /**
     * The LoadingView's listener calls this; removal errors are printed, and the field is cleared
     * either way.
     */
    private void removeLoadingView() {
        if (loadingView != null) {
            try {
                if (scene == 3) {
                    ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).removeView(loadingView);
                } else {
                    if (AppActivity.getActivity() != null) {
                        ((RelativeLayout) ((ViewGroup) AppActivity.getActivity().findViewById(android.R.id.content)).getChildAt(0)).removeView(loadingView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                loadingView = null;
            }
        }
    }

    public final void showLoadingView() {
        // Shows at most once across app runs: the AppPrefs flag is checked first and set after the
        // first add.
        if (AppPrefs.isLoadingViewShown()) return;

        loadingView = new LoadingView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                -1);
        loadingView.setListener(this::removeLoadingView);
        loadingView.setLayoutParams(params);
        if (scene == 3) {
            ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).addView(loadingView);
        } else {
            ((RelativeLayout) ((ViewGroup) AppActivity.getActivity().findViewById(android.R.id.content)).getChildAt(0)).addView(loadingView);
        }
        AppPrefs.setLoadingViewShown(true);
    }

    public final void lookupCity(double latitude, double longitude) {
        Log.d(TAG, "GAODEMAP -- getCityFromCoordinates   Latitude: " + latitude + ", Longitude: " + longitude);

        // Each lookup builds a new OkHttpClient and enqueues the request, so the reply arrives on
        // an OkHttp thread.
        OkHttpClient client = new OkHttpClient();
        String key = "YOUR_AMAP_KEY";
        // Locale.US keeps a dot as the decimal mark, and %f gives six decimals. Longitude goes
        // first: longitude 120.5 and latitude 30.25 become location=120.500000,30.250000. The base
        // address comes from the REGEO_PROPERTY system property, with the AMap URL as the default.
        String url = String.format(Locale.US,
                "%s?location=%f,%f&key=%s",
                System.getProperty(REGEO_PROPERTY, "https://restapi.amap.com/v3/geocode/regeo"),
                longitude, latitude, key);

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful reply is parsed; any other is closed and city stays as it was.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it.
                    String body = response.body().string();
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject regeocode = json.getJSONObject("regeocode");
                        JSONObject addressComponent = regeocode.getJSONObject("addressComponent");
                        // getString throws if a level or the city key is missing; the catch prints
                        // it and the city stays unchanged.
                        String city = addressComponent.getString("city");
                        AppLog.log(TAG, "GAODEMAP -- 当前城市：" + city);
                        // Set from OkHttp's callback thread, so applyCityIfReady and
                        // applyFastAppConfig also run off the main thread here.
                        MainStepActivity.this.city = city;
                        applyCityIfReady();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }

        });
    }

    /**
     * 处理极速版相关逻辑
     */
    public final void applyFastAppConfig(ArrayList<MFastAppConfig.MFastAppConfigItem> configs) {
        // A null or empty list clears the stored fast-app config.
        if (configs == null || configs.size() == 0) {
            ConfigStore.getInstance().setFastAppConfig(null);
            return;
        }
        // The lower-cased Build.BRAND must equal an item's app_store exactly. Only the first
        // matching item is used, since the method returns after it.
        String brand = Build.BRAND.toLowerCase();
        AppLog.log(TAG, "GAODEMAP -- brand = " + brand);
        boolean isBlocked = false; // 城市是否在屏蔽列表

        for (int i = 0; i < configs.size(); i++) {
            MFastAppConfig.MFastAppConfigItem item = configs.get(i);
            // Items for other stores are skipped; if no item matches, the stored config is left
            // unchanged.
            if (!brand.equals(item.getApp_store())) continue;
            // 检查被屏蔽城市
            ArrayList<String> blockList = item.getBlock_cities();
            if (blockList != null && blockList.size() > 0) {
                for (int j = 0; j < blockList.size(); j++) {
                    // Matching is by substring: an entry blocks any city name that contains it.
                    // city is non-empty when this is reached through applyCityIfReady.
                    if (city.contains(blockList.get(j))) {
                        isBlocked = true;
                        break;
                    }
                }
            }

            // A blocked city stores null; otherwise the matched item is stored.
            if (isBlocked) {
                ConfigStore.getInstance().setFastAppConfig(null);
            } else {
                ConfigStore.getInstance().setFastAppConfig(item);
            }
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also removes the location listener, in case no fix arrived before the activity ends.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
    }

    /**
     * 首页退到后台，再到前台，处理响应逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackOrFront(AppBackOrFrontEvent event) {
        showBackView(event.isBack());
    }

    public final void showBackView(boolean isBack) {
        AppLog.log(TAG, "showBackView isBack = " + isBack);
        // 到后台 显示白色view
        if (isBack && backView == null) {
            backView = new View(this);
            backView.setBackgroundResource(R.color.white);
            DisplayMetrics m = getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = m.widthPixels;
            params.height = m.heightPixels;
            params.format = PixelFormat.RGB_565;
            backView.setLayoutParams(params);
            ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).addView(backView);
        }

        if (!isBack && backView != null) {//到前台并且backView不为空 ->
            ((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).removeView(backView);
            backView = null;
        }

        if (isBack) {
            // Records the moment the app went to the background.
            backTime = System.currentTimeMillis();
        } else {
            // On return to the foreground, the update check runs only when today differs from the
            // stored last-check day.
            if (!isSameDay()) {
                // 检查更新
                UpdateHelper.checkUpdate(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowPoint(ShowPointEvent event) {
        // The event's type becomes the new scene; a hide event removes the ball.
        if (event.isShow()) {
            this.setSceneAndShowPoint(event.getType(), event.getSceneKey());
        } else {
            dismissPoint();
        }
    }

    /**
     * 控制任务悬浮球滚动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowPointScroll(PointScrollEvent event) {
        pointView.scroll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowPointView(PointViewEvent event) {
        int pointType = event.getPointType();
        // On the video page the ball's reward is claimed at once. Elsewhere only a visible ball
        // claims it, and its reward button stays disabled until the reply re-enables it.
        if (fragmentTag.equals("fra_video")) {
            EventBus.getDefault().post(new PointVideoEvent());
            requestVideoReward(pointType);
        } else {
            if (pointView != null && pointView.getVisibility() == View.VISIBLE) {
                pointView.setRewardEnabled(false);
                requestPointReward(true, pointType);
            }
        }

    }

    /**
     * Asks to watch a video for a step page reward (title, the button's text, what it gives); confirmed, the video
     * plays and its reward goes back to the fragment of fragTag with the type.
     */
    public void showRewardVideoDialog(int type, String fragTag, String title, String subTitle, String content) {
        // The dialog goes on this activity's root at full size, whatever the scene.
        RelativeLayout root = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        TxResultDialog dialog = new TxResultDialog(this);
        dialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.setResultListener(new TxResultDialog.ResultListener() {
            @Override
            public void onConfirm() {
                root.removeView(dialog);
                // On confirm the dialog is removed, then fragTag and type are stored and the
                // reward ad starts.
                openTabWithScene(type, fragTag);
            }

            @Override
            public void onCancel() {
                root.removeView(dialog);
            }
        }, type);
        dialog.setContent(title, subTitle, content);
        root.addView(dialog);
    }

    /** The reward of the video page's ball. */
    public void requestVideoReward(int pointType) {
        // Same as requestPointReward with the reward screen shown and an empty eCPM.
        requestPointReward(true, pointType, "");
    }

    /** Claims the reward of a full ball (after a video, with its eCPM); the reward screen shows it if asked. */
    public void requestPointReward(boolean showReward, int pointType) {
        requestPointReward(showReward, pointType, "");
    }

    public void requestPointReward(boolean showReward, int pointType, String eCPM) {
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        // The point type and the eCPM, which both shorter overloads leave empty, go into the scene
        // report.
        ServiceManager.getInstance().request(adApi.reportTaskScene(getRequestBody(new CTaskSceneBean(pointType, eCPM))),
                new ResultCallback<BaseResultBean<MAdSuccess>>() {
                    @Override
                    public void onResult(BaseResultBean<MAdSuccess> result) {
                        // The button is re-enabled on any reply, before success is checked, so a
                        // failed claim can be retried.
                        if (pointView != null) pointView.setRewardEnabled(true);
                        if (!result.doesSuccess()) {
                            AppLog.log(TAG, "requestPointReward 失败 " + result.getMsg());
                            return;
                        }
                        // The reply's amount and txq count go to ConfigStore before the reward
                        // screen opens.
                        ConfigStore.getInstance().updateCoin(result.getData().getAmount());
                        ConfigStore.getInstance().updateTxq(result.getData().getTxq_num());
                        if (showReward) {
                            showCoinReward(pointType, String.valueOf(result.getData().getAmount()),
                                    String.valueOf(result.getData().getTxq_num()));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoRewardClick(VideoRewardClickEvent event) {
        // The video tag and scene 3 are set before the overlay, so getPointType gives 12 and the
        // overlay attaches to this activity.
        fragmentTag = "fra_video";
        scene = 3;
        showRedPacket();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRewardActivity(RewardDialogEvent event) {
        // Uses the app name from the event and an empty phone fragment number.
        showCoinRewardFullAd(event.getScene(),
                event.getCoin(), event.getTxq(), event.getAppName(), "");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back keeps the activity open and shows the banner with a fresh
        // ad instead.
        bindViewListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with extras but no index gives 0 from getInt, which selects the first tab.
        if (intent.getExtras() != null) {
            tabIndex = intent.getExtras().getInt("index");
        }
        selectTab(tabIndex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1980) {
            // Only the first result is checked; the request lists coarse first, so coarse alone is
            // enough to start location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                AppLog.log(TAG, "需要位置权限才能获取城市信息");
            }
        }
    }
}
