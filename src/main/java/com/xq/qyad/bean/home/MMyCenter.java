package com.xq.qyad.bean.home;

/** The user's account: coins today and in all, their money value, welfare, coupons, phone fragments. */
public class MMyCenter {
    public long todaycoin;
    public long credits;
    /**
     * money and welfare are text amounts; the coin totals and counts are longs.
     */
    public String money;
    public String welfare;
    public long txq_num;
    public long fragment;

    public long getTodaycoin() { return todaycoin; }

    public long getCredits() { return credits; }

    public String getMoney() { return money; }

    public String getWelfare() { return welfare; }

    public long getTxq_num() { return txq_num; }

    public long getFragment() { return fragment; }
}
