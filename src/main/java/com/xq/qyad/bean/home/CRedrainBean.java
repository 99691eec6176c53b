package com.xq.qyad.bean.home;

/** Red rain: packets left today and the seconds between rounds. */
public class CRedrainBean {
    public int sy_num;
    /**
     * The seconds between red-rain rounds.
     */
    public int cdtime;

    public int getSy_num() { return sy_num; }

    /**
     * The only setter here, so the count left can be changed in place.
     */
    public void setSy_num(int sy_num) { this.sy_num = sy_num; }

    public int getCdtime() { return cdtime; }
}
