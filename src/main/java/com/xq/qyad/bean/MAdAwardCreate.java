/*
 * Holds two long counts, gold and txq_num, each read by a getter.
 */
package com.xq.qyad.bean;

public class MAdAwardCreate {
    public long gold;
    public long txq_num;

    public long getGold() { return gold; }

    public long getTxq_num() { return txq_num; }
}
