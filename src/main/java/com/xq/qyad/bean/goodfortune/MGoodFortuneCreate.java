/*
 * Two long counts, gold and txq_num, each exposed by a plain getter.
 */
package com.xq.qyad.bean.goodfortune;

public class MGoodFortuneCreate {
    public long gold;
    public long txq_num;

    public long getGold() { return gold; }

    public long getTxq_num() { return txq_num; }
}
