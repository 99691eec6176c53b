/*
 * One shared instance holds the session's configs, account and running balances in plain,
 * unsynchronized fields that are lost when the process ends. The config getters never return a
 * null base: base() falls back to a fresh MBaseConfig, and the tx, tips and promotion getters do
 * the same for their parts, so callers get defaults before the server's config arrives. Balances
 * are kept in coins and converted to yuan only by getMoney.
 */
package app.main.core.helper.util;

import com.google.gson.reflect.TypeToken;
import com.xq.qyad.bean.config.MBaseConfig;
import com.xq.qyad.bean.config.MDoubleConfig;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.tx.MTXTips;

import java.util.ArrayList;
import java.util.Locale;

/** What the host app knows for the session: the server's configs and the user's account. */
public final class ConfigStore {
    /** Coins that make one yuan. */
    public static final int COINS_PER_YUAN = 10000;

    private static final ConfigStore INSTANCE = new ConfigStore();

    private MBaseConfig baseConfig;
    private MDoubleConfig doubleConfig;
    private MFastAppConfig.MFastAppConfigItem fastAppConfig;
    private boolean needUpdate;
    private ArrayList<MTXTips.MTXTipBean> tipList;
    /** The device's account, fetched at the app's start (LoginCallback). */
    private MLogin login;
    private long todayCoin;
    private long credits;
    private String welfare;
    private long txqCount;
    private long fragmentNum;
    private String wxKf;
    private String ecpm;
    private int videoRewards;
    private int videoLoadFailures;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public boolean hasBaseConfig() {
        return baseConfig != null;
    }

    public void setBaseConfig(MBaseConfig config) {
        baseConfig = config;
    }

    private MBaseConfig base() {
        // Without a config this builds a new default object on every call, so anything written to
        // it is lost; hasBaseConfig tells defaults apart from the server's values.
        return baseConfig != null ? baseConfig : new MBaseConfig();
    }

    public MBaseConfig.TxConfig getTxConfig() {
        return base().tx_config != null ? base().tx_config : new MBaseConfig.TxConfig();
    }

    public int getConditionType() {
        return base().condition_type;
    }

    public MBaseConfig.TipsConfig getTipsConfig() {
        return base().tips_config != null ? base().tips_config : new MBaseConfig.TipsConfig();
    }

    public MBaseConfig.PromotionConfig getPromotionConfig() {
        return base().promotion_config != null ? base().promotion_config : new MBaseConfig.PromotionConfig();
    }

    public ArrayList<MFastAppConfig.MFastAppConfigItem> getFastAppList() {
        // Passes fast_app through unchanged, without the default substitution the other getters
        // apply.
        return base().fast_app;
    }

    public void setDoubleConfig(MDoubleConfig config) {
        doubleConfig = config;
    }

    public MDoubleConfig getDoubleConfig() {
        // Null until setDoubleConfig has been called.
        return doubleConfig;
    }

    public void setFastAppConfig(MFastAppConfig.MFastAppConfigItem item) {
        fastAppConfig = item;
    }

    public MFastAppConfig.MFastAppConfigItem getFastAppConfigItem() {
        return fastAppConfig;
    }

    public void setNeedUpdate(boolean need) {
        needUpdate = need;
    }

    public void setTxTipsList(ArrayList<MTXTips.MTXTipBean> list) {
        tipList = list;
    }

    /** The withdraw tips of this session, else those saved by an earlier one; never null. */
    public ArrayList<MTXTips.MTXTipBean> getTipList() {
        // Loaded lazily from AppPrefs. A saved list is cached in tipList, but a missing save or
        // one without a list leaves tipList null, so the prefs are read again on the next call.
        // Malformed saved JSON makes Gson throw here.
        if (tipList == null) {
            String json = AppPrefs.getTxTips();
            MTXTips saved = json == null ? null : JsonUtil.fromJson(json, new TypeToken<MTXTips>() {}.getType());
            if (saved != null && saved.getList() != null) tipList = saved.getList();
        }
        // With nothing found this returns a new empty list, so items added to it are not kept.
        return tipList != null ? tipList : new ArrayList<>();
    }

    public MLogin getLogin() {
        return login;
    }

    public void setLogin(MLogin login) {
        this.login = login;
    }

    /** Logged in: the account is bound to WeChat. */
    public boolean isLoggedIn() {
        return login != null && login.getIs_wx_bind() == 1;
    }

    public String getUserId() {
        // Returns an empty string, not null, before any account is set.
        return login != null ? login.uid : "";
    }

    public void setTodayCoin(long coins) {
        todayCoin = coins;
    }

    public void setCredits(long coins) {
        credits = coins;
    }

    public long getCredits() {
        return credits;
    }

    /** The coins' value in yuan, two decimals. */
    public String getMoney() {
        // Example: 12345 coins / 10000 = 1.2345, shown as "1.23". Locale.US keeps the dot as the
        // decimal separator whatever the device's locale.
        return String.format(Locale.US, "%.2f", credits / (double) COINS_PER_YUAN);
    }

    /** Adds an award of coins. */
    public void updateCoin(long award) {
        // Adds to both the running balance and today's total; a negative award lowers both.
        credits += award;
        todayCoin += award;
    }

    public void setTxqCount(long count) {
        txqCount = count;
    }

    public long getTxqCount() {
        return txqCount;
    }

    /** Adds an award of withdraw coupons. */
    public void updateTxq(long award) {
        txqCount += award;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setFragmentNum(long num) {
        fragmentNum = num;
    }

    public void setWxKf(String wxKf) {
        this.wxKf = wxKf;
    }

    public void saveEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void onVideoRewarded() {
        videoRewards++;
    }

    public void onVideoLoadFailed() {
        videoLoadFailures++;
    }

}
