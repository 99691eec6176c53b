package com.xq.qyad.bean.goodfortune;

import java.util.List;

/** The good-fortune items claimed today (their ids). */
public class MGoodFortunesIndex {
    /**
     * These ids match MGoodFortuneConfigsItem.id.
     */
    public List<Integer> list;

    public List<Integer> getList() { return list; }
}
