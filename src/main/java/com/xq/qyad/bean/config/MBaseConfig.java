package com.xq.qyad.bean.config;

import com.xq.qyad.bean.fastapp.MFastAppConfig;

import java.util.ArrayList;

/** The app's base config: withdraw switches and condition, video tips, promotion, fast-app list. */
public class MBaseConfig {
    /**
     * The nested configs start non-null; fast_app has no default and may be null.
     */
    public TxConfig tx_config = new TxConfig();
    public int condition_type;
    public TipsConfig tips_config = new TipsConfig();
    public PromotionConfig promotion_config = new PromotionConfig();
    public ArrayList<MFastAppConfig.MFastAppConfigItem> fast_app;

    /** Which withdraw kinds are on: coupons (is_txq) and the welfare red packet (is_flhb). */
    public static class TxConfig {
        public int is_txq;
        public int is_flhb;

        public int getIs_txq() { return is_txq; }

        public int getIs_flhb() { return is_flhb; }
    }

    public static class TipsConfig {
        public int is_video_tips;

        public int getIs_video_tips() { return is_video_tips; }
    }

    public static class PromotionConfig {
        public int is_tuiguang;

        public int getIs_tuiguang() { return is_tuiguang; }
    }
}
