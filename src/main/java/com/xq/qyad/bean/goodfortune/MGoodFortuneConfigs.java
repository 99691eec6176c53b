package com.xq.qyad.bean.goodfortune;

import java.util.List;

/**
 * The good-fortune items offered; the list has no default and may be null.
 */
public class MGoodFortuneConfigs {
    public List<MGoodFortuneConfigsItem> list;

    public List<MGoodFortuneConfigsItem> getList() { return list; }

    /** One good-fortune item: its multiple, whether its target is met, and when it will be. */
    public static class MGoodFortuneConfigsItem {
        public int id;
        public String times;
        /**
         * True once the item's target is met; target_time says when it will be.
         */
        public boolean status;
        public String target_time;

        public int getId() { return id; }

        public String getTimes() { return times; }

        public boolean isStatus() { return status; }

        public String getTarget_time() { return target_time; }
    }
}
