package com.xq.qyad.bean.fastapp;

import java.util.ArrayList;

/**
 * The fast-app list; it has no default and may be null.
 */
public class MFastAppConfig {
    public ArrayList<MFastAppConfigItem> list;

    /** One fast app: the brand's app store it is for, its link, and the cities where it is not offered. */
    public static class MFastAppConfigItem {
        public int id;
        public String app_store;
        public String link;
        /**
         * The app is not offered in a city on this list.
         */
        public ArrayList<String> block_cities;

        public int getId() { return id; }

        public String getApp_store() { return app_store; }

        public String getLink() { return link; }

        public ArrayList<String> getBlock_cities() { return block_cities; }
    }
}
